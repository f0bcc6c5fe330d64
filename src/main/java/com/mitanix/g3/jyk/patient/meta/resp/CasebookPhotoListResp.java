/*
 * Page of case book photos, each with an id, creation time and url. Photos parsed from the answer
 * keep isGroup at its default false because the field is transient.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import java.util.List;

public class CasebookPhotoListResp {
    public List<CasebookPhotoListResp.Photo> data;


    public static class Photo {
        public String photoId;
        public String createTime;
        /** True for a day header row built by the photo screen; not part of the JSON. */
        public transient boolean isGroup;
        public String photoUrl;

    }
}
