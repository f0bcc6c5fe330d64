/*
 * Every method wraps its request in BaseRequestYY, gets a BusizService proxy from service() and
 * returns an Observable that sends nothing until it is subscribed. Payload methods pipe the reply
 * through RespParseYY and applySchedulers. casebookSave stops at subscribeOn(io), and
 * casebookPhotoDel checks resCode itself. equipmentquery also writes the first device's sn into
 * the shared static SessionYY.sn, so readers of that field see the result of the last successful
 * device query.
 */
package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.ResponseException;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookBirthInfoReq;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookBirthSaveReq;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookGetReq;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookSaveReq;
import com.mitanix.g3.jyk.patient.meta.req.CasebookPhotoDelReq;
import com.mitanix.g3.jyk.patient.meta.req.CasebookPhotoListReq;
import com.mitanix.g3.jyk.patient.meta.req.EquipmentunbindReq;
import com.mitanix.g3.jyk.patient.meta.req.QueryRelationReq;
import com.mitanix.g3.jyk.patient.meta.resp.CaseBookBirthInfo;
import com.mitanix.g3.jyk.patient.meta.resp.CaseBookGetResp;
import com.mitanix.g3.jyk.patient.meta.resp.CasebookPhotoListResp;
import com.mitanix.g3.jyk.patient.meta.resp.EquipmentCodeResp;
import com.mitanix.g3.jyk.patient.meta.resp.EquipmentQueryResp;
import com.mitanix.g3.jyk.patient.meta.resp.QueryRelationResp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Static entry points over BusizService. Most unwrap the payload with RespParseYY and apply the
 * shared schedulers. casebookSave and casebookPhotoDel hand back the envelope: the case-book
 * screen needs the server's confirm code, and the photo screen subscribes with a ResponseYY
 * subscriber.
 */
public class BusizTask {

    /**
     * Body of casebookPhotoAdd: the photo urls already uploaded through uploadFile.
     */
    public static class CasebookPhotoAddReq {
        public String uid;
        public String casebookId;
        public String fromUid;
        /**
         * Urls of photos that were already uploaded; this task sends the list as given and checks
         * neither emptiness nor duplicates.
         */
        public List<String> photoUrls;
    }

    /**
     * Called once per task method, so each returned Observable has its own service proxy; nothing
     * is cached in this class.
     */
    private static BusizService service() {
        return RetrofitUtil.getInstance().build().create(BusizService.class);
    }

    /**
     * 亲友关系
     */
    public static Observable<List<QueryRelationResp>> queryRelation(QueryRelationReq req) {
        BaseRequestYY<QueryRelationReq> base = new BaseRequestYY<>();
        base.request = req;
        return service().queryRelation(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The envelope comes back as is on the io scheduler, so the caller can tell a saved case book
     * (200, response = cid) from a duplicate that needs confirming.
     */
    public static Observable<ResponseYY<String>> casebookSave(CaseBookSaveReq req) {
        BaseRequestYY<CaseBookSaveReq> base = new BaseRequestYY<>();
        base.request = req;
        // Without RespParseYY, a non-200 envelope also reaches onNext, so the subscriber must
        // check resCode before it reads the cid in response.
        return service().casebookSave(base)
                .subscribeOn(Schedulers.io());
    }

    public static Observable<CaseBookGetResp> casebookGet(CaseBookGetReq req) {
        BaseRequestYY<CaseBookGetReq> base = new BaseRequestYY<>();
        base.request = req;
        return service().casebookGet(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The payload type is NullResp, so subscribers treat onNext as the success signal rather than
     * reading data from it.
     */
    public static Observable<NullResp> casebookBirthSave(CaseBookBirthSaveReq req) {
        BaseRequestYY<CaseBookBirthSaveReq> base = new BaseRequestYY<>();
        base.request = req;
        return service().casebookBirthSave(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<CaseBookBirthInfo> casebookBirthGet(CaseBookBirthInfoReq req) {
        BaseRequestYY<CaseBookBirthInfoReq> base = new BaseRequestYY<>();
        base.request = req;
        return service().casebookBirthGet(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<CasebookPhotoListResp> casebookPhotoList(CasebookPhotoListReq req) {
        BaseRequestYY<CasebookPhotoListReq> base = new BaseRequestYY<>();
        base.request = req;
        return service().casebookPhotoList(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * A non-200 envelope is turned into a ResponseException, so only a real deletion reaches
     * onNext.
     */
    public static Observable<ResponseYY> casebookPhotoDel(CasebookPhotoDelReq req) {
        BaseRequestYY<CasebookPhotoDelReq> base = new BaseRequestYY<>();
        base.request = req;
        return service().casebookPhotoDel(base)
                .map(resp -> {
                    // The code is compared as the string "200"; a null resCode also fails this
                    // test and becomes a ResponseException.
                    if (!"200".equals(resp.resCode)) {
                        throw new ResponseException(resp.resCode, resp.resMsg);
                    }
                    // The cast drops the NullResp type argument to match the raw ResponseYY that
                    // this method returns.
                    return (ResponseYY) resp;
                })
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<NullResp> casebookPhotoAdd(CasebookPhotoAddReq req) {
        BaseRequestYY<CasebookPhotoAddReq> base = new BaseRequestYY<>();
        base.request = req;
        return service().casebookPhotoAdd(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 已绑定设备
     */
    public static Observable<List<EquipmentQueryResp>> equipmentquery(String uid) {
        // If the request fails, doOnNext never runs and SessionYY.sn keeps its previous value. The
        // write happens before compose, so SessionYY.sn is already updated when observers receive
        // the list.
        return service().equipmentquery(uid)
                .map(new RespParseYY<>())
                // The session remembers the first bound device (SessionYY.sn), null when none.
                .doOnNext(list -> SessionYY.sn = list == null || list.isEmpty() ? null : list.get(0).sn)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 激活码
     */
    public static Observable<EquipmentCodeResp> activecodequery(String uid, String sn) {
        // uid and sn are sent as query parameters, and Retrofit leaves out any parameter whose
        // value is null.
        return service().activecodequery(uid, sn)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * 解绑设备
     */
    public static Observable<NullResp> equipmentunbind(EquipmentunbindReq req) {
        BaseRequestYY<EquipmentunbindReq> base = new BaseRequestYY<>();
        base.request = req;
        // Unbinding does not clear SessionYY.sn; in this class only equipmentquery updates it.
        return service().equipmentunbind(base)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
}
