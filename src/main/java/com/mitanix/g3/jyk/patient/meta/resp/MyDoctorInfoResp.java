package com.mitanix.g3.jyk.patient.meta.resp;

import java.util.List;

/**
 * Wraps the doctor list. Each MyDoctorInfo chooses its own row type.
 */
public class MyDoctorInfoResp {
    public List<MyDoctorInfo> data;

}
