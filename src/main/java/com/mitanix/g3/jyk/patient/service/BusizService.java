package com.mitanix.g3.jyk.patient.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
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

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Describe：病历（亲友关系、个人病历、生育信息、照片病历）和设备相关的service.
 * POST bodies are wrapped in BaseRequestYY; the two device reads are GETs with query parameters.
 */
public interface BusizService {

    /**
     * 查询亲友关系（每个亲友一本病历）
     */
    @POST("v1/casebook/relation/query")
    Observable<ResponseYY<List<QueryRelationResp>>> queryRelation(@Body BaseRequestYY<QueryRelationReq> base);

    /**
     * 新建/修改个人病历，response为病历id(cid)
     */
    @POST("v1/casebook/save")
    Observable<ResponseYY<String>> casebookSave(@Body BaseRequestYY<CaseBookSaveReq> base);

    /**
     * 查询个人病历（含生育信息列表）
     */
    @POST("v1/casebook/get")
    Observable<ResponseYY<CaseBookGetResp>> casebookGet(@Body BaseRequestYY<CaseBookGetReq> base);

    /**
     * 保存生育信息
     */
    @POST("v1/casebook/birth/save")
    Observable<ResponseYY<NullResp>> casebookBirthSave(@Body BaseRequestYY<CaseBookBirthSaveReq> base);

    /**
     * 查询一条生育信息
     */
    @POST("v1/casebook/birth/get")
    Observable<ResponseYY<CaseBookBirthInfo>> casebookBirthGet(@Body BaseRequestYY<CaseBookBirthInfoReq> base);

    /**
     * 照片病历列表（分页）
     */
    @POST("v1/casebook/photo/list")
    Observable<ResponseYY<CasebookPhotoListResp>> casebookPhotoList(@Body BaseRequestYY<CasebookPhotoListReq> base);

    /**
     * 删除照片病历
     */
    @POST("v1/casebook/photo/delete")
    Observable<ResponseYY<NullResp>> casebookPhotoDel(@Body BaseRequestYY<CasebookPhotoDelReq> base);

    /**
     * 添加照片病历（照片先经uploadFile上传，这里保存url）
     */
    @POST("v1/casebook/photo/add")
    Observable<ResponseYY<NullResp>> casebookPhotoAdd(@Body BaseRequestYY<BusizTask.CasebookPhotoAddReq> base);

    /**
     * 用户已绑定的设备
     */
    @GET("v1/equipment/query")
    Observable<ResponseYY<List<EquipmentQueryResp>>> equipmentquery(@Query("uid") String uid);

    /**
     * 设备的激活码
     */
    @GET("v1/equipment/activecode/query")
    Observable<ResponseYY<EquipmentCodeResp>> activecodequery(@Query("uid") String uid, @Query("sn") String sn);

    /**
     * 解绑设备
     */
    @POST("v1/equipment/unbind")
    Observable<ResponseYY<NullResp>> equipmentunbind(@Body BaseRequestYY<EquipmentunbindReq> base);
}
