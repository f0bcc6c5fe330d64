/*
 * Supplies fixed menus of treatment presets and tracks the one the user picked. Each menu method
 * builds a new list on every subscription, emits it once and completes. Within a list, the entries
 * made with the true-flag constructor carry no settings and open each block of numbered ids that
 * follows. setSelectItem stores the choice in a plain field and also pushes it into a LiveData, so
 * callers can either read it directly or observe changes.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.presenter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.MainActivity;
import com.mitanix.g3.yuanyi.device.meta.info.EleFeedbackInfo;
import com.mitanix.g3.yuanyi.device.meta.info.TempFastMuscleInfo;
import com.mitanix.g3.yuanyi.device.meta.info.TempFastSlowInfo;
import com.mitanix.g3.yuanyi.device.meta.info.TempSlowMuscleInfo;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TreatmentsPresenter {

    /**
     * Only setSelectItem writes this, and LiveData does not skip equal values, so observers see
     * every selection, including a repeat of the same item.
     */
    private MutableLiveData<TreatmentsItem> mLiveData = new MutableLiveData<>();
    /**
     * Mirrors the last value pushed to the LiveData; it is null until the first selection.
     */
    private TreatmentsItem selectItem;
    /**
     * Two blocks: ids 1 to 11 after the entry with id 0, then ids from 21 to 31 after the entry
     * with id 200. Each numbered entry attaches its settings through setWaveBtReq, whose
     * TreatmentsItem result goes straight into add.
     */
    public Observable<List<TreatmentsItem>> getNeuromuscularTreatPlans() {
        return Observable.create(emitter -> {
            List<TreatmentsItem> treatmentsItems = new ArrayList<>();
            // Made with the flag constructor and given no settings, unlike the numbered entries
            // that follow it.
            treatmentsItems.add(new TreatmentsItem(true, 0, "产后康复"));
            treatmentsItems.add(new TreatmentsItem(1, "促进泌乳").setWaveBtReq(40, 300, 10, 2));
            treatmentsItems.add(new TreatmentsItem(2, "乳腺疏通").setWaveBtReq(60, 200, 8, 8));
            treatmentsItems.add(new TreatmentsItem(3, "产后尿潴留").setWaveBtReq(40, 300, 8, 8));
            treatmentsItems.add(new TreatmentsItem(4, "子宫复旧").setWaveBtReq(60, 300, 8, 8));
            treatmentsItems.add(new TreatmentsItem(5, "胃肠排气").setWaveBtReq(60, 300, 6, 3));
            treatmentsItems.add(new TreatmentsItem(6, "卵巢恢复").setWaveBtReq(2, 250, 8, 5));
            treatmentsItems.add(new TreatmentsItem(7, "腰背酸痛").setWaveBtReq(5, 300, 10, 10));
            treatmentsItems.add(new TreatmentsItem(8, "腰背疼痛").setWaveBtReq(50, 200, 8, 10));
            treatmentsItems.add(new TreatmentsItem(9, "镇痛").setWaveBtReq(100, 150, 9, 1));
            treatmentsItems.add(new TreatmentsItem(10, "腹直肌分离").setWaveBtReq(50, 200, 8, 10));
            treatmentsItems.add(new TreatmentsItem(11, "塑形").setWaveBtReq(30, 300, 8, 3));
            treatmentsItems.add(new TreatmentsItem(11, "妊娠纹淡化").setWaveBtReq(50, 300, 10, 4));

            treatmentsItems.add(new TreatmentsItem(true, 200, "盆底训练"));
            treatmentsItems.add(new TreatmentsItem(21, "膀胱过度活跃").setWaveBtReq(10, 200, 6, 8));
            treatmentsItems.add(new TreatmentsItem(22, "轻微肌肉松弛").setWaveBtReq(50, 200, 8, 10));
            treatmentsItems.add(new TreatmentsItem(23, "重度肌肉松弛").setWaveBtReq(50, 250, 6, 12));
            treatmentsItems.add(new TreatmentsItem(24, "压力性尿失禁").setWaveBtReq(50, 200, 8, 10));
            treatmentsItems.add(new TreatmentsItem(25, "轻度器官脱垂").setWaveBtReq(50, 200, 8, 10));
            treatmentsItems.add(new TreatmentsItem(27, "急迫性尿失禁").setWaveBtReq(40, 200, 8, 8));
            treatmentsItems.add(new TreatmentsItem(28, "混合型尿失禁").setWaveBtReq(10, 200, 6, 8));
            treatmentsItems.add(new TreatmentsItem(29, "慢性尿储留").setWaveBtReq(25, 300, 10, 2));
            treatmentsItems.add(new TreatmentsItem(30, "子宫复旧").setWaveBtReq(40, 200, 8, 8));
            treatmentsItems.add(new TreatmentsItem(31, "产后尿潴留").setWaveBtReq(40, 200, 8, 8));
            // The whole list goes out in one onNext, so subscribers get every entry at once rather
            // than one emission per item.
            emitter.onNext(treatmentsItems);
            emitter.onComplete();
        });
    }

    /**
     * One block, ids 101 to 105, after the entry with id 100. Each entry chains setWaveBtReq and
     * then setEleFeedbackInfo, so both builder calls must return a TreatmentsItem for add to
     * accept the result.
     */
    public Observable<List<TreatmentsItem>> getElectromyographyTreatPlans() {
        return Observable.create(emitter -> {
            List<TreatmentsItem> treatmentsItems = new ArrayList<>();
            treatmentsItems.add(new TreatmentsItem(true, 100, "盆底训练"));
            // These EleFeedbackInfo arguments differ from those of the next four entries only in
            // the third value.
            treatmentsItems.add(new TreatmentsItem(101, "盆底痛").setWaveBtReq(10, 300,10,10).setEleFeedbackInfo(new EleFeedbackInfo(15,10,10,1,10)));
            treatmentsItems.add(new TreatmentsItem(102, "轻微肌肉松弛").setWaveBtReq(50, 200,10,10).setEleFeedbackInfo(new EleFeedbackInfo(15,10,15,1,10)));
            treatmentsItems.add(new TreatmentsItem(103, "重度肌肉松弛").setWaveBtReq(50, 300,10,10).setEleFeedbackInfo(new EleFeedbackInfo(15,10,15,1,10)));
            treatmentsItems.add(new TreatmentsItem(104, "压力性尿失禁").setWaveBtReq(50, 200,10,10).setEleFeedbackInfo(new EleFeedbackInfo(15,10,15,1,10)));
            treatmentsItems.add(new TreatmentsItem(105, "轻度器官脱垂").setWaveBtReq(30, 300,10,10).setEleFeedbackInfo(new EleFeedbackInfo(15,10,15,1,10)));
            emitter.onNext(treatmentsItems);
            emitter.onComplete();
        });
    }


    /**
     * Three blocks, opened by ids 200, 250 and 300, each with five levels numbered 1 to 5 above
     * the block id. Each block uses its own template class: two values for the first block, three
     * for the second, five for the third.
     */
    public Observable<List<TreatmentsItem>> getKegelTreatPlans() {
        return Observable.create(emitter -> {
            List<TreatmentsItem> treatmentsItems = new ArrayList<>();
            treatmentsItems.add(new TreatmentsItem(true, 200, "快肌模板"));
            treatmentsItems.add(new TreatmentsItem(201, "初级（10uv）").setKegelTemp(new TempFastMuscleInfo(10,10)));
            treatmentsItems.add(new TreatmentsItem(202, "中初级（20uv）").setKegelTemp(new TempFastMuscleInfo(20,10)));
            treatmentsItems.add(new TreatmentsItem(203, "中级（30uv）").setKegelTemp(new TempFastMuscleInfo(30,10)));
            treatmentsItems.add(new TreatmentsItem(204, "中高级（50uv）").setKegelTemp(new TempFastMuscleInfo(50,10)));
            treatmentsItems.add(new TreatmentsItem(205, "高级（70uv）").setKegelTemp(new TempFastMuscleInfo(70,10)));


            treatmentsItems.add(new TreatmentsItem(true, 250, "慢肌模板"));
            treatmentsItems.add(new TreatmentsItem(251, "初级（10uv）").setKegelTemp(new TempSlowMuscleInfo(10,10,10)));
            treatmentsItems.add(new TreatmentsItem(252, "中初级（20uv）").setKegelTemp(new TempSlowMuscleInfo(20,10,10)));
            treatmentsItems.add(new TreatmentsItem(253, "中级（30uv）").setKegelTemp(new TempSlowMuscleInfo(30,10,10)));
            treatmentsItems.add(new TreatmentsItem(254, "中高级（50uv）").setKegelTemp(new TempSlowMuscleInfo(50,10,10)));
            treatmentsItems.add(new TreatmentsItem(255, "高级（70uv）").setKegelTemp(new TempSlowMuscleInfo(60,10,10)));

            treatmentsItems.add(new TreatmentsItem(true, 300, "快慢肌模板"));
            treatmentsItems.add(new TreatmentsItem(301, "初级（10uv）").setKegelTemp(new TempFastSlowInfo(10,10,10,10,10)));
            treatmentsItems.add(new TreatmentsItem(302, "中初级（20uv）").setKegelTemp(new TempFastSlowInfo(20,10,20,10,10)));
            treatmentsItems.add(new TreatmentsItem(303, "中级（30uv）").setKegelTemp(new TempFastSlowInfo(30,10,30,10,10)));
            treatmentsItems.add(new TreatmentsItem(304, "中高级（50uv）").setKegelTemp(new TempFastSlowInfo(40,10,40,10,10)));
            treatmentsItems.add(new TreatmentsItem(305, "高级（70uv）").setKegelTemp(new TempFastSlowInfo(50,10,50,10,10)));
            // Like the other menus, the list is rebuilt for each subscriber, so changing an entry
            // in one emitted list does not affect later subscriptions.
            emitter.onNext(treatmentsItems);
            emitter.onComplete();
        });
    }

    /**
     * One block after id 400: the first two entries pair a template with a GIF address, and the
     * third has no template.
     */
    public Observable<List<TreatmentsItem>> getMultimediaTreatPlans() {
        return Observable.create(emitter -> {
            List<TreatmentsItem> treatmentsItems = new ArrayList<>();
            treatmentsItems.add(new TreatmentsItem(true, 400, "固定方案"));
            treatmentsItems.add(new TreatmentsItem(401, "肌力训练")
                    .setKegelTemp(new TempFastMuscleInfo(20, 10))
                    .setGifUrl("http://ac-vsyanmwh.clouddn.com/43a5c720a4e296e030e7.gif"));
            treatmentsItems.add(new TreatmentsItem(402, "耐力训练")
                    .setKegelTemp(new TempSlowMuscleInfo(20, 10, 10))
                    .setGifUrl("http://ac-vsyanmwh.clouddn.com/b280a940075ed736f955.gif"));
            // Carries no template and no GIF; only its target activity class is set.
            treatmentsItems.add(new TreatmentsItem(403, "精准训练")
                    .setTargetTreatActivity(MainActivity.class));
            emitter.onNext(treatmentsItems);
            emitter.onComplete();
        });
    }

    /**
     * LiveData.setValue must run on the main thread, so this method must too. The field is set
     * first, so getSelectItem already returns the new item while observers are being notified.
     */
    public void setSelectItem(TreatmentsItem selectItem) {
        this.selectItem = selectItem;
        this.mLiveData.setValue(this.selectItem);
    }

    /**
     * Reads the field directly rather than going through the LiveData.
     */
    public TreatmentsItem getSelectItem() {
        return selectItem;
    }

    /**
     * Exposed as LiveData rather than MutableLiveData, so only setSelectItem can change the value.
     */
    public LiveData<TreatmentsItem> getSelectLiveData(){
        return mLiveData;
    }
}
