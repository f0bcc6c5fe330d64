/*
 * Holds one sort option: a name, a type and whether it is the selected option. It is a plain
 * mutable bean with a getter and setter per field and no validation.
 */
package com.mitanix.g3.yuanyires.meta;

public class Sort {
    private boolean selected;
    private String name;
    private String type;

    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
