/*
 * Holds one content string in a public, mutable field.
 */
package com.mitanix.g3.yuanyires.meta.resp;

public class TreatDetailResp {
    public String content;

}
