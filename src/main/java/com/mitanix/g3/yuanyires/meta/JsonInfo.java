/*
 * Holds one cached JSON text under a string tag, which JsonInfoDao uses as the table key, so the
 * table keeps at most one record per tag. The time is a primitive long and is 0 until set.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * JSON cache of network results, one record per cache tag, with the time it was written.
 * Stored by {@link JsonInfoDao}; fields are public because callers read them directly.
 */
public class JsonInfo {
    public String tag;
    public String json;
    public long time;

    public JsonInfo() {
    }

    public JsonInfo(String tag, String json, long time) {
        this.tag = tag;
        this.json = json;
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
