/*
 * Both lists hold DoctorInfoResp, the type the marker rows extend, so the hits, the marker rows
 * and the recommended doctors can share one adapter list.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

import java.util.List;

/**
 * Doctor search answer: the doctors matching the search (data) and doctors recommended besides
 * them (recommendData).
 */
public class DoctorSearchResp {
    public List<DoctorInfoResp> data;
    public List<DoctorInfoResp> recommendData;
}
