/*
 * newInstance copies the three Data strings into the fragment arguments, and onViewCreated reads
 * them back to fill the views. An empty title or note is hidden, and the picture is loaded with
 * Glide. The image listener lives only in a field, so it must be set on the instance before the
 * tap. A fragment recreated by the system keeps the texts from its arguments but not the listener.
 */
package com.mitanix.g3.yuanyires.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitanix.g3.yuanyires.R;

/**
 * The home screen's announcement popup: title, note and a picture. Tapping the picture closes the
 * dialog and runs the image listener; the close button only closes it.
 */
public class MainDialog extends BaseDialog {
    private static final String TITLE = "title";
    private static final String NOTE = "note";
    private static final String IMG_URL = "imgUrl";

    /**
     * Null means a tap on the picture only dismisses.
     */
    private View.OnClickListener onClickImgListener;

    /**
     * data must be non-null; null fields in it are treated like empty ones by onViewCreated.
     */
    public static MainDialog newInstance(Data data) {
        MainDialog dialog = new MainDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, data.title);
        bundle.putString(NOTE, data.note);
        bundle.putString(IMG_URL, data.imgUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnClickImgListener(View.OnClickListener onClickImgListener) {
        this.onClickImgListener = onClickImgListener;
    }

    public void show(FragmentManager manager) {
        // Shows under a fixed tag.
        show(manager, "MainDialog");
    }

    @Override
    protected int getContentView() {
        return R.layout.yr_dialog_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Non-null only for a dialog built by newInstance().
        Bundle args = getArguments();
        TextView titleTv = view.findViewById(R.id.yr_main_dialog_title_tv);
        TextView noteTv = view.findViewById(R.id.yr_main_dialog_note_tv);
        ImageView imgIv = view.findViewById(R.id.yr_main_dialog_img_iv);
        String title = args.getString(TITLE);
        String note = args.getString(NOTE);
        titleTv.setText(title);
        // GONE rather than INVISIBLE, so an empty title takes no space in the layout.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        noteTv.setText(note);
        noteTv.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
        String imgUrl = args.getString(IMG_URL);
        // With no URL, the ImageView keeps what the layout gives it but still answers taps.
        if (!TextUtils.isEmpty(imgUrl)) {
            // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the
            // dialog goes away.
            Glide.with(this).load(imgUrl).into(imgIv);
        }
        imgIv.setOnClickListener(v -> {
            // Dismissed before the listener runs, so anything the listener opens appears after
            // this dialog is gone.
            dismiss();
            if (onClickImgListener != null) {
                onClickImgListener.onClick(v);
            }
        });
        view.findViewById(R.id.yr_main_dialog_close_iv).setOnClickListener(v -> dismiss());
    }

    /**
     * Plain holder for newInstance; it is only read, never kept by the dialog.
     */
    public static class Data {
        public String title;
        public String note;
        public String imgUrl;
    }
}
