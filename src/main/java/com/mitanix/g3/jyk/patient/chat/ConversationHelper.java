/*
 * Process-wide singleton holding two in-memory maps keyed by conversation id, one for doctor info
 * and one for advisory query responses. A setter overwrites any earlier value for the same id, and
 * a getter returns null for an id that was never set. Nothing is persisted or removed.
 */
package com.mitanix.g3.jyk.patient.chat;

import com.mitanix.g3.framework.collect.Maps;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorInfo;
import com.mitanix.g3.yuanyires.meta.resp.AdvisoryqueryResp;

import java.util.Map;

public class ConversationHelper {

    private static final ConversationHelper ourInstance = new ConversationHelper();

    /**
     * Returns the same eagerly created instance on every call, so data stored from one screen can
     * be read from another.
     */
    public static ConversationHelper getInstance() {
        return ourInstance;
    }

    private ConversationHelper() {
    }

    Map<String, DoctorInfo> doctorInfoMap = Maps.newHashMap();
    Map<String, AdvisoryqueryResp> advisoryMap = Maps.newHashMap();

    public void setDoctorInfo(String conversationID, DoctorInfo doctorInfo) {
        doctorInfoMap.put(conversationID, doctorInfo);
    }

    public void setDoctorSAdvisoryquery(String conversationID, AdvisoryqueryResp advisoryquery) {
        advisoryMap.put(conversationID, advisoryquery);
    }

    public AdvisoryqueryResp getDoctorSAdvisoryquery(String conversationID) {
        return advisoryMap.get(conversationID);
    }


    public DoctorInfo getDoctorInfo(String conversationID) {
        return doctorInfoMap.get(conversationID);
    }

}
