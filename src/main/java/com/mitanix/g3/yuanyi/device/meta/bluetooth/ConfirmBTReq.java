/*
 * Supplies a fixed hex frame as its written data, the same for every instance.
 */
package com.mitanix.g3.yuanyi.device.meta.bluetooth;

import com.mitanix.g3.widget.bluetooth.params.BaseBTReq;

/**
 * 发送数据到手柄, 查看手柄是否连接
 *
 */
public class ConfirmBTReq extends BaseBTReq {

    @Override
    public String getDataForWriting() {
        return "55 04 20 00 DB";
    }
}
