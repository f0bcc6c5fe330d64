/*
 * Runs one timed game session: it connects to the device through KegelBTPresenter, turns on the
 * start button once connected, and on start subscribes to a read loop whose myoelectric samples
 * drive GameView and whose battery samples update a label. A one-second timer on the main thread
 * counts only while the board is running, so paused time is never added, and it ends the session
 * once totalTimeMillis is reached. The session is then handed to save, which calls treatSave or
 * just finishes. The begin time, run time and the highest and lowest samples reach AbsBLEActivity
 * through the overridden getters. The static soundPool exists from onCreate to onDestroy.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.bluetooth.subscribers.DisConnectException;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.SingleReusableSubscriber;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.Util;
import com.mitanix.g3.yuanyi.device.busiz.treatments.presenter.KegelBTPresenter;
import com.mitanix.g3.yuanyi.device.busiz.ui.AbsBLEActivity;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.BatteryOrMyoelectricBTResp;
import com.mitanix.g3.yuanyires.dialog.DialogCompat;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * The game session (recipe D3 and later, free plan 403). The device is connected and kept in
 * detection mode like the Kegel training; each myoelectric sample moves the cow on the
 * {@link GameView}. The session lasts the plan's time; then it is saved as finished. Leaving
 * early saves it as unfinished.
 */
public class Game extends AbsBLEActivity {

    /**
     * Shared by the sprites for their sounds (e.g. the coin); created with the screen and released
     * with it.
     */
    public static SoundPool soundPool;

    /**
     * Used when the plan's minutes parse to zero or less.
     */
    private static final int DEFAULT_TREAT_MINUTES = 10;

    private KegelBTPresenter mBTPresenter;
    private GameView gameView;
    private TextView timeTv;
    private TextView coinTv;
    private TextView valueTv;
    private TextView batteryTv;
    private Button startBtn;

    /**
     * Bound to the main looper so timer ticks run on the thread that owns the views.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time of the first start; 0 means not started yet. A reconnect keeps it.
     */
    private long beginTime = 0;
    /**
     * Whole seconds of running game time in milliseconds, raised only by timerTick.
     */
    private long runTimeMillis = 0;
    private long totalTimeMillis;
    private boolean started = false;
    private boolean finished = false;
    private int coins = 0;
    private int maxEle = 0;
    private int minEle = 0;

    /**
     * Adds one second per tick only while the board runs; a paused tick just reschedules itself.
     * With 10 minutes, 600 running ticks reach 600000 ms and end the session. The loop stops for
     * good once started is false or finished is true, so after a disconnect onStartClicked must
     * post it again.
     */
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            if (!started || finished) return;
            if (gameView.isRunning()) {
                runTimeMillis += 1000;
                showTime();
                if (runTimeMillis >= totalTimeMillis) {
                    onGameFinished();
                    return;
                }
            }
            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Reused for every connect attempt. A successful init turns on the start button, and a failure
     * offers a retry that calls connect again.
     */
    private final SingleReusableSubscriber<Object> connectSubscriber = new SingleReusableSubscriber<Object>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            showDialog(Game.this.getContext());
        }

        @Override
        public void onNext(Object o) {
            super.onNext(o);
            startBtn.setEnabled(true);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            DialogCompat.showForceRetryAlert(Game.this, "初始化蓝牙失败,是否重试?", new OnClickListenerImpl() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    connect();
                }
            });
        }
    };

    /**
     * Reused across reconnects after each dispose. Only a DisConnectException leads to the
     * reconnect dialog; other errors go only to super.
     */
    private final SingleReusableSubscriber<BatteryOrMyoelectricBTResp> readSubscriber =
            new SingleReusableSubscriber<BatteryOrMyoelectricBTResp>() {
                @Override
                public void onNext(BatteryOrMyoelectricBTResp resp) {
                    super.onNext(resp);
                    // 2: 肌电检测数据，1: 电量数据
                    if (resp.type == 2) {
                        onMyoelectric(resp.myoelectric);
                    } else if (resp.type == 1) {
                        batteryTv.setText("电量：" + resp.battery + "%");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e instanceof DisConnectException) {
                        onDisConnectException();
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole session, since the player steers by muscle effort and
        // does not touch the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.dev_flappycow_game);
        mToolBarDelegate.getToolbar().setOnMenuItemClickListener(this);
        setTitle(mTreatmentsItem != null ? mTreatmentsItem.name : "精准训练");

        // Runs before gameView.setGame below, which creates the sprites that use Util's helpers.
        Util.init(this);
        // Up to 4 sounds at once on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        MainActivity.volume = SysSharePres.getInstance().getBoolean("volume", true) ? 1f : 0f;

        currentTreatTime = MainActivity.getTreatMinutes(mTreatmentsItem);
        // For example, "15" gives 15 * 60 * 1000 = 900000 ms.
        totalTimeMillis = StringUtil.getInteger(currentTreatTime) * 60 * 1000L;
        if (totalTimeMillis <= 0) totalTimeMillis = DEFAULT_TREAT_MINUTES * 60 * 1000L;

        timeTv = findViewById(R.id.dev_game_time);
        coinTv = findViewById(R.id.dev_game_coins);
        valueTv = findViewById(R.id.dev_game_value);
        batteryTv = findViewById(R.id.dev_game_battery);
        startBtn = findViewById(R.id.dev_game_start);
        gameView = findViewById(R.id.dev_game_view);
        // Creates the sprites now if the view already has a width; otherwise they are made in
        // onSizeChanged.
        gameView.setGame(this);

        showTime();
        coinTv.setText("金币：0");
        valueTv.setText("肌电：--");
        // Stays off until connectSubscriber receives a value.
        startBtn.setEnabled(false);
        startBtn.setText("开始");
        startBtn.setOnClickListener(v -> onStartClicked());

        mBTPresenter = new KegelBTPresenter();
        connect();
    }

    private void connect() {
        // Without a saved device there is nothing to connect to, and the start button stays off.
        if (StringUtil.isNotEmpty(SysSharePres.getInstance().getString("bluetooth_address"))) {
            // Bound to DESTROY so the connect attempt ends with the screen.
            mBTPresenter.init()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(connectSubscriber);
        }
    }

    /**
     * First press starts the session and the read loop; later presses end it early (same as Back).
     */
    private void onStartClicked() {
        if (!started) {
            started = true;
            // After a reconnect the session goes on, so the first start time is kept.
            if (beginTime == 0) beginTime = System.currentTimeMillis();
            // After a reconnect, started is false again, so the read loop is subscribed anew here.
            mBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(readSubscriber);
            gameView.resume();
            // The first second is counted one second after the press. resume does nothing if the
            // board is already running.
            timerHandler.postDelayed(timerTick, 1000);
            startBtn.setText("立即结束");
        } else {
            onBackPressed();
        }
    }

    /**
     * Tracks the extremes for the report. minEle 0 stands for "none yet", so the first non-zero
     * sample sets it; for example, 12, 30, 8 give max 30 and min 8.
     */
    void onMyoelectric(int value) {
        gameView.setMyoelectric(value);
        valueTv.setText("肌电：" + value);
        if (value > maxEle) maxEle = value;
        if (minEle == 0 || value < minEle) minEle = value;
    }

    /**
     * Called by a coin the cow has collected.
     */
    public void increaseCoin() {
        coins++;
        coinTv.setText("金币：" + coins);
    }

    public int getCoins() {
        return coins;
    }

    /**
     * The pause sprite was tapped: pauses or continues the board and the session time. Before the
     * start it does nothing.
     */
    public void onPauseButtonClicked() {
        // Pausing the board also stops the session clock, because timerTick counts only while the
        // board runs.
        if (!started || finished) return;
        if (gameView.isRunning()) {
            gameView.pause();
        } else {
            gameView.resume();
        }
    }

    private void showTime() {
        // For example, a total of 600000 and a run time of 75000 leave 525 s, shown as 08:45. The
        // clamp keeps the display at 00:00 rather than negative.
        long remain = Math.max(0, totalTimeMillis - runTimeMillis) / 1000;
        timeTv.setText(String.format(Locale.US, "时间：%02d:%02d", remain / 60, remain % 60));
    }

    private void onGameFinished() {
        // Setting finished stops timerTick and makes the pause sprite do nothing.
        finished = true;
        gameView.pause();
        mBTPresenter.close();
        save(true);
    }

    /**
     * Saves the session through the treatment flow; without a service model it just ends.
     */
    private void save(boolean success) {
        if (treatServiceModel != null) {
            treatSave(success);
        } else {
            finish();
        }
    }

    @Override
    protected void onDisConnectException() {
        super.onDisConnectException();
        // Freezes the board and the clock while the dialog is up. The positive choice drops the
        // read loop and sets started to false, which ends the timer loop. It relabels the button
        // "继续", and the button comes back on when connectSubscriber gets a value. The next press
        // resubscribes with beginTime and runTimeMillis kept. The negative choice saves the
        // session as unfinished.
        gameView.pause();
        DialogCompat.showForceSureAlert(Game.this, "蓝牙已经断开，请连接后重新训练", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                mBTPresenter.close();
                readSubscriber.dispose();
                started = false;
                startBtn.setEnabled(false);
                startBtn.setText("继续");
                connect();
            }
        }, (dialog, which) -> save(false));
    }

    @Override
    public void onBackPressed() {
        // Also reached by the second press of the start button. Confirming marks the session
        // finished, so the timer and the pause sprite stop, then saves it as unfinished.
        DialogCompat.showExitAlert(Game.this, "训练尚未完成,是否退出?", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                finished = true;
                gameView.pause();
                mBTPresenter.close();
                save(false);
            }
        });
    }

    @Override
    protected void toggle(boolean soundOn) {
        super.toggle(soundOn);
        // Keeps the game sounds in line with the menu's sound switch.
        MainActivity.volume = soundOn ? 1f : 0f;
    }

    @Override
    protected long getBeginTime() {
        // Zero if the session was never started.
        return beginTime;
    }

    @Override
    protected long getRunTimeMillis() {
        return runTimeMillis;
    }

    @Override
    protected int getMaxEle() {
        return maxEle;
    }

    @Override
    protected int getMinEle() {
        return minEle;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The board stays paused after coming back; it continues only through the pause sprite,
        // and the clock does not count meanwhile.
        if (gameView != null) gameView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending tick so none runs after the screen is gone.
        timerHandler.removeCallbacks(timerTick);
        if (mBTPresenter != null) mBTPresenter.close();
        if (soundPool != null) {
            soundPool.release();
            // Cleared so nothing uses the released pool.
            soundPool = null;
        }
    }
}
