/*
 * Wraps a list of income detail items in the field content.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import com.mitanix.g3.yuanyires.model.doctor.doctordetail.IncomeDetailitemBean;

import java.util.List;

public class RevenueListResp {

    public List<IncomeDetailitemBean> content;

}
