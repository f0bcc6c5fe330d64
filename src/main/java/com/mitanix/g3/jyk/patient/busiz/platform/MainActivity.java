/*
 * Hosts the app's main bottom-bar screen. It restores the session user, sets up chat, push and
 * permission requests, then builds six tab fragments whose order depends on
 * MallHelper.isShowMall(). Navigation goes through gotoTab, which keeps the bottom bar and the
 * pager on the same index. Taps, onNewIntent actions, the back key and EventBus events all drive
 * it. The EventBus registration made in init is undone in onDestroy, and static flags record
 * whether the screen is in the foreground or destroyed.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.AVSDKUtil;
import cn.leancloud.push.PushService;

import com.blankj.utilcode.util.MetaDataUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chaychan.library.BottomBarLayout;
import com.mitanix.g3.Constants;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.DoctorSearchFrag;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.MainMallFrag;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.chat.activity.ConversationListAty;
import com.mitanix.g3.jyk.patient.model.MallHelper;
import com.mitanix.g3.jyk.patient.share.ShareUtils;
import com.mitanix.g3.jyk.patient.util.MsgUtils;
import com.mitanix.g3.widget.base.BaseBottomBarActivity;
import com.mitanix.g3.yuanyires.college.WebViewActivity;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.dialog.ActivityDialog;
import com.mitanix.g3.yuanyires.dialog.MainDialog;
import com.mitanix.g3.yuanyires.meta.Activity;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.meta.resp.ActivityResp;
import com.mitanix.g3.yuanyires.meta.resp.MsgResp;
import com.mitanix.g3.yuanyires.service.AppActivityTask;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseBottomBarActivity {
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    public static final String MESSAGE_RECEIVED_ACTION = "com.mitanix.g3.jyk.patient.MESSAGE_RECEIVED_ACTION";
    /**
     * Starts true, turns false in onResume and back to true in onDestroy, so it reads true before
     * the first resume and after destruction; being static, it is shared across instances.
     */
    public static boolean isDestroy = true;
    /**
     * Set true in onResume and false in onPause.
     */
    public static boolean isForeground;
    public boolean isCheckActivity = true;

    @BindView(R.id.bottombar)
    BottomBarLayout bottombar;
    @BindView(R.id.menu_shop)
    View menuShop;

    @BindView(R.id.lv_but)
    ImageView lv_but;

    private HomeFrag homeFrag;
    /**
     * Starts MainActivity with the given index stored under the "tab" extra.
     */
    public static void start(Context context,int tab){
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After process death the static session user is gone, so it is taken back from the bundle
        // that onSaveInstanceState filled under "user".
        if (savedInstanceState != null) {
            SessionYY.userInfo = savedInstanceState.getParcelable("user");
        }
        // init dereferences SessionYY.userInfo, so userInfo must already be non-null here; the
        // restore from savedInstanceState above runs before init.
        init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        homeFrag=new HomeFrag();
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.icon_article_default_bg);
        Glide.with(MainActivity.this).load("http://file.app.example/lv_but1.gif").apply(options).into(lv_but);


        // Both branches hide the shop menu and build the same six fragments; only indices 1 and 2
        // swap. With the mall shown, 1 is MainMallFrag and 2 is DoctorSearchFrag; otherwise it is
        // the reverse. Index 3 is the CollegeFrag from getInstance and index 4 a default
        // CollegeFrag in both orders.
        if(MallHelper.isShowMall())
        {
            menuShop.setVisibility(View.GONE);
            addFragments(homeFrag, new MainMallFrag(), new DoctorSearchFrag(),
                    CollegeFrag.getInstance("https://wx.vzan.com/live/livedetail-570862031?ver=6688315c7afa46bfb22a8433c9245ac8",3,"直播"), new CollegeFrag(), new MineFrag());
        }
        else
        {
            menuShop.setVisibility(View.GONE);
            addFragments(homeFrag, new DoctorSearchFrag(), new MainMallFrag(),
                    CollegeFrag.getInstance("https://wx.vzan.com/live/livedetail-570862031?ver=6688315c7afa46bfb22a8433c9245ac8",3,"直播"), new CollegeFrag(), new MineFrag());
        }
    }

    @OnClick(R.id.gotoWeb)
    public void visitWeb() {
        startActivity(new Intent(this, WebViewActivity.class));
    }

    public void gotoAdvisor() {
        Intent intent = new Intent(this, DoctorListAty.class);
        startActivity(intent);
    }

    /**
     * Index 4 is the default CollegeFrag in both tab orders built in onCreate, not the one at
     * index 3.
     */
    public void gotoCollege() {
        gotoTab(4);
    }

    /**
     * Moves the bottom bar and the pager together so they stay in step. If either call throws, for
     * example for an index past the last tab, both fall back to the first tab.
     */
    public void gotoTab(int index) {
        Log.d("tags", "" + index);
        try {
            bottombar.setCurrentItem(index);
            mViewPager.setCurrentItem(index);
        } catch (Exception e) {
            bottombar.setCurrentItem(0);
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Sets the session user from the same "user" entry that onCreate already reads, so after
     * recreation it is assigned twice with the same value.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            SessionYY.userInfo = savedInstanceState.getParcelable("user");
        }
    }

    /**
     * Fetches activities flagged notify = 1 on the IO scheduler and handles the result on the main
     * thread. Only the first item is shown, in an ActivityDialog; an empty list shows nothing and
     * an error is only logged.
     */
    private void checkNotif() {
        Activity cond = new Activity();
        cond.notify = 1;
        AppActivityTask.getNotifyList(cond)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> {
                            ArrayList<Activity> datas = resp.response.data;
                            Log.d("tags", "size:" + datas.size());
                            if (datas.size() > 0) {
                                Activity activity = datas.get(0);

                                ActivityDialog dialog = new ActivityDialog(MainActivity.this);
                                dialog.setActivityDialogCallback(new ActivityDialog.ActivityDialogCallback() {
                                    @Override
                                    public void viewArticle(Object extra) {
                                        // The dialog hands back its extra, cast to Activity. The
                                        // detail URL is ACTIVITY_DETAIL_URL followed by that
                                        // activity's activityId, and its name becomes the page
                                        // title.
                                        Activity activity = (Activity) extra;
                                        CollegeAty.startActivity(getContext(), activity.name,
                                                Constants.ACTIVITY_DETAIL_URL + activity.activityId);
                                    }
                                });
                                dialog.show();
                                dialog.setActivity(activity);
                            }
                        },
                        (e) -> {
                            Log.d("tags", "size:" + e.getMessage());
                        }
                );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the static session user so onCreate and onRestoreInstanceState can bring it back.
        outState.putParcelable("user", SessionYY.userInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs once per onCreate. The EventBus registration here is paired with unregister in
     * onDestroy, and the chat timeout from getChatOverTime is set before the chat is opened for
     * the user's uid.
     */
    private void init() {
        requestPermissions();
        checkNotif();
        EventBus.getDefault().register(this);
        LCChatKit.getInstance().setChatOverTime(getChatOverTime());
        AVSDKUtil.openChat(SessionYY.userInfo.uid);
        PushService.setDefaultPushCallback(MainActivity.this, ConversationListAty.class);
        // Both push calls pass 1 as the sequence number; the alias is the session uid and the only
        // tag is the user's userType.
        JPushInterface.setAlias(getApplicationContext(), 1, SessionYY.getUid());
        Set<String> tagsSet = new HashSet<String>();
        MetaDataUtils.getMetaDataInApp("JPUSH_CHANNEL");
        tagsSet.add(SessionYY.userInfo.userType);//区分用户类型
        JPushInterface. setTags(getApplicationContext(),1,tagsSet);

        Log.d("tags","uid==="+SessionYY.getUid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // relogin opens the login screen, removes the stored account and closes this screen.
        // changepsw closes this screen and opens login without removing the account. college and
        // home only switch to tab 3 or tab 0, and other actions are ignored.
        if ("relogin".equals(intent.getAction())) {
            Intent intent1 = new Intent(this, LoginMainActivity.class);
            startActivity(intent1);
            ShareUtils.removeAccount();
            finish();
        } else if ("changepsw".equals(intent.getAction())) {
            finish();
            Intent intent1 = new Intent(this, LoginMainActivity.class);
            startActivity(intent1);
        } else if ("college".equals(intent.getAction())) {
            gotoTab(3);
        } else if ("home".equals(intent.getAction())) {
            gotoTab(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The live-stream CollegeFrag sits at index 3 in both orders.
        int collegeIndex = 3;
        if(MallHelper.isShowMall())
        {
            collegeIndex = 3;
        }
        // While on that tab, the fragment there gets the first chance to handle back; if its
        // onBackPressed returns true, the key is consumed and nothing else happens.
        if (mBottomBar.getCurrentItem() == collegeIndex) {

            Fragment fragment = getmFragments(collegeIndex);
            if (fragment instanceof CollegeFrag) {
                boolean isBack = ((CollegeFrag) fragment).onBackPressed();
                if (isBack) {
                    return;
                }
            }
        }
        // Each back press that gets past the fragment check is logged to analytics as a "click"
        // event.
        MobclickAgent.onEvent(this,"click");


        // From any other tab, back returns to the first one. On the first tab the task goes to the
        // background instead of finishing, so the screen stays alive.
        if (mBottomBar.getCurrentItem() != 0) {
            gotoTab(0);
        } else {
            moveTaskToBack(true);
        }

    }

    private void requestPermissions() {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };

        // Asks only when at least one of the three permissions is missing, with 1010 as the
        // request code handed to EasyPermissions.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this,
                    "权限请求",
                    1010,
                    perms);
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        isDestroy = false;
        // Showing the screen resets the stored badge counter to zero and clears the launcher
        // badge.
        SysSharePres.getInstance().putInt("badge_count_key", 0);
        ShortcutBadger.removeCount(getApplicationContext());
        initInfo();
        super.onResume();
        // A message in the launching intent is handled once: the extra is removed first so a later
        // resume with the same intent does not act on it again. Type "14" only switches the pager
        // to the first page; any other type goes to MsgUtils.toDetail.
        MsgResp msgResp = getIntent().getParcelableExtra("msg_key");
        if (msgResp != null) {
            getIntent().removeExtra("msg_key");
            if (TextUtils.equals(msgResp.getType(), "14")) {
                mViewPager.setCurrentItem(0);
            } else {
                MsgUtils.toDetail(MainActivity.this, msgResp);
            }
        }

    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        Log.e(getClass().getSimpleName(), "wmz onPause");
    }

    private void initInfo() {
   }

    /**
     * Delivered by EventBus on the main thread. Only type "14" acts, switching the pager to the
     * first page, as onResume does for a launching message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEvent(MsgResp msgResp) {
        if (TextUtils.equals(msgResp.getType(), "14")) {
            mViewPager.setCurrentItem(0);
        }
    }

    //展示dialog

    private String title;
    private String note;
    private String imgUrl;
    private String htmlUrl;
    /**
     * Shows a MainDialog for an ActivityResp posted on EventBus, on the main thread. A null or
     * empty title, note or image URL becomes "" before it reaches the dialog. Tapping the image
     * opens CollegeAty with a fixed title and the response's address field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAd(ActivityResp activityResp) {
        title = activityResp.title;
        note = activityResp.note;
        imgUrl = activityResp.popUpsUrl;
        htmlUrl = activityResp.htmlUrl;
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(note)) {
            note = "";
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "";
        }
        if (TextUtils.isEmpty(htmlUrl)) {
            htmlUrl = "";
        }
        MainDialog.Data data = new MainDialog.Data();
        data.title = title;
        data.note = note;
        data.imgUrl = imgUrl;
        MainDialog mainDialog = MainDialog.newInstance(data);
        mainDialog.setOnClickImgListener(v -> {
            String url = activityResp.address;
            CollegeAty.startActivity(MainActivity.this.getContext(),"详情",url);

        });
        mainDialog.show(getSupportFragmentManager());
    }

    /**
     * 获取Leancloud 会话超时时间
     */
    public static long getChatOverTime(){
        // Returns the first OVER_TIME entry whose dictname parses as a long, skipping entries that
        // fail. For entries "abc" and "120" the result is 120. A null or empty list, or one with
        // no parsable entry, yields 60.
        List<Dict> listChatOverTime = DictUtil.query("OVER_TIME");
        if(listChatOverTime !=null)
        {
            for(Dict dict:listChatOverTime)
            {
                try {
                    return Long.parseLong(dict.dictname);
                }catch (Exception e){
                }
            }
        }
        return 60;
    }
}
