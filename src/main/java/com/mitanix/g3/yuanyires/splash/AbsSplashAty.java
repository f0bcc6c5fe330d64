/*
 * Base splash activity that, once the upgrade check calls back, downloads dictionary, recipe and
 * region lists together. It stores each list locally only when its MD5 fingerprint differs from
 * the saved one. On success it calls insert(), sets the "isInit" preference to false, and then
 * either starts a four-second skip countdown when the ad image is visible or calls gotoNext at
 * once. Subclasses supply appType and may override insert and gotoNext, which are empty here.
 * gotoNext can be reached from the timer, the skip button, the success path, or any error whose
 * code is not "404".
 */
package com.mitanix.g3.yuanyires.splash;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.busiz.util.Md5Util;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.x5.X5WebView;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.database.DataResInfoUtil;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.database.RecipeUtil;
import com.mitanix.g3.yuanyires.database.RegionInfoUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.RecipeInfo;
import com.mitanix.g3.yuanyires.meta.RegionInfo;
import com.mitanix.g3.yuanyires.meta.req.DictReq;
import com.mitanix.g3.yuanyires.meta.resp.CheckResp;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.util.UpgradeUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * <pre>
 *     desc   : 运行第一个启动页
 * </pre>
 */
public abstract class AbsSplashAty<P extends BasePresenter> extends BaseToolBarActivity<P> {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are used by init, the timer
     * and the subscriber callbacks.
     */
    @BindView(R.id.determinateBar)
    ProgressBar determinateBar;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.fl_root)
    ViewGroup flRoot;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.splash_bottom)
    ImageView ivSplashBottom;
    @BindView(R.id.splash_main_logo)
    ImageView ivSplashMainLogo;


    private X5WebView webView;
    protected CheckResp resp = null;
    /**
     * Starts true, and init sets it to whether the downloaded dictionary differed from the stored
     * fingerprint.
     */
    protected boolean isUpdateDict = true;

    /**
     * Counts down 4000 ms in 1000 ms ticks. The label uses truncating division, so 2999 ms
     * remaining shows "跳过(2)".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {

        @Override
        public void onTick(long l) {
            String s = String.valueOf((int) (l / 1000));
            btnSkip.setText("跳过(" + s + ")");
        }

        @Override
        public void onFinish() {
            // Fires only if neither the skip button nor onDestroy cancelled the timer first.
            gotoNext(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_frag);
        ButterKnife.bind(this);
        hideToolBar();
        // initData, and so all data loading, runs only from the callback passed to the upgrade
        // check.
        UpgradeUtils.check(this, appType(), () -> {
            initData();
        });

        // Resets the stored badge count to 0 and clears the launcher icon badge.
        SysSharePres.getInstance().putInt("badge_count_key", 0);
        ShortcutBadger.removeCount(getApplicationContext());

        btnSkip.setOnClickListener((v)->{
            // Cancels the timer first so that its onFinish cannot call gotoNext a second time.
            countDownTimer.cancel();
            gotoNext(false);
        });
    }

    private void initData() {
        SysSharePres.getInstance().getBoolean("isInit", true);
        ButterKnife.bind(this);
        hideToolBar();
        init();
    }

    protected void init() {
        // Progress widgets are shown while the three requests are in flight.
        determinateBar.setVisibility(View.VISIBLE);
        progressTv.setVisibility(View.VISIBLE);
        Observable<List<Dict>> obsDict = CommTask.dictionary(new DictReq());
        Observable<List<RecipeInfo>> obsRecipe = CommTask.treatmentRecipequery((String) null);
        Observable<List<RegionInfo>> obsRegion = CommTask.queryall();//获取全国地区

        List<Observable<?>> list = Lists.newArrayList();
        list.add(obsDict);
        list.add(obsRecipe);
        list.add(obsRegion);

        // zip waits for one item from each observable and passes them in list order, so index 0 is
        // dictionaries, 1 recipes and 2 regions. Reordering the list breaks the casts below.
        Observable.zip(list, (objs) -> {
            Gson gson = new Gson();
            @SuppressWarnings("unchecked")
            List<Dict> dicts = (List<Dict>) objs[0];
            // The fingerprint is the MD5 of the Gson JSON, so a list that serializes the same as
            // last time skips the database rewrite.
            String s = Md5Util.md5(gson.toJson(dicts));
            isUpdateDict = !TextUtils.equals(s, DataResInfoUtil.queryDistDataResVersion());
            if (isUpdateDict) {
                // Delete then insert replaces the whole table. The new fingerprint is saved only
                // after the insert, so if the insert throws, the old fingerprint stays.
                DictUtil.delete();
                DictUtil.insert(dicts);
                //返回MD5数据资源版本，下次进入检测使用
                DataResInfoUtil.saveDistDataRes(s);
            }

            @SuppressWarnings("unchecked")
            List<RecipeInfo> recipeInfos = (List<RecipeInfo>) objs[1];
            String s1 = Md5Util.md5(gson.toJson(recipeInfos));
            if (!TextUtils.equals(s1, DataResInfoUtil.queryRecipeDataResVersion())) {
                RecipeUtil.delete();
                RecipeUtil.insert(recipeInfos);
                DataResInfoUtil.saveRecipeDataRes(s1);
            }

            @SuppressWarnings("unchecked")
            List<RegionInfo> region = (List<RegionInfo>) objs[2];
            String s2 = Md5Util.md5(gson.toJson(region));
            if (!TextUtils.equals(s2, DataResInfoUtil.queryRegionInfoDataResVersion())) {
                RegionInfoUtil.delete();
                RegionInfoUtil.insert(region);
                DataResInfoUtil.saveRegionInfoDataRes(s2);
            }
            // The value only signals that all three lists were processed.
            return true;
        }).subscribe(new NetSubscriber<Boolean>() {

            @Override
            public void onNext(Boolean aBoolean) {
                insert();
                SysSharePres.getInstance().putBoolean("isInit", false);
                // With a visible ad, the user waits for the countdown or presses skip; otherwise
                // the app moves on immediately.
                if (ivAd.getVisibility() == View.VISIBLE) {
                    btnSkip.setVisibility(View.VISIBLE);
                    countDownTimer.start();
                } else {
                    gotoNext(false);
                }
            }

            /**
             * 重写error方法
             * @param code
             * @param message
             */
            @Override
            protected void onError(String code, String message) {
                // A "404" code shows a toast and stays on the splash screen; any other error still
                // proceeds with whatever data is stored locally.
                if ("404".equals(code)) {
                    CustomToast.longShow("网络不可用，初始化失败，请稍后重试");
                } else {
                    gotoNext(false);
                }
            }
        });
    }

    protected void showBigSplashLogo() {
        // INVISIBLE, unlike GONE, keeps the bottom image's layout space.
        ivSplashBottom.setVisibility(View.INVISIBLE);
        ivSplashMainLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Hook run after a successful load, before "isInit" is cleared.
     */
    protected void insert() {
    }

    protected void gotoNext(boolean isFirst) {
    }

    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // Cancelling here keeps onFinish from calling gotoNext after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The returned value is passed to UpgradeUtils.check in onCreate.
     */
    public abstract int appType();
}
