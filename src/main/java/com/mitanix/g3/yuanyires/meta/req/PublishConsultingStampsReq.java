/*
 * Request whose conversationNumber is "1" unless the caller changes it.
 */
package com.mitanix.g3.yuanyires.meta.req;

public class PublishConsultingStampsReq {

    public String conversationNumber = "1";
}
