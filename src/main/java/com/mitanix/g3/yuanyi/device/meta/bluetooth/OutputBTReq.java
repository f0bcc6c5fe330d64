/*
 * Writes one of two fixed frames, to start or to stop output. The action is sent exactly as set,
 * so callers pass ACTION_START or ACTION_STOP.
 */
package com.mitanix.g3.yuanyi.device.meta.bluetooth;

import com.mitanix.g3.widget.bluetooth.params.BaseBTReq;

/**
 * 发送数据到手柄 启动/停止
 *
 */
public class OutputBTReq extends BaseBTReq {

    public static final String ACTION_START = "55 04 04 01 F6";
    public static final String ACTION_STOP = "55 04 04 00 F7";

    private String action;

    public OutputBTReq setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public String getDataForWriting() {
        return action;
    }
}
