/*
 * Removes photos of one case book. photoId lists every id to delete in one call.
 */
package com.mitanix.g3.jyk.patient.meta.req;

import java.util.List;

public class CasebookPhotoDelReq {
    public String fromUid;
    public String uid;
    public String casebookId;
    public List<String> photoId;

}
