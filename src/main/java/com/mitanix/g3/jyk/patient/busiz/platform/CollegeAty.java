/*
 * Shows a web page inside a CollegeFrag and reacts to one request from that page. onCreate picks
 * the URL from the intent's action or its detail_url extra, reads tab, title and an optional
 * DoctorInfoResp, places the fragment in R.id.webview, and registers with EventBus. Page calls
 * arrive as CollegeJSEvent events on the main thread, and this class acts only on "pushAppoint".
 * For that action it shows a XieyiNoticeDialog whose agree() opens OnlinePayAty with the doctor
 * and appointment details and closes this screen. Back presses go to the fragment first when it
 * can be found.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.WindowManager;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.Config;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.Dialog.XieyiNoticeDialog;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayAty;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;
import com.mitanix.g3.yuanyires.college.CollegeJSEvent;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CollegeAty extends WrapperCompatActivity {

    /**
     * URL handed to the fragment; it stays empty until onCreate fills it.
     */
    String detail_url = "";
    /**
     * Read from the "doctor_info_key" extra in onCreate and passed on to OnlinePayAty in agree();
     * it is null when the launching intent carries no such extra.
     */
    DoctorInfoResp doctorInfo;

    /**
     * Launches without a tab extra, so onCreate falls back to tab 1.
     */
    public static void startActivity(Context context, String title, String detail_url) {
        Intent intent = new Intent(context, CollegeAty.class);
        intent.putExtra("title", title);
        intent.putExtra("detail_url", detail_url);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String title, String detail_url, int tab) {
        Intent intent = new Intent(context, CollegeAty.class);
        intent.putExtra("title", title);
        intent.putExtra("detail_url", detail_url);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_aty);

        // Lets the status bar be translucent so the layout can draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        String action = getIntent().getAction();
        // The action is compared exactly as written, so callers must send "articleDetial" with
        // that spelling; an intent with neither action uses the detail_url extra. For contentId
        // "42" the URL becomes Config.URL + "mcollege/article/detail/42"; a missing contentId is
        // concatenated as the text null.
        if ("articleDetial".equals(action)) {
            //文章详情
            String id = getIntent().getStringExtra("contentId");
            detail_url = Config.URL + "mcollege/article/detail/" + id;
        } else if ("topicDetail".equals(action)) {
            //话题详情
            String id = getIntent().getStringExtra("contentId");
            detail_url = Config.URL + "mcollege/topic/detail/" + id;
        } else
            detail_url = getIntent().getStringExtra("detail_url");

        doctorInfo = getIntent().getParcelableExtra("doctor_info_key");
        // Defaults to 1 when the intent has no "tab" extra, as with the first startActivity
        // overload.
        int tab = getIntent().getIntExtra("tab", 1);
        String title = getIntent().getStringExtra("title");
        // An empty or missing title is replaced with a fixed default title.
        if (StringUtil.isEmpty(title))
            title = "详情";
        Fragment fg = CollegeFrag.getInstance(detail_url, tab, title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever already sits in R.id.webview; the fragment is tagged with its
        // own toString().
        transaction.replace(R.id.webview, fg, fg.toString());
        transaction.commit();

        // Registered last, once the fragment is in place; paired with the unregister in onDestroy
        // so no events reach a destroyed activity.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jsEvent(CollegeJSEvent event) {
        // jsArgs[0] names the page action; the fragment subscribes to the same event type and
        // handles the other actions.
        String action = event.jsArgs[0];
        if ("pushAppoint".equals(action)) {
            /** 下单二次确认弹窗*/
            try {
                Log.i("tag", "wmz " + event.jsArgs[1]);
                // jsArgs[1] must be a JSON object with both appointTime and appointAddress as
                // strings. If the text isn't JSON or either key is missing, the constructor or
                // getString throws, the catch logs it, and no dialog appears.
                JSONObject jsonObject = new JSONObject(event.jsArgs[1]);
                String appointTime = jsonObject.getString("appointTime");
                String appointAddress = jsonObject.getString("appointAddress");

                XieyiNoticeDialog xieyiNoticeDialog = new XieyiNoticeDialog(getContext());
                xieyiNoticeDialog.show();
                // The listener is set after show(), and only agree() is handled here. It forwards
                // the two values with doctorInfo to OnlinePayAty, then finishes, so going back
                // from payment does not return to this page.
                xieyiNoticeDialog.setXieyiListener(new XieyiNoticeDialog.XieyiListener() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(getContext(), OnlinePayAty.class);
                        intent.putExtra("doctor_info_key", doctorInfo);
                        intent.putExtra("appointAddress", appointAddress);
                        intent.putExtra("appointTime", appointTime);
                        startActivity(intent);
                        finish();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Looks the fragment up by the tag equal to CollegeFrag's simple class name. When it is
        // found, a false return from its onBackPressed() means it did not take the press, and the
        // default back behavior runs.
        Fragment framScan = getSupportFragmentManager().findFragmentByTag(CollegeFrag.class.getSimpleName());
        if (framScan instanceof CollegeFrag) {
            CollegeFrag cf = (CollegeFrag) framScan;
            if (!cf.onBackPressed())
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
