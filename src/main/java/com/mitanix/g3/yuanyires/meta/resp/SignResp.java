/*
 * Read-only holder of a name and a sign time, both strings.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class SignResp {
    private String name;
    private String signTime;

    public String getName() {
        return name;
    }
    public String getSignTime() {
        return signTime;
    }
}
