package com.mitanix.g3.jyk.patient.meta.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Doctor entry for a multi-type adapter list, with ids, profession, address and face url kept as
 * strings.
 */
public class MyDoctorInfo implements MultiItemEntity {
    public String name;
    public String did;
    public String doctorType;
    public String professionLevelName;
    public String typeName;
    public String acceptUser;
    public String address;
    public String cid;
    public String faceUrl;

    @Override
    public int getItemType() {
        // Calling equals on the literal means a null doctorType gives 0. For example, "-1" gives
        // 1, and "2" or null gives 0.
        return "-1".equals(doctorType) ? 1 : 0;
    }
}
