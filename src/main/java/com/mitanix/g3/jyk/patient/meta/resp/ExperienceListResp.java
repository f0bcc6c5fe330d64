/*
 * The paging values come as strings. Each entry in data is a Parcelable ExperienceResp.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import java.util.ArrayList;

/**
 * Page of the user's experience tickets (VoucherTask.experienceTicketList).
 */
public class ExperienceListResp {
    public String pageNo;
    public String dataSize;
    public ArrayList<ExperienceResp> data;
}
