/*
 * Plain greenDAO entity. AssessReportInfoDao fills it through the all-args constructor or the
 * setters, and reads it through the getters when binding.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * Assessment report images (local path or URL) with the time they were stored.
 * Stored by {@link AssessReportInfoDao}; fields are public because callers read them directly.
 */
public class AssessReportInfo {
    /**
     * Null until inserted; the DAO then writes the new row id here.
     */
    public Long id;
    public String path;
    /**
     * Primitive, so it defaults to 0 and maps to a NOT NULL column.
     */
    public long time;

    public AssessReportInfo() {
    }

    public AssessReportInfo(Long id, String path, long time) {
        this.id = id;
        this.path = path;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
