/*
 * The entries are held in dictList, which setDictList fills before the dialog is shown.
 * onViewCreated maps each entry to its dictname for a simple ArrayAdapter. An item click maps the
 * tapped position back to the same dictList entry.
 */
package com.mitanix.g3.yuanyires.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Dict;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of dictionary entries shown in the middle of the screen. Tapping an entry
 * closes the dialog and reports the entry to the OnClickListener. The entries live in the
 * instance (Dict is not parcelable), so a dialog recreated by the system shows an empty list.
 */
public class SingleDialog extends BaseDialog {
    /**
     * Final and only cleared or refilled, never replaced, so adapter positions always index this
     * same list.
     */
    protected final List<Dict> dictList = new ArrayList<>();
    /**
     * Null means a tap only dismisses.
     */
    protected OnClickListener onDictClickListener;
    /**
     * Set in onViewCreated and null before it; subclasses can reach it through this field.
     */
    protected ListView listView;

    public static SingleDialog getInstance(ArrayList<Dict> list) {
        SingleDialog dialog = new SingleDialog();
        dialog.setDictList(list);
        return dialog;
    }

    /**
     * Copies the caller's list rather than keeping it, so later changes to that list do not reach
     * the dialog. A null list gives an empty dialog.
     */
    protected void setDictList(List<Dict> list) {
        dictList.clear();
        if (list != null) {
            dictList.addAll(list);
        }
    }

    /**
     * Returns this so the call can be chained after getInstance().
     */
    public SingleDialog setOnClickListener(OnClickListener listener) {
        this.onDictClickListener = listener;
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.yr_dialog_single;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.yr_single_list);
        // Built from dictList in order with nothing skipped, which keeps each row position equal
        // to its dictList index.
        List<CharSequence> names = new ArrayList<>();
        for (Dict dict : dictList) {
            names.add(dict.dictname);
        }
        listView.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            // Dismissed before the callback, so the callback runs with the dialog already closing.
            dismiss();
            if (onDictClickListener != null) {
                // Safe indexing relies on names and dictList matching one to one.
                onDictClickListener.onItemClick(dictList.get(position));
            }
        });
        TextView cancelTv = view.findViewById(R.id.yr_single_cancel_tv);
        cancelTv.setOnClickListener(v -> dismiss());
    }

    public interface OnClickListener {
        void onItemClick(Dict dict);
    }
}
