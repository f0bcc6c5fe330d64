/*
 * Holds the title list; each TitleInfo pairs a title_id with a title_name.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import java.util.List;

public class TitleQueryResp {
    public List<TitleQueryResp.TitleInfo> titlelist;


    public static class TitleInfo {
        public String title_id;
        public String title_name;

    }
}
