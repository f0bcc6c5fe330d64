package com.mitanix.g3.yuanyires.meta.resp;

/**
 * A doctor's home page as the doctor-detail request returns it: the doctor's info
 * (DoctorInfoResp, shown as the base-info row of the detail list) with the follow state.
 */
public class DoctorHomePage extends DoctorInfoResp {
}
