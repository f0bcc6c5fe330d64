/*
 * Holds one dictionary entry: a group name, a code and a display text, with a Long row id that
 * DictDao's table assigns on insert when it is left null. The selected flag is never stored, so
 * entries built from a cursor by DictDao.readEntity(Cursor, int) start unselected.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * Dictionary entries synced at launch from v1/dict/query; groupid names the list (sex, relation, title, department ...), dictid is the code and dictname the text shown.
 * Stored by {@link DictDao}; fields are public because callers read them directly.
 */
public class Dict {
    /**
     * Null until the entry is inserted; DictDao then writes back the SQLite row id.
     */
    public Long id;
    public String groupid;
    public String dictid;
    public String dictname;

    /** Selection state in pickers; not stored. */
    private boolean selected;

    public Dict() {
    }

    public Dict(Long id, String groupid, String dictid, String dictname) {
        this.id = id;
        this.groupid = groupid;
        this.dictid = dictid;
        this.dictname = dictname;
    }

    /** An entry built in code, with a code and a text and no group. */
    public Dict(String dictid, String dictname) {
        this.dictid = dictid;
        this.dictname = dictname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getDictid() {
        return dictid;
    }

    public void setDictid(String dictid) {
        this.dictid = dictid;
    }

    public String getDictname() {
        return dictname;
    }

    public void setDictname(String dictname) {
        this.dictname = dictname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
