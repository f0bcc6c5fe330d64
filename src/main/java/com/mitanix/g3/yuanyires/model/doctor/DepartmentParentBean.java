/*
 * Holds one parent department: its code, its name, a selection flag and its list of
 * DepartmentChildBean children. The getter returns the stored list itself.
 */
package com.mitanix.g3.yuanyires.model.doctor;

import java.util.List;

public class DepartmentParentBean {
    private boolean select;
    /**
     * Null until setChildFaculty is called.
     */
    private List<DepartmentChildBean> childFaculty;
    private String code;
    private String parentName;

    public boolean isSelect() {
        return select;
    }
    public void setSelect(boolean select) {
        this.select = select;
    }
    public List<DepartmentChildBean> getChildFaculty() {
        return childFaculty;
    }
    public void setChildFaculty(List<DepartmentChildBean> childFaculty) {
        this.childFaculty = childFaculty;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getParentName() {
        return parentName;
    }
    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
