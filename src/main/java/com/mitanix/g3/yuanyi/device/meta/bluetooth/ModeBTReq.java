/*
 * Writes a caller-chosen mode frame unchanged; if setMode was never called, getDataForWriting
 * returns null.
 */
package com.mitanix.g3.yuanyi.device.meta.bluetooth;

import com.mitanix.g3.widget.bluetooth.params.BaseBTReq;

/**
 * 发送数据到手柄 模式
 *
 */
public class ModeBTReq extends BaseBTReq {

    private String mode;

    public ModeBTReq setMode(String mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public String getDataForWriting() {
        return mode;
    }
}
