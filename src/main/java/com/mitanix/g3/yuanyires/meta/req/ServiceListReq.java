/*
 * Gson writes uid under the JSON key sn, so the JSON body holds sn rather than uid.
 */
package com.mitanix.g3.yuanyires.meta.req;

import com.google.gson.annotations.SerializedName;

public class ServiceListReq {
    @SerializedName("sn")
    public String uid;
}
