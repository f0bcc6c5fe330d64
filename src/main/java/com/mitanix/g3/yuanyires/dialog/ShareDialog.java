/*
 * Builds a bottom sheet at runtime from a list of PlatformItem. The list travels through the
 * fragment arguments as parcelables, and onViewCreated inflates one row per item into the
 * container. The url and text are plain fields that the caller sets and reads back through the
 * getters. Like the OnNext listener, they are not saved with the fragment, so a sheet recreated by
 * the system has its rows but no listener, url or text.
 */
package com.mitanix.g3.yuanyires.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitanix.g3.yuanyires.R;

import java.util.ArrayList;

/**
 * Bottom sheet listing the share platforms. Tapping one closes the sheet and hands the platform
 * to the OnNext listener, which does the sharing; the sheet itself keeps the url and text it was
 * given so the caller can read them back.
 */
public class ShareDialog extends BaseDialog {
    private static final String PLATFORMS = "platforms";

    /**
     * Null means a tap on a platform only closes the sheet.
     */
    private OnNext onNext;
    private String url;
    private String text;

    /**
     * platformItems must be non-null, because the ArrayList copy constructor throws on null.
     */
    public static ShareDialog getInstance(ArrayList<PlatformItem> platformItems) {
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        // A copy: ShareSDKUtil refills one shared list on every call.
        bundle.putParcelableArrayList(PLATFORMS, new ArrayList<>(platformItems));
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnNext(OnNext onNext) {
        this.onNext = onNext;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Does nothing while this dialog is already added, so a double tap opens one sheet.
     */
    public void show(FragmentActivity activity) {
        if (isAdded()) {
            return;
        }
        // Shows under a fixed tag in the activity's support fragment manager.
        show(activity.getSupportFragmentManager(), "ShareDialog");
    }

    @Override
    protected int getContentView() {
        return R.layout.yr_dialog_share;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = view.findViewById(R.id.yr_share_platforms);
        // Read from the arguments rather than from a field, so the rows come back after the system
        // recreates the dialog.
        ArrayList<PlatformItem> items = getArguments().getParcelableArrayList(PLATFORMS);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        if (items != null) {
            // Each click lambda captures its own item, so a tap reports the row that was tapped.
            for (final PlatformItem item : items) {
                // Null entries are skipped rather than producing an empty row.
                if (item == null) {
                    continue;
                }
                // Passing the container with attachToRoot false keeps the row layout's params. The
                // row is then added explicitly below.
                View itemView = inflater.inflate(R.layout.yr_item_share_platform, container, false);
                ((ImageView) itemView.findViewById(R.id.yr_share_icon_iv)).setImageResource(item.getIcon());
                ((TextView) itemView.findViewById(R.id.yr_share_name_tv)).setText(item.getName());
                itemView.setOnClickListener(v -> {
                    // Dismissal comes first, so the sheet is already closing when the listener
                    // starts the share.
                    dismiss();
                    if (onNext != null) {
                        onNext.onNext(item);
                    }
                });
                container.addView(itemView);
            }
        }
        // Cancel only closes the sheet; OnNext is never called.
        view.findViewById(R.id.yr_share_cancel_tv).setOnClickListener(v -> dismiss());
    }

    /**
     * Receives the chosen item, whose getPlatformName() identifies the target platform.
     */
    public interface OnNext {
        void onNext(PlatformItem platformItem);
    }

    /**
     * One share target: the ShareSDK platform name (e.g. Wechat.NAME), the label shown and its
     * icon resource.
     */
    public static class PlatformItem implements Parcelable {
        private final String platformName;
        private final String name;
        /**
         * A drawable resource id, handed to setImageResource when the row is built.
         */
        private final int icon;

        public PlatformItem(String platformName, String name, int icon) {
            this.platformName = platformName;
            this.name = name;
            this.icon = icon;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: platformName, name, icon.
         * Changing one order without the other scrambles the values.
         */
        protected PlatformItem(Parcel in) {
            platformName = in.readString();
            name = in.readString();
            icon = in.readInt();
        }

        public String getPlatformName() {
            return platformName;
        }

        public String getName() {
            return name;
        }

        public int getIcon() {
            return icon;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(platformName);
            dest.writeString(name);
            dest.writeInt(icon);
        }

        /**
         * Lets getParcelableArrayList rebuild the items from the arguments bundle.
         */
        public static final Creator<PlatformItem> CREATOR = new Creator<PlatformItem>() {
            @Override
            public PlatformItem createFromParcel(Parcel in) {
                return new PlatformItem(in);
            }

            @Override
            public PlatformItem[] newArray(int size) {
                return new PlatformItem[size];
            }
        };
    }
}
