/*
 * Plain entity that TaskInfoDao maps one to one onto a row of TASK_INFO. The no-argument
 * constructor lets the DAO refill an existing instance in place. The five-argument constructor
 * builds a fresh entity from a cursor row, taking the values in column order.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * A task record of a user (task id, status and the time it was stored).
 * Stored by {@link TaskInfoDao}; fields are public because callers read them directly.
 */
public class TaskInfo {
    /**
     * Null until the row is inserted, when the DAO writes the new row id back here;
     * TaskInfoDao.hasKey tests exactly this field for null.
     */
    public Long id;
    public String uid;
    public String taskId;
    public String status;
    /**
     * Primitive, so it is never null and defaults to 0; this matches the NOT NULL TIME column.
     */
    public long time;

    public TaskInfo() {
    }

    public TaskInfo(Long id, String uid, String taskId, String status, long time) {
        this.id = id;
        this.uid = uid;
        this.taskId = taskId;
        this.status = status;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
