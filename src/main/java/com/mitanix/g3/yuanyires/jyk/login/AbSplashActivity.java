/*
 * Base splash screen that, after an upgrade check, downloads the dictionary, recipe and region
 * lists together and rewrites a local table only when the MD5 of that list's JSON differs from the
 * stored hash. Then it hands navigation to the subclass. Control runs from onCreate to the
 * UpgradeUtils.check callback, then initData, then init. Init zips the three CommTask observables,
 * and its subscriber calls insert, clears the "isInit" preference and calls gotoNext. Subclasses
 * supply appType, getVersionName and gotoNext, and may override init or insert.
 */
package com.mitanix.g3.yuanyires.jyk.login;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;
import com.mitanix.g3.yuanyires.database.DataResInfoUtil;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.database.RecipeUtil;
import com.mitanix.g3.yuanyires.database.RegionInfoUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.RecipeInfo;
import com.mitanix.g3.yuanyires.meta.RegionInfo;
import com.mitanix.g3.yuanyires.meta.req.DictReq;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.util.UpgradeUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

public abstract class AbSplashActivity<P extends BasePresenter> extends BaseToolBarActivity<P> {
    @BindView(R2.id.version_tv)
    TextView versionTv;
    /**
     * Set inside the zip function to whether the dictionary hash changed. Only the dictionary
     * comparison writes it; the recipe and region comparisons do not.
     */
    protected boolean isUpdateDict = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyk_splash_frag);
        ButterKnife.bind(this);
        hideToolBar();

        // Data loading starts only from this callback, so initData and the network requests wait
        // until UpgradeUtils.check invokes it.
        UpgradeUtils.check(this, appType(), () -> {
            initData();
        });
        // Each creation of the splash resets the stored badge count to 0 and removes the launcher
        // icon badge.
        SysSharePres.getInstance().putInt("badge_count_key", 0);
        ShortcutBadger.removeCount(getApplicationContext());
    }

    private void initData() {
        // Shows whatever string the subclass returns from getVersionName.
        versionTv.setText(getVersionName());
        boolean isInit = SysSharePres.getInstance().getBoolean("isInit", true);
        ButterKnife.bind(this);
        hideToolBar();

        init();
    }

    protected void init() {
        Observable<List<Dict>> dist = CommTask.dictionary(new DictReq());
        Observable<List<RecipeInfo>> cure = CommTask.treatmentRecipequery((String) null);
        Observable<List<RegionInfo>> region = CommTask.queryall();

        // Zip waits for one item from each source and passes them in an Object array in the order
        // they were added here. The function below reads objs[0] as dictionaries, objs[1] as
        // recipes and objs[2] as regions, so reordering these adds would break its casts.
        List<Observable<?>> observables = Lists.newArrayList();
        observables.add(dist);
        observables.add(cure);
        observables.add(region);

        // Each of the three blocks serializes its list with Gson, hashes it and compares the
        // result with the stored version through TextUtils.equals, which accepts nulls. A null
        // stored version therefore differs from any non-null hash and triggers a rewrite, while
        // equal hashes skip the table entirely.
        Observable.zip(observables, objs -> {
            Gson gson = new Gson();

            List<Dict> distList = (List<Dict>) objs[0];
            String newMd5 = Md5Util.md5(gson.toJson(distList));
            String oldMd5 = DataResInfoUtil.queryDistDataResVersion();
            isUpdateDict = !TextUtils.equals(newMd5, oldMd5);
            // The old rows are deleted before the insert so the table mirrors the downloaded list
            // exactly. The new hash is saved only after the insert returns, so if the insert
            // throws, the old hash stays and the next launch compares and rewrites again.
            if (isUpdateDict) {
                DictUtil.delete();
                DictUtil.insert(distList);
                DataResInfoUtil.saveDistDataRes(newMd5);
            }

            List<RecipeInfo> recipeList = (List<RecipeInfo>) objs[1];
            newMd5 = Md5Util.md5(gson.toJson(recipeList));
            oldMd5 = DataResInfoUtil.queryRecipeDataResVersion();
            if (!TextUtils.equals(newMd5, oldMd5)) {
                RecipeUtil.delete();
                RecipeUtil.insert(recipeList);
                DataResInfoUtil.saveRecipeDataRes(newMd5);
            }

            List<RegionInfo> regionList = (List<RegionInfo>) objs[2];
            newMd5 = Md5Util.md5(gson.toJson(regionList));
            oldMd5 = DataResInfoUtil.queryRegionInfoDataResVersion();
            if (!TextUtils.equals(newMd5, oldMd5)) {
                RegionInfoUtil.delete();
                RegionInfoUtil.insert(regionList);
                DataResInfoUtil.saveRegionInfoDataRes(newMd5);
            }
            // The value only signals completion; onNext ignores it.
            return true;
        }).delay(2000, TimeUnit.MILLISECONDS)
                .subscribe(new NetSubscriber<Boolean>() {
                    // Because of the 2000 ms delay, this runs about two seconds after all three
                    // tables are processed. The subclass hook runs first, then "isInit" is stored
                    // as false, then navigation starts.
                    @Override
                    public void onNext(Boolean aBoolean) {
                        insert();
                        SysSharePres.getInstance().putBoolean("isInit", false);
                        gotoNext(false);
                    }

                    // RxJava's delay does not hold back errors, so this runs immediately. For code
                    // "404" a long toast is shown and the screen stays without navigating. Any
                    // other code still calls gotoNext(false) with whatever tables are already
                    // stored.
                    @Override
                    protected void onError(String code, String msg) {
                        if ("404".equals(code)) {
                            CustomToast.longShow("网络不可用，初始化失败，请稍后重试");
                        }else {
                            gotoNext(false);
                        }
                    }
                });
    }

    /**
     * Empty hook. onNext calls it after the tables are refreshed and before the init flag is
     * cleared.
     */
    protected void insert() {
    }

    /**
     * Every call in this class passes false, from both onNext and the non-"404" error path.
     */
    public abstract void gotoNext(boolean isFirstLaunch);

    /**
     * 应用类型，用于升级检查
     *
     * @return 应用类型
     */
    public abstract int appType();

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public abstract String getVersionName();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public P createPresenter() {
        return null;
    }
}
