/*
 * Case book save request. age and sex are boxed Integers, so they stay null until set.
 */
package com.mitanix.g3.jyk.patient.meta.req;

public class CaseBookSaveReq {
    public String canUpdate;
    public Integer age;
    public String cid;
    public String name;
    public String relation;
    public Integer sex;

}
