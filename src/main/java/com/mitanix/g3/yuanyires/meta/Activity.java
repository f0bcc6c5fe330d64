/*
 * Serializable holder for activity records: public strings for id, name, organizer, start and end
 * times, texts, banner and code, plus an int notify value.
 */
package com.mitanix.g3.yuanyires.meta;

import java.io.Serializable;

/**
 * 描述:活动
 */

public class Activity implements Serializable {
    public String activityId;
    public String name;
    public String organizer;
    public String startTime;
    public String endTime;
    public String desc;
    public String introduction;
    public String banner;
    public String activityCode;
    public int notify;
}
