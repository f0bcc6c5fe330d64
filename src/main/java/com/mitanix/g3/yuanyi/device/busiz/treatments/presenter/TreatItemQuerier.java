/*
 * Turns recipe records into TreatmentsItem values, either by picking from a list the caller
 * supplies or by a cached network lookup keyed on a recipe id. The list overload of queryTreatment
 * stores the list and the id overload stores the id. Both the list search and the network call
 * read those stored fields, so each lookup depends on the matching overload having run first.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.presenter;

import com.mitanix.g3.yuanyi.device.busiz.service.BusizTask;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;
import com.mitanix.g3.yuanyires.meta.resp.TreatItemQueryResp;

import io.reactivex.Observable;

import java.util.List;

public class TreatItemQuerier extends BaseCacheQuerier<TreatItemQueryResp> {
    List<TreatItemQueryResp> items;
    String recipeId;

    public TreatItemQuerier() {
        // 5 * 24 * 60 * 60 * 1000 is 432,000,000, which is five days in milliseconds and fits in
        // an int.
        super(5 * 24 * 60 * 60 * 1000);
    }

    public Observable<TreatmentsItem> queryTreatment(List<TreatItemQueryResp> items, boolean firstOnly) {
        this.items = items;
        return Observable.create(emitter -> {
            // This runs inside create, so it runs at subscription; an empty list throws
            // IndexOutOfBoundsException here, and create delivers that as onError.
            TreatItemQueryResp oneRecipe = items.get(0);
            // With firstOnly set, the scan is skipped; otherwise results of FINISHED, FINISHED and
            // then any other value pick the third entry.
            if (!firstOnly) {
                // first unfinished recipe, otherwise stays on the first one
                for (TreatItemQueryResp res : items) {
                    if (!"FINISHED".equals(res.recipeResult)) {
                        oneRecipe = res;
                        break;
                    }
                }
            }

            if (oneRecipe != null) {
                emitter.onNext(TreatmentsItem.generateTreatment(oneRecipe));
            } else {
                emitter.onError(new TreatmentNoFoundException("所有处方都已完成"));
            }
        });
    }

    public Observable<TreatmentsItem> queryTreatment(String recipeId, boolean byNet) {
        this.recipeId = recipeId;
        if (byNet) {
            return queryTreatmentByNet(recipeId);
        } else {
            return queryTreatmentByList(recipeId);
        }
    }

    private Observable<TreatmentsItem> queryTreatmentByList(String recipeId) {
        return Observable.create(emitter -> {
            TreatItemQueryResp res = null;
            // Searches the list stored by the list overload; the first item whose recipeId is
            // equal wins, and no match ends in TreatmentNoFoundException with an empty message.
            for (TreatItemQueryResp item : items) {
                if (recipeId.equals(item.recipeId)) {
                    res = item;
                    break;
                }
            }

            if (res != null) {
                emitter.onNext(TreatmentsItem.generateTreatment(res));
            } else {
                emitter.onError(new TreatmentNoFoundException(""));
            }
        });
    }

    public Observable<TreatmentsItem> queryTreatmentByNet(String recipeId) {
        // query comes from the base class; a null response becomes a TreatmentNoFoundException
        // whose message names the recipe id.
        return query()
                .flatMap(res -> Observable.create(emitter -> {
                    if (res != null) {
                        emitter.onNext(TreatmentsItem.generateTreatment(res));
                    } else {
                        emitter.onError(new TreatmentNoFoundException("找不到处方id：" + recipeId));
                    }
                    emitter.onComplete();
                }));
    }

    @Override
    protected Observable<TreatItemQueryResp> callNetInterface() {
        // Sends the recipeId stored by queryTreatment(String, boolean).
        return BusizTask.queryTreatItem(recipeId);
    }

    @Override
    protected String getCacheTag() {
        // The tag contains no recipe id, so every recipe shares this one tag.
        return "TreatItemQuerier";
    }

    public static class TreatmentNoFoundException extends Exception {
        public String oneRecipe;

        TreatmentNoFoundException(String oneRecipe) {
            super(oneRecipe);
            this.oneRecipe = oneRecipe;
        }
    }

}
