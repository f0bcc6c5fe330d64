/*
 * Holds one locally stored chat message: a conversation id, a message id, text content and a time,
 * with a Long row id that ImMsgDao fills in on insert when it is left null. time is a primitive,
 * so it is never null, and a new ImMsg() carries time 0 until it is set.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * Chat messages kept locally per conversation.
 * Stored by {@link ImMsgDao}; fields are public because callers read them directly.
 */
public class ImMsg {
    /**
     * Null marks a message not yet inserted; ImMsgDao.hasKey tests exactly this.
     */
    public Long id;
    public String conversationId;
    public String msgId;
    public String content;
    public long time;

    public ImMsg() {
    }

    public ImMsg(Long id, String conversationId, String msgId, String content, long time) {
        this.id = id;
        this.conversationId = conversationId;
        this.msgId = msgId;
        this.content = content;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
