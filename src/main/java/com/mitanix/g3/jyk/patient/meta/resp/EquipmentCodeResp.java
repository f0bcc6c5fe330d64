package com.mitanix.g3.jyk.patient.meta.resp;

import java.util.List;

/**
 * Device code list with each code's creation time, plus the account's nickname and phone number.
 */
public class EquipmentCodeResp {
    public List<CodeData> data;
    public String nickname;
    public String phonenum;


    public static class CodeData {
        public String code;
        public String createTime;

    }
}
