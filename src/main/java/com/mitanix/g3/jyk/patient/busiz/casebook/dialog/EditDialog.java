/*
 * Builds a one-field input dialog. The title and an optional keyboard type travel in the arguments
 * bundle that getInstance fills, while the result listener is set on the instance with
 * setOnDoneListener. onCreateDialog reads the bundle, applies the input type and wires the
 * positive button to the listener.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mitanix.g3.jyk.patient.R;

/**
 * A one-field input dialog for the case-book forms. The title labels the field, inputType (null
 * for free text) sets the keyboard. "确定" hands the trimmed text to the listener; an empty input
 * keeps the dialog's result unused.
 */
public class EditDialog extends DialogFragment {

    public interface OnDoneListener {
        void onDone(String text);
    }

    /**
     * Lives only in this field, not in the arguments bundle.
     */
    private OnDoneListener onDoneListener;

    public static EditDialog getInstance(String title, Integer inputType) {
        EditDialog dialog = new EditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // Left out of the bundle when null, so the containsKey check in onCreateDialog keeps the
        // EditText's own input type.
        if (inputType != null) {
            bundle.putInt("input_type", inputType);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    public EditDialog setOnDoneListener(OnDoneListener onDoneListener) {
        this.onDoneListener = onDoneListener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = View.inflate(getContext(), R.layout.pat_edit_dialog, null);
        EditText editText = view.findViewById(R.id.pat_edit_et);
        if (args != null && args.containsKey("input_type")) {
            editText.setInputType(args.getInt("input_type"));
        }
        return new AlertDialog.Builder(getContext())
                .setTitle(args == null ? null : args.getString("title"))
                .setView(view)
                .setNegativeButton("取消", (d, which) -> d.dismiss())
                .setPositiveButton("确定", (d, which) -> {
                    String text = editText.getText().toString().trim();
                    // Whitespace-only input trims to empty and is dropped, and text is also
                    // dropped when no listener is set; the button closes the dialog in every case.
                    if (!TextUtils.isEmpty(text) && onDoneListener != null) {
                        onDoneListener.onDone(text);
                    }
                })
                .create();
    }
}
