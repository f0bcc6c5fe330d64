package com.mitanix.g3.yuanyires.meta.resp;

import java.util.List;

/**
 * Holds a list of AcademicInfo entries, each an academic id and a name; the list is null unless
 * filled.
 */
public class AcademicqueryResp {
    public List<AcademicqueryResp.AcademicInfo> alist;


    public static class AcademicInfo {
        public String academic_id;
        public String academic_name;

    }
}
