/*
 * Retrofit declarations for patient endpoints: addPatient posts a Patient wrapped in
 * BaseRequestYY, while getPatientList is a GET that sends uid as a query parameter and returns the
 * list inside ResponseYY.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.Patient;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PatientService {

    @POST("v1/patient/add")
    Observable<ResponseYY<Patient>> addPatient(@Body BaseRequestYY<Patient> threeCaringReq);

    @GET("v1/patient/getAddPatientList")
    Observable<ResponseYY<List<Patient>>> getPatientList(@Query("uid") String uid);

}
