package com.mitanix.g3.yuanyires.meta.req;

/**
 * Public strings name a guide type and a service by id and type.
 */
public class OneContentReq {
    public String guideType;
    public String servId;
    public String servType;

}
