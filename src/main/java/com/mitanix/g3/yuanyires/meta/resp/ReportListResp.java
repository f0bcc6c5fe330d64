/*
 * Wraps a list of EvaReqortItemModel report rows in one public field.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.util.List;

public class ReportListResp {
    public List<EvaReqortItemModel> data;

}
