/*
 * Wraps each request body in BaseRequestYY, sends it through a BusizService taken from
 * RetrofitUtil and composes RetrofitUtil's schedulers onto the result. The two queries and
 * generatorAssessment map the envelope with RespParseYY; treatSave checks the envelope itself and
 * emits it unchanged.
 */
package com.mitanix.g3.yuanyi.device.busiz.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.ResponseException;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyi.device.meta.req.GeneratorAssessmentReq;
import com.mitanix.g3.yuanyi.device.meta.req.TreatItemQueryReq;
import com.mitanix.g3.yuanyi.device.meta.req.TreatPlanQueryReq;
import com.mitanix.g3.yuanyi.device.meta.req.TreatSaveReq;
import com.mitanix.g3.yuanyi.device.meta.resp.GeneratorAssessmentResp;
import com.mitanix.g3.yuanyi.device.meta.resp.TreatPlanQueryResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatItemQueryResp;

import io.reactivex.Observable;

/**
 * Static entry points over the device BusizService. The queries unwrap the payload with
 * RespParseYY; treatSave hands back the envelope (the caller only needs to know it was stored)
 * but still fails the stream on a non-"200" answer.
 */
public class BusizTask {

    private static BusizService service() {
        // Obtained again on every call; no service is cached in this class.
        return RetrofitUtil.getInstance().build().create(BusizService.class);
    }

    public static Observable<TreatItemQueryResp> queryTreatItem(String recipeId) {
        BaseRequestYY<TreatItemQueryReq> base = new BaseRequestYY<>();
        // Only recipeId is set on the request.
        base.request = new TreatItemQueryReq();
        base.request.recipeId = recipeId;
        return service().queryTreatItem(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<TreatPlanQueryResp> queryTreatPlan(TreatPlanQueryReq req) {
        BaseRequestYY<TreatPlanQueryReq> base = new BaseRequestYY<>();
        base.request = req;
        return service().queryTreatPlan(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<ResponseYY> treatSave(TreatSaveReq req) {
        BaseRequestYY<TreatSaveReq> base = new BaseRequestYY<>();
        base.request = req;
        return service().treatSave(base)
                .map(resp -> {
                    // A null envelope becomes an error with RespParseYY.NO_ANSWER, so subscribers
                    // get onError instead of a null item.
                    if (resp == null) {
                        throw new ResponseException(RespParseYY.NO_ANSWER, "服务器无响应");
                    }
                    if (!resp.isSuccess()) {
                        // A failed answer becomes an error carrying the server's resCode and
                        // resMsg.
                        throw new ResponseException(resp.resCode, resp.resMsg);
                    }
                    return (ResponseYY) resp;
                })
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<GeneratorAssessmentResp> generatorAssessment(GeneratorAssessmentReq req) {
        BaseRequestYY<GeneratorAssessmentReq> base = new BaseRequestYY<>();
        base.request = req;
        return service().generatorAssessment(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
}
