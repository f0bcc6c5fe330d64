/*
 * Thin wrappers over PatientService that return the ResponseYY as is, leaving status and data
 * handling to the caller, and subscribe on Schedulers.io() without switching the delivery thread.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.Patient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PatientTask {

    public static Observable<ResponseYY<Patient>> addPatient(Patient patient) {
        // The patient becomes the request payload of a fresh envelope.
        BaseRequestYY<Patient> req = new BaseRequestYY<>();
        req.request = patient;

        return RetrofitUtil.getInstance().build().create(PatientService.class)
                .addPatient(req)
                .subscribeOn(Schedulers.io());
    }

    /**
     * uid travels in the query string, so uid 42 is sent as ?uid=42 on the GET.
     */
    public static Observable<ResponseYY<List<Patient>>> getPatientList(String uid) {

        return RetrofitUtil.getInstance().build().create(PatientService.class)
                .getPatientList(uid)
                .subscribeOn(Schedulers.io());
    }
}
