/*
 * Builds TreatPlanQueryResp plans, either locally from up to four recipe records or through the
 * base class's cached network query. The network overloads store their arguments in fields that
 * callNetInterface and getCacheTag read later, so those fields must be set before queryFromNet
 * runs.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.presenter;

import com.mitanix.g3.yuanyi.device.busiz.service.BusizTask;
import com.mitanix.g3.yuanyi.device.meta.req.TreatPlanQueryReq;
import com.mitanix.g3.yuanyi.device.meta.resp.TreatPlanQueryResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatItemQueryResp;

import io.reactivex.Observable;

import java.util.List;

/**
 * 处方
 */

public class TreatPlanQuerier extends BaseCacheQuerier<TreatPlanQueryResp> {
    private String uid;
    private String casebookId;
    private TreatPlanQueryReq treatPlanQueryReq;

    public TreatPlanQuerier() {
        // Same value as in TreatItemQuerier: 432,000,000, which is five days in milliseconds.
        super(5 * 24 * 60 * 60 * 1000);
    }

    public Observable<TreatPlanQueryResp> queryTreatment(List<TreatItemQueryResp> items) {
        // These reads run at call time, not at subscription, so an empty list throws
        // IndexOutOfBoundsException straight to the caller.
        TreatPlanQueryResp res = new TreatPlanQueryResp();
        res.oneRecipe = items.get(0).recipeId;
        res.oneTime = items.get(0).recipeTime;
        res.oneRecipeName = items.get(0).recipeName;

        // Slots fill in order: with three items, slots one to three hold them and slot four keeps
        // its default; any items past the fourth are ignored.
        if (items.size() >= 2) {
            res.twoRecipe = items.get(1).recipeId;
            res.twoTime = items.get(1).recipeTime;
            res.twoRecipeName = items.get(1).recipeName;
        }

        if (items.size() >= 3) {
            res.threeRecipe = items.get(2).recipeId;
            res.threeTime = items.get(2).recipeTime;
            res.threeRecipeName = items.get(2).recipeName;
        }

        if (items.size() >= 4) {
            res.fourRecipe = items.get(3).recipeId;
            res.fourTime = items.get(3).recipeTime;
            res.fourRecipeName = items.get(3).recipeName;
        }

        // On each subscription, emits the finished plan once and then completes.
        return Observable.create(emitter -> {
            emitter.onNext(res);
            emitter.onComplete();
        });

    }

    public Observable<TreatPlanQueryResp> queryTreatment(String uid, String casebook, int planIndex) {
        this.uid = uid;
        this.casebookId = casebook;
        // flatMap re-emits each response unchanged, as a one-item stream that then completes.
        return queryFromNet()
                .flatMap(planResp -> Observable.create(emitter -> {
                    emitter.onNext(planResp);
                    emitter.onComplete();
                }));
    }

    public Observable<TreatPlanQueryResp> queryTreatment(TreatPlanQueryReq planReq) {
        this.treatPlanQueryReq = planReq;
        return queryFromNet()
                .flatMap(planResp -> Observable.create(emitter -> {
                    emitter.onNext(planResp);
                    emitter.onComplete();
                }));
    }

    @Override
    protected Observable<TreatPlanQueryResp> callNetInterface() {
        // Sends the request stored by queryTreatment(TreatPlanQueryReq).
        return BusizTask.queryTreatPlan(treatPlanQueryReq);
    }

    @Override
    protected String getCacheTag() {
        // With uid u1 and casebook c9 the tag is TreatPlanQuerier_u1_c9; when neither field has
        // been set, both parts read null.
        return "TreatPlanQuerier_" + uid + "_" + casebookId;
    }

    public static class PlanNoFoundException extends Exception {
        public int planIndex;

        PlanNoFoundException(int planIndex) {
            // The message appends the plan index to a fixed text, and the index is also kept in
            // the field.
            super("找到不对应的训练方案：id: " + planIndex);
            this.planIndex = planIndex;
        }
    }

}
