/*
 * Shows a promotion Activity or a Coupon in a plain Dialog with a banner image, name, description
 * and time. Tapping the confirm view reports the shown object through ActivityDialogCallback. The
 * views are bound in onCreate, so setActivity or setCoupon must run after the dialog has been
 * created, for example after show(); an earlier call would find the bound fields still null.
 */
package com.mitanix.g3.yuanyires.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Activity;
import com.mitanix.g3.yuanyires.meta.Coupon;

public class ActivityDialog extends Dialog {
    /**
     * Holds whichever object was last set; viewDetail passes activity whenever it is non-null, so
     * coupon is only reported when no activity was set.
     */
    Activity activity;
    Coupon    coupon;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.name)
    TextView  name;
    @BindView(R.id.desc)
    TextView  introduction;
    @BindView(R.id.time)
    TextView  time;

    ActivityDialogCallback activityDialogCallback;

    public void setActivityDialogCallback(ActivityDialogCallback activityDialogCallback) {
        this.activityDialogCallback = activityDialogCallback;
    }

    public ActivityDialog(Context context) {
        super(context);
        // A window feature must be requested before any content is set, which is why this happens
        // in the constructor rather than in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        ButterKnife.bind(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        name.setText(activity.name);
        introduction.setText(activity.introduction);
        Glide.with(getContext()).load(activity.banner).into(banner);
        // Joins start and end with a hyphen, so a start of 10:00 and an end of 12:00 display as
        // 10:00-12:00.
        time.setText(activity.startTime + "-" + activity.endTime);
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
        name.setText(coupon.prodName);
        introduction.setText(coupon.prodDesc);
        Glide.with(getContext()).load(coupon.picUrl).into(banner);
        time.setText(coupon.createTime);
    }

    public interface ActivityDialogCallback {
        void viewArticle(Object object);
    }

    @OnClick(R.id.conf)
    public void viewDetail() {
        // Dismisses before calling back, so the callback can open another screen without this
        // dialog in front; with no callback set, the tap only closes the dialog.
        dismiss();
        if (activityDialogCallback != null) {
            activityDialogCallback.viewArticle(activity == null ? coupon : activity);
        }
    }

    @OnClick(R.id.btn_close)
    public void closeDial() {
        dismiss();
    }
}
