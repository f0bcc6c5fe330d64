/*
 * Entity holding one pair of resource type and version. type is the table key, so the DAO treats
 * two objects with the same type as the same row.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * Version (MD5 of the JSON) of each synced data resource, keyed by resource type.
 * Stored by {@link DataResInfoDao}; fields are public because callers read them directly.
 */
public class DataResInfo {
    /**
     * Must be set before insert, because the DAO takes it as the key and never generates one.
     */
    public String type;
    public String version;

    /**
     * Leaves both fields null, which is what readEntity into an existing object starts from.
     */
    public DataResInfo() {
    }

    public DataResInfo(String type, String version) {
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
