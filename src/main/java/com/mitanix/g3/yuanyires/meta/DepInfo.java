/*
 * Holds one department row: a text id, which DepInfoDao uses as the table key and so must be set
 * before insert, and a display name, which may be null.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * Department names keyed by department id.
 * Stored by {@link DepInfoDao}; fields are public because callers read them directly.
 */
public class DepInfo {
    public String depId;
    public String name;

    public DepInfo() {
    }

    public DepInfo(String depId, String name) {
        this.depId = depId;
        this.name = name;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
