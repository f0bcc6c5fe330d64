/*
 * Holds one relation row keyed by the uid string instead of a generated number, so there is no
 * Long id. All six fields are nullable strings, age and sex included. RelationInfoDao builds
 * instances through the all-fields constructor and refills them through the setters.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * The current case-book relation (casebook id cid) chosen for each user uid.
 * Stored by {@link RelationInfoDao}; fields are public because callers read them directly.
 */
public class RelationInfo {
    /**
     * Primary key; it has to be set before saving, since the column is NOT NULL and nothing
     * assigns it on insert.
     */
    public String uid;
    public String cid;
    public String name;
    public String relation;
    public String sex;
    public String age;

    public RelationInfo() {
    }

    public RelationInfo(String uid, String cid, String name, String relation, String sex, String age) {
        this.uid = uid;
        this.cid = cid;
        this.name = name;
        this.relation = relation;
        this.sex = sex;
        this.age = age;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

}
