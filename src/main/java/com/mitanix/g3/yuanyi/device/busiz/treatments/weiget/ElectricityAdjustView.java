/*
 * Step control for a current value: three buttons change it by -1, +1 or +2, a text view shows it,
 * and each accepted step vibrates the device and notifies the listener. A step that would leave
 * the value at or below 0 or above the maximum is refused with a toast, and the value is restored.
 * After every click all three buttons are disabled and then re-enabled 300 ms later on the main
 * thread. The value from before the last step is kept so a caller can undo it with
 * rollbackEleValue.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.weiget;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyires.ElectTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * @desc 电流大小调节控件
 */
public class ElectricityAdjustView extends LinearLayout implements View.OnClickListener {
    private int mEleValue;
    /**
     * Value before the last click; after a refused step it equals mEleValue, so a rollback then
     * changes nothing.
     */
    private int mOldEleValue;
    /**
     * Inclusive upper bound; the lowest accepted value is 1.
     */
    private int mMaxEleValue = 50;
    private ElectTextView tvValue;
    private Button btnCut1;
    private Button btnAdd1;
    private Button btnAdd2;

    private boolean isEnable;


    public void setEleValue(int value) {
        // Sets the value directly, with no range check, no vibration and no listener call, and
        // leaves mOldEleValue untouched.
        mEleValue = value;
        tvValue.setText("" + mEleValue);
    }

    public ElectricityAdjustView(Context context) {
        this(context, null);
        // A view built in code gets no onFinishInflate from the framework, so it is called here to
        // find the buttons and attach the click handler.
        onFinishInflate();
    }

    public ElectricityAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout comes from getInflateView so a subclass can supply another one; it must
        // contain the four ids looked up in onFinishInflate.
        inflate(context, getInflateView(), this);
    }

    protected int getInflateView() {
        return R.layout.weiget_electricity_adjust_view;
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvValue = findViewById(R.id.ele_adjust_value);
        btnCut1 = findViewById(R.id.ele_adjust_cut1);
        btnAdd1 = findViewById(R.id.ele_adjust_add1);
        btnAdd2 = findViewById(R.id.ele_adjust_add2);

        btnCut1.setOnClickListener(this);
        btnAdd1.setOnClickListener(this);
        btnAdd2.setOnClickListener(this);
    }


    private void onClickInner(View v) {
        // Saved before the change so both the refusal below and rollbackEleValue can restore it.
        mOldEleValue = mEleValue;
        if (R.id.ele_adjust_cut1 == v.getId()) {
            mEleValue -= 1;
        } else if (R.id.ele_adjust_add1 == v.getId()) {
            mEleValue += 1;
        } else if (R.id.ele_adjust_add2 == v.getId()) {
            mEleValue += 2;
        }

        // With max 50: value 1 and -1 give 0, refused; 49 and +2 give 51, refused; 49 and +1 give
        // 50, accepted.
        if (mEleValue <= 0) {
            CustomToast.longShow("电流不能小于0");
            mEleValue = mOldEleValue;
        } else if (mEleValue > mMaxEleValue) {
            CustomToast.longShow("超出最大值");
            mEleValue = mOldEleValue;
        } else {
            tvValue.setText("" + mEleValue);

            //震动
            Vibrator vib = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // vibrate(long) needs the VIBRATE permission in the manifest.
            vib.vibrate(100);

            if (null != onEleValueChangeListener) {
                onEleValueChangeListener.onEleValueChanged(mEleValue);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onClickInner(v);
        //按钮只能按一下，按一下后，需要300ms的使能过渡时间
        setEnable(false);
        // interval with take(1) emits once after 300 ms and completes; observeOn delivers that
        // emission on the main thread, where the buttons may be changed.
        Observable.interval(300, TimeUnit.MILLISECONDS)
                .take(1)//只取一次
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Re-enables unconditionally, including after a setEnable(false) made by
                        // other code in the meantime.
                        setEnable(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setMaxEleValue(int maxEleValue) {
        mMaxEleValue = maxEleValue;
    }


    public void setEnable(boolean isenable) {
        isEnable = isenable;
        btnCut1.setEnabled(isenable);
        btnAdd1.setEnabled(isenable);
        btnAdd2.setEnabled(isenable);
    }

    public void setAlertInfo(boolean show, String info) {

    }

    private OnEleValueChangeListener onEleValueChangeListener;

    public void setOnEleValueChangeListener(OnEleValueChangeListener listener) {
        this.onEleValueChangeListener = listener;
    }

    public interface OnEleValueChangeListener {
        void onEleValueChanged(int value);//当点击按钮后触发
    }

    /**
     * 回滚电流值
     */
    public void rollbackEleValue() {
        // Goes back only one step, so calling it twice leaves the same value; the listener is not
        // notified.
        mEleValue = mOldEleValue;
        tvValue.setText("" + mEleValue);
    }

    public boolean isEnable() {
        return isEnable;
    }

    public int getEleValue() {
        return mEleValue;
    }
}
