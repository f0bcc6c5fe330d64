/*
 * Builds a space-separated hex frame from fixed header bytes, the stimulation value and a check
 * code from the base class.
 */
package com.mitanix.g3.yuanyi.device.meta.bluetooth;

import com.mitanix.g3.widget.bluetooth.params.BaseBTReq;
import com.mitanix.g3.widget.bluetooth.utils.HexTransformUtils;

/**
 * 发送数据到手柄 电刺激初始值
 *
 */
public class ElectricBTReq extends BaseBTReq {

    private int eleValue;

    public ElectricBTReq setEleValue(int eleValue) {
        this.eleValue = eleValue;
        return this;
    }

    public int getEleValue() {
        return eleValue;
    }

    @Override
    public String getDataForWriting() {
        // The 4 and 6 passed to calculateCheckCode match the 04 and 06 header bytes, with the
        // value added to the 6.
        return "55 04 06 " + HexTransformUtils.numToHax(eleValue, 2) + " " + calculateCheckCode(4, eleValue + 6);
    }
}
