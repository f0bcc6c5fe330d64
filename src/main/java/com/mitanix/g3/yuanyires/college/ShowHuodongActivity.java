/*
 * onCreate reads the activity extra, fills the banner and text views from it, and wires the detail
 * button. The activity field is shared with openDetail, which reads its name and id when the
 * button is pressed.
 */
package com.mitanix.g3.yuanyires.college;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.Constants;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Activity;

/**
 * Shows one college activity (活动) passed as the Serializable "ac" extra: banner, name, time and
 * introduction. "查看详情" opens the activity's detail page (Constants.ACTIVITY_DETAIL_URL plus its
 * id) in the college web screen. Without the extra the screen closes.
 */
public class ShowHuodongActivity extends BaseToolBarActivity {
    public static final String AC = "ac";

    /**
     * The app's meta.Activity record, not an Android screen.
     */
    private Activity activity;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yr_show_huodong_aty);
        // A missing extra yields null, and the screen returns before any view is filled.
        activity = (Activity) getIntent().getSerializableExtra(AC);
        if (activity == null) {
            finish();
            return;
        }
        setTitle(TextUtils.isEmpty(activity.name) ? "活动" : activity.name);
        ImageView bannerIv = findViewById(R.id.yr_huodong_banner_iv);
        // With no banner URL no load is started, and the image view keeps its layout content.
        if (!TextUtils.isEmpty(activity.banner)) {
            Glide.with(this).load(activity.banner).into(bannerIv);
        }
        ((TextView) findViewById(R.id.yr_huodong_name_tv)).setText(activity.name);
        ((TextView) findViewById(R.id.yr_huodong_time_tv)).setText(time(activity));
        ((TextView) findViewById(R.id.yr_huodong_organizer_tv)).setText(activity.organizer);
        ((TextView) findViewById(R.id.yr_huodong_intro_tv)).setText(
                TextUtils.isEmpty(activity.introduction) ? activity.desc : activity.introduction);
        findViewById(R.id.yr_huodong_detail_btn).setOnClickListener(v -> openDetail());
    }

    /**
     * Joins start and end with "-". Start "9:00" and end "11:00" give "9:00-11:00", a missing end
     * gives "9:00-", and both empty give "".
     */
    static String time(Activity activity) {
        if (TextUtils.isEmpty(activity.startTime) && TextUtils.isEmpty(activity.endTime)) {
            return "";
        }
        return (activity.startTime == null ? "" : activity.startTime) + "-"
                + (activity.endTime == null ? "" : activity.endTime);
    }

    /**
     * The detail URL is the constant with the id appended by string concatenation; id 12 gives
     * ACTIVITY_DETAIL_URL followed by "12".
     */
    private void openDetail() {
        ARouter.getInstance().build("/comm/route_college")
                .withString("title", activity.name)
                .withString("detail_url", Constants.ACTIVITY_DETAIL_URL + activity.activityId)
                .navigation(this);
    }
}
