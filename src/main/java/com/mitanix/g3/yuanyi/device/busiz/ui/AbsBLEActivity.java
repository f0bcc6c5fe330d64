/*
 * Base screen for device treatment sessions. It reads the treatment item from the launch intent,
 * then guides each session by playing a voice clip and showing a message chosen by a dictionary
 * code. It saves the session result to the server and routes the user on: to the next treatment, a
 * completion dialog or the patient home screen. Subclasses fill in the session figures through
 * protected hooks that return 0 here, and handle device disconnects delivered over EventBus. The
 * guide voice controller is created first in onCreate, and is stopped in onPause and onDestroy.
 */
package com.mitanix.g3.yuanyi.device.busiz.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.json.GsonUtil;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.NetSubscriberProgress;
import com.mitanix.g3.widget.bluetooth.subscribers.DisConnectException;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.GuideVoiceController;
import com.mitanix.g3.yuanyi.device.busiz.service.BusizTask;
import com.mitanix.g3.yuanyi.device.busiz.treatments.presenter.TreatPresenter;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;
import com.mitanix.g3.yuanyi.device.meta.req.TreatSaveReq;
import com.mitanix.g3.yuanyires.dialog.ConfirmSingleDialog;
import com.mitanix.g3.yuanyires.dialog.DialogCompat;
import com.mitanix.g3.yuanyires.meta.resp.TreatItemQueryResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AbsBLEActivity extends BaseToolBarActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Session being run, read from the "treatmentsItem" intent extra; null if the extra is
     * missing.
     */
    protected TreatmentsItem mTreatmentsItem;

    /**
     * Taken from mTreatmentsItem in onCreate; treatSave, gotoNext and finishDialog(Throwable)
     * dereference it, so they need a launch that carried a treatment item.
     */
    protected TreatServiceModel treatServiceModel;
    /**
     * Assigned before super.onCreate, so it is already non-null when onPause and onDestroy stop
     * it.
     */
    protected GuideVoiceController mGuideVoiceController;

    /**
     * 当前的治疗时长
     */
    protected String currentTreatTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mGuideVoiceController = new GuideVoiceController();
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy so the bus drops its reference to
        // this activity when the screen goes away.
        EventBus.getDefault().register(this);
        mTreatmentsItem = (TreatmentsItem) getIntent().getSerializableExtra("treatmentsItem");
        if (mTreatmentsItem != null) {
            treatServiceModel = mTreatmentsItem.treatServiceModel;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGuideVoiceController.stop();
    }

    /**
     * Hook that subclasses use to rebuild their views; timeSettingDialog calls it again after the
     * user picks a new duration.
     */
    protected void initView() {
        //override by child activity;
    }

    /**
     * Plays the guide voice for the given code and shows its message, if any.
     */
    protected void dialogForVoice(String dicCode, final OnClickListenerImpl root) {
        // Plays the clip for the code, then shows the matching text; every branch of getVoiceMsg
        // returns non-empty text, so the dialog appears for each code.
        mGuideVoiceController.play(getVoiceRes(dicCode));
        if (!TextUtils.isEmpty(getVoiceMsg(dicCode))) {
            DialogCompat.dialogForToast(this, "", getVoiceMsg(dicCode), new OnClickListenerImpl() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    mGuideVoiceController.stop();
                    // Stops the clip before handing the positive click to the caller, so the voice
                    // does not keep playing past the dialog; root must be non-null.
                    root.onPositiveClick(dialog);
                }
            });
        }
    }

    /**
     * Maps a dictionary code to a raw audio resource by exact matches, then "B"/"D" prefixes, then
     * "init", else a default; for example "A10" matches the A10/A11 branch, not the "A1" group,
     * because equals is exact. dicCode must be non-null, since the prefix checks call startsWith
     * on it.
     */
    private int getVoiceRes(String dicCode) {
        if ("A2".equals(dicCode) ||
                "A3".equals(dicCode) ||
                "A4".equals(dicCode) ||
                "A7".equals(dicCode) ||
                "A8".equals(dicCode)

        ) {
            return R.raw.treament17;

        } else if ("A10".equals(dicCode) || "A11".equals(dicCode)) {
            return R.raw.treament16;
        } else if ("A1".equals(dicCode) ||
                "A5".equals(dicCode) ||
                "A6".equals(dicCode) ||
                "A9".equals(dicCode)

        ) {
            //高张型电刺激
            return R.raw.treament18;
        } else if ("C1".equals(dicCode)) {
            return R.raw.treament19;
        } else if ("C2".equals(dicCode)) {
            return R.raw.treament20;
        } else if ("C3".equals(dicCode)) {
            return R.raw.treament21;
        } else if ("C4".equals(dicCode)) {
            return R.raw.treament22;
        } else if ("C5".equals(dicCode)) {
            return R.raw.treament23;
        } else if ("C6".equals(dicCode)) {
            return R.raw.treament24;
        } else if ("C7".equals(dicCode)) {
            return R.raw.treament25;
        } else if ("C8".equals(dicCode)) {
            return R.raw.treament26;
        } else if ("C9".equals(dicCode)) {
            return R.raw.treament27;
        } else if ("C10".equals(dicCode)) {
            return R.raw.treament28;
        } else if (dicCode.startsWith("B")) {
            return R.raw.treament36;
        } else if (dicCode.startsWith("D")) {
            return R.raw.treament35;
        } else if ("init".equals(dicCode)) {
            return R.raw.treament37;
        } else {
            return R.raw.treament16;
        }
    }

    /**
     * Mirrors getVoiceRes for the dialog text, but tests the "B" prefix and "init" first. A1 to
     * A11 and C1 to C10 still get the same grouping as the audio, and unknown codes fall back to
     * the one-step message.
     */
    private String getVoiceMsg(String dicCode) {

        if (dicCode.startsWith("B")) {

            return "下面将开始肌电触发电刺激训练，请保持放松状态，当电流调节按钮颜色处于绿色状态时，" +
                    "才可以进行电流强度的调整，在调电流强度调节时，请调节到肌肉的最大耐受度，注意肌肉不能产生疼痛（建议电流强度调节感觉到疼痛时马上回调，降低电流强度），" +
                    "调节好电流强度后请点击开始，请根据语音的提示进行收缩与放松，放松-收缩并保持-放松";
        } else if ("init".equals(dicCode)) {
            return "请确保训练仪电量充足以及与APP保持连接";

        } else if ("A2".equals(dicCode) ||
                "A3".equals(dicCode) ||
                "A4".equals(dicCode) ||
                "A7".equals(dicCode) ||
                "A8".equals(dicCode)



        ) {
            return "下面将开始松弛型电刺激训练，请保持放松状态，当电流调节按钮颜色处于绿色状态时，" +
                    "才可以进行电流强度的调整，在调电流强度调节时，请调节到肌肉的最大耐受度，注意肌肉不能产生疼痛（建议电流强度调节感觉到疼痛时马上回调，降低电流强度）";
        } else if ("A10".equals(dicCode) ||
                "A11".equals(dicCode)
        ) {
            return "此次疗程分为1个步骤";
        } else if ("A1".equals(dicCode) ||
                "A5".equals(dicCode) ||
                "A6".equals(dicCode) ||
                "A9".equals(dicCode)

        ) {
            return "下面将开始高张型电刺激，请保持放松状态，当电流调节按钮颜色处于绿色状态时，" +
                    "才可以进行电流强度的调整，在调电流强度调节时，肌肉有轻微点击感觉即可停止调节";
        } else if ("C1".equals(dicCode)) {
            return "下面将开始kegel慢肌初级训练";
        } else if ("C2".equals(dicCode)) {
            return "下面将开始kegel慢肌中初级训练";
        } else if ("C3".equals(dicCode)) {
            return "下面将开始kegel慢肌中级训练";
        } else if ("C4".equals(dicCode)) {
            return "下面将开始kegel慢肌中高级训练";
        } else if ("C5".equals(dicCode)) {
            return "下面将开始kegel慢肌高级级训练";
        } else if ("C6".equals(dicCode)) {
            return "下面将开始kegel快肌初级训练";
        } else if ("C7".equals(dicCode)) {
            return "下面将开始kegel快肌中初级训练";
        } else if ("C8".equals(dicCode)) {
            return "下面将开始kegel快肌中级训练";
        } else if ("C9".equals(dicCode)) {
            return "下面将开始kegel快肌中高级训练";
        } else if ("C10".equals(dicCode)) {
            return "下面将开始kegel快肌高级训练";
        } else if (dicCode.startsWith("D")) {
            return "下面将开始多媒体放松";

        } else {
            return "此次疗程分为1个步骤";
        }

    }

    /**
     * Mutes or restores only the guide voice, through the player volume (1.0 or 0), not the system
     * stream.
     */
    protected void toggle(boolean soundOn) {
        mGuideVoiceController.setVolume(soundOn ? 1.0f : 0);
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        return new MoreMenuImpl();
    }


    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_voice) {
            // The stored flag is the current sound state and defaults to on. Example: the flag is
            // true, so the voice is set to 0, the item is retitled to offer turning sound on, and
            // false is stored for the next tap.
            boolean volume = SysSharePres.getInstance().getBoolean("volume", true);
            toggle(!volume);//取反
            item.setTitle(volume ? "打开声音" : "关闭声音");
            SysSharePres.getInstance().putBoolean("volume", !volume);
        } else if (id == R.id.action_tip) {
            new TreatTipsDialog().show(getSupportFragmentManager(), "tips");
        }
        return true;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter for this base screen; subclasses that need one override this.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mGuideVoiceController.stop();
    }

    /**
     * Empty by default; subclasses override it to react when the Bluetooth link drops.
     */
    protected void onDisConnectException() {

    }


    /**
     * EventBus delivers on the posting thread by default, so the hook is moved onto the UI thread
     * before subclasses touch views.
     */
    @Subscribe
    public void onEvent(DisConnectException event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onDisConnectException();//子类实现此方法即可.
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the media stream with the system volume UI and are consumed; every
        // other key goes to the default handling.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void treatSave(boolean success) {
        // runTime comes from the subclass hook; with the default 0 and success false, nothing is
        // saved and the user goes straight home.
        long runTime = getRunTimeMillis();
        if (success || runTime > 0) {
            TreatSaveReq req = new TreatSaveReq();
            req.casebookId = treatServiceModel.cid;
            req.uid = treatServiceModel.uid;
            req.result = success ? "FINISHED" : "UN_FINISHED";
            req.beginTime = String.valueOf(getBeginTime());
            // End time is derived from begin plus duration, e.g. begin 1000 and run 600000 ms give
            // end 601000.
            req.endTime = String.valueOf(getBeginTime() + runTime);

            // Combines the recipe name with the service name in parentheses, e.g. "A(B)".
            req.name = mTreatmentsItem.name+"("+treatServiceModel.servName+")";

            req.servId = treatServiceModel.servId;
            req.servName = treatServiceModel.servName;
            req.servType = treatServiceModel.servType;
            req.treatNum = treatServiceModel.treatNum;
            req.liaoCheng = treatServiceModel.liaoCheng;
            req.recipeId = mTreatmentsItem.recipeId;
            req.recipeName = mTreatmentsItem.name;
            req.dianLiu = getEleValue() + "";

            // Per-session details (duration, current, max and min current) are serialized to JSON
            // and sent as the request's content.
            TreatItemQueryResp treatItemQueryResp = new TreatItemQueryResp();
            treatItemQueryResp.recipeId = (mTreatmentsItem.recipeId);
            treatItemQueryResp.recipeName = (mTreatmentsItem.name);
            treatItemQueryResp.shiChang = currentTreatTime;
            treatItemQueryResp.dianLiu = getEleValue() + "";
            treatItemQueryResp.maxfaZhi = getMaxEle() + "";
            treatItemQueryResp.minfaZhi = getMinEle() + "";
            req.content = GsonUtil.toJson(treatItemQueryResp);
            // doFinally hides the loading indicator on completion or error alike; the loading
            // indicator is shown when the request subscribes.
            BusizTask.treatSave(req).

                    doFinally(() ->

                            hideLoading()

                    ).

                    subscribe(new NetSubscriber<ResponseYY>() {
                        @Override
                        public void onNext(ResponseYY responseYY) {
                            hideLoading();
                            // After a successful save, a finished session moves on via gotoNext,
                            // while an unfinished one returns home.
                            if (success) {
                                gotoNext();

                            } else {
                                toMainActivity();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            showLoading();
                        }

                        @Override
                        protected void onError(String errorCode, String errorMessage) {
                            super.onError(errorCode, errorMessage);
                            // A failed save still leaves the screen by going home.
                            toMainActivity();
                        }
                    });
        } else {
            toMainActivity();
        }

    }

    /**
     * Subclass hooks supplying session duration, start time, current value and max/min current;
     * all return 0 here.
     */
    protected long getRunTimeMillis() {
        return 0;
    }

    protected long getBeginTime() {
        return 0;
    }

    protected int getEleValue() {
        return 0;
    }

    protected int getMaxEle() {
        return 0;
    }

    protected int getMinEle() {
        return 0;
    }

    /**
     * Opens the patient home route and clears the task, so back does not return to the treatment
     * screens.
     */
    protected void toMainActivity() {
        ARouter.getInstance()
                .build("/patient/home")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(getContext());
    }

    /**
     * Shows a single-button completion dialog whose button leads home.
     */
    protected void finishDialog() {
        ConfirmSingleDialog
                .getInstance("非常好！今日疗程已完成，是不是感觉恢复如初了~")
                .setOnClickListener((dialog, which) -> toMainActivity())
                .show(getSupportFragmentManager(), "single");
    }

    /**
     * Only a missing-plan error is handled: the service is marked "TREAT", a flag keyed by the
     * model's toString is stored, and the completion dialog is shown. Any other error leaves the
     * screen where it is.
     */
    protected void finishDialog(Throwable throwable) {
        if (throwable instanceof TreatPresenter.PlanNotFoundException) {
            treatServiceModel.action = "TREAT";
            SysSharePres.getInstance().putBoolean(treatServiceModel.toString(), true);
            finishDialog();
        }
    }

    /**
     * Course-type services continue to the next treatment; others end with the completion dialog.
     */
    private void gotoNext() {
        if (treatServiceModel.isLiaocheng) {
            gotoNextTreatActivity();
        } else {
            finishDialog();
        }
    }

    /**
     * Navigation happens inside TreatPresenter, so onNext has nothing to do; errors, such as no
     * further plan, go to finishDialog(Throwable).
     */
    protected void gotoNextTreatActivity() {
        TreatPresenter.getInstance().gotoNextTreatActivity(this, mTreatmentsItem).subscribe(new NetSubscriberProgress<TreatmentsItem>(this) {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                finishDialog(e);
            }

            @Override
            public void onNext(TreatmentsItem treatmentsItem) {
            }
        });
    }

    /**
     * Offers 30, 25, 20, 15 and 10 minutes, listed from longest to shortest.
     */
    protected void timeSettingDialog() {
        List<String> timesList = Lists.newArrayList();
        timesList.add("30");
        timesList.add("25");
        timesList.add("20");
        timesList.add("15");
        timesList.add("10");
        // The current duration is passed so the dialog can mark it; the chosen string replaces
        // currentTreatTime and initView redraws with it.
        TreatTimeDialog.getInstance(currentTreatTime,timesList).setOnClickListener(new TreatTimeDialog.OnClickListener() {
            @Override
            public void onItemClick(String s) {
                currentTreatTime = s;
                initView();
            }
        }).show(getSupportFragmentManager(), "timesetting");

    }

}
