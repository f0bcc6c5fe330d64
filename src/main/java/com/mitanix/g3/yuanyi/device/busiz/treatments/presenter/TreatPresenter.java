/*
 * Starts treatment sessions by combining the plan querier and the item querier behind one lazily
 * created instance. An entry call yields the first TreatmentsItem with its treatPlan attached,
 * either from a network lookup of one recipe or from a list of recipes the caller passes.
 * gotoNextTreatActivity then advances that plan and finds the next recipe in the list last passed
 * to the list path. It copies the plan and service model onto that item and starts its activity;
 * when the plan has no further recipe, it releases the Bluetooth connector instead.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.presenter;

import android.content.Context;
import android.content.Intent;

import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;
import com.mitanix.g3.yuanyi.device.meta.resp.TreatPlanQueryResp;
import com.mitanix.g3.yuanyires.meta.RelationInfo;
import com.mitanix.g3.yuanyires.meta.resp.ProgrammeStatusResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatItemQueryResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 处方
 */

public class TreatPresenter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TreatPresenter INSTANCE;
    private TreatPlanQuerier treatPlanQuerier = new TreatPlanQuerier();
    private TreatItemQuerier treatItemQuerier = new TreatItemQuerier();


    private TreatPresenter() {
    }

    public static TreatPresenter getInstance() {
        if (INSTANCE == null) {
            synchronized (TreatPresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TreatPresenter();
                }
            }
        }
        return INSTANCE;
    }


    @Deprecated
    public Observable<TreatmentsItem> gotoTreatActivity(RelationInfo relationInfo, Context context, ProgrammeStatusResp programmeStatusResp) {
        return null;
    }

    public Observable<TreatmentsItem> gotoTreatActivity(
            final RelationInfo relationInfo,
            final Context context,
            final int planId,
            final String oneRecipeId) {
        return null;
    }

    public Observable<TreatmentsItem> gotoTreatActivity(Context context, String recipeId) {
        // Fetches the item over the network, then wraps it in a new plan whose first slot holds
        // the item's recipe id, with its shiChang value as the time.
        return treatItemQuerier.queryTreatment(recipeId, true)
                .doOnNext(item -> {
                    item.treatPlan = new TreatPlanQueryResp();
                    item.treatPlan.oneTime = item.shiChang;
                    item.treatPlan.oneRecipe = item.recipeId;
                })

        ;
    }


    public Observable<TreatmentsItem> gotoTreatActivity(Context context, List<TreatItemQueryResp> items, boolean firstOnly) {
        // The plan is built from up to the first four items, and the item is then chosen from the
        // same list; checkHistory receives that item's recipe id before the plan is attached.
        return treatPlanQuerier.queryTreatment(items)
                .flatMap(planQueryResp ->
                        treatItemQuerier.queryTreatment(items, firstOnly)
                                .doOnNext(item -> {
                                    planQueryResp.checkHistory(item.recipeId);
                                    item.treatPlan = planQueryResp;
                                })
                );


    }

    public Observable<TreatmentsItem> gotoNextTreatActivity(Context context, TreatmentsItem preItem) {
        return Observable
                .create((ObservableEmitter<String> emitter) -> {
                    // The result of nextRecipe decides the branch: true emits getRecipe as the
                    // next id, and false ends with PlanNotFoundException; the onComplete after an
                    // error has no effect.
                    if (preItem.treatPlan.nextRecipe()) {
                        emitter.onNext(preItem.treatPlan.getRecipe());
                    } else {
                        emitter.onError(new PlanNotFoundException());
                    }
                    emitter.onComplete();
                })
                .flatMap(recipeId ->
                        treatItemQuerier.queryTreatment(recipeId, false)
                                .doOnNext(item -> {
                                    item.treatPlan = preItem.treatPlan;
                                    item.treatServiceModel = preItem.treatServiceModel;
                                })
                )
                .doOnNext(new JumpTeatAction(context))
                .doOnError(new TreatCompleteAction(context));
    }



    private static class JumpTeatAction implements Consumer<TreatmentsItem> {

        /**
         * The Context is held weakly so the stream does not keep it alive; if it has been
         * collected, no activity starts.
         */
        private WeakReference<Context> wrContext;

        private JumpTeatAction(Context context) {
            this.wrContext = new WeakReference<>(context);
        }


        @Override
        public void accept(TreatmentsItem treatmentsItem) throws Exception {
            Context context = wrContext.get();
            if (context != null) {
                Intent intent = new Intent(context, treatmentsItem.getTargetTreatActivity());
                intent.putExtra("treatmentsItem", treatmentsItem);
                context.startActivity(intent);
            }

        }
    }

    private static class TreatCompleteAction implements Consumer<Throwable> {

        private WeakReference<Context> wrContext;

        private TreatCompleteAction(Context context) {
            this.wrContext = new WeakReference<>(context);
        }


        @Override
        public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
            // Every error is printed, but only the end of the plan releases the connector.
            if (throwable instanceof PlanNotFoundException) {
                //完成所有疗程
                LEBlueToothConnector.getInstance().release();
            }
        }
    }

    public static class PlanNotFoundException extends Exception {

    }

}
