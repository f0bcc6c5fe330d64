/*
 * Saves a treatment plan. The DiseaseSaveReq is wrapped in BaseRequestYY and posted through
 * ProgramService, then RespParseYY unwraps it to DiseaseSaveResp and
 * RetrofitUtil.applySchedulers() is composed.
 */
package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.jyk.patient.meta.req.DiseaseSaveReq;
import com.mitanix.g3.jyk.patient.meta.resp.DiseaseSaveResp;

import io.reactivex.Observable;

/**
 * Describe：治疗方案相关的Task
 */

public class ProgramTask {

    /**
     * 保存治疗方案
     */
    public static Observable<DiseaseSaveResp> diseaseSave(DiseaseSaveReq diseaseSaveReq) {
        // ProgramService.diseaseSave expects the payload under the wrapper's request field.
        BaseRequestYY<DiseaseSaveReq> baseRequestYY = new BaseRequestYY<>();
        baseRequestYY.request = diseaseSaveReq;

        return RetrofitUtil.getInstance().build().create(ProgramService.class)
                .diseaseSave(baseRequestYY)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
}
