/*
 * Holds one push message as a nullable Long key, three nullable strings and a primitive time. The
 * no-argument constructor gives an empty instance, and PushInfoDao turns a cursor row into an
 * object through the all-fields constructor or the setters.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * Received push messages.
 * Stored by {@link PushInfoDao}; fields are public because callers read them directly.
 */
public class PushInfo {
    /**
     * Null until saved; PushInfoDao then stores the new row id here.
     */
    public Long id;
    public String title;
    public String content;
    public String type;
    /**
     * Primitive, so it is never null; an instance whose time was never set saves 0.
     */
    public long time;

    public PushInfo() {
    }

    public PushInfo(Long id, String title, String content, String type, long time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.type = type;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
