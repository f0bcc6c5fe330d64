/*
 * Holds one child department with its id, name and selection flag. It also holds a link to its
 * DepartmentParentBean, which can be set but has no getter here.
 */
package com.mitanix.g3.yuanyires.model.doctor;

public class DepartmentChildBean {
    private boolean select;
    private String id;
    private String name;
    private DepartmentParentBean parent;

    public boolean isSelect() {
        return select;
    }
    public void setSelect(boolean select) {
        this.select = select;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setParent(DepartmentParentBean parent) {
        this.parent = parent;
    }
}
