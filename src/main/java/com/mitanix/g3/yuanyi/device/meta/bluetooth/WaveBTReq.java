/*
 * Builds the waveform frame written to the device. setData stores the four parameters and returns
 * this for chaining. getDataForWriting then formats each field with
 * HexTransformUtils.numToHax(value, 2), joins the fields with spaces after the 55 header and
 * appends the check code.
 */
package com.mitanix.g3.yuanyi.device.meta.bluetooth;

import com.mitanix.g3.widget.bluetooth.params.BaseBTReq;
import com.mitanix.g3.widget.bluetooth.utils.HexTransformUtils;

import java.io.Serializable;

/**
 * 发送数据到手柄 波形: frequency (Hz, one byte), pulse width (us, two bytes), work (通) and rest
 * (断) seconds (one byte each): "55 08 05 FF PP PP WW RR KK", e.g. 50 Hz, 200 us, 10 s, 10 s gives
 * "55 08 05 32 00 C8 0A 0A E4".
 */
public class WaveBTReq extends BaseBTReq implements Serializable {

    public static final int COMMAND = 0x05;
    private static final int LENGTH = 8;

    public int frequency;
    public int pulseWidth;
    public int timeWork;
    public int timeRest;

    public WaveBTReq setData(int frequency, int pulseWidth, int timeWork, int timeRest) {
        this.frequency = frequency;
        this.pulseWidth = pulseWidth;
        this.timeWork = timeWork;
        this.timeRest = timeRest;
        return this;
    }

    @Override
    public String getDataForWriting() {
        // Pulse width is the only two-byte field and is sent high byte first. For example, 300 us
        // gives pwHigh 1 and pwLow 44; bits above the low 16 are dropped.
        int pwHigh = (pulseWidth >> 8) & 0xFF;
        int pwLow = pulseWidth & 0xFF;
        // LENGTH and COMMAND come first, then the payload, and the check code is computed from
        // those same values in send order.
        return "55 " + HexTransformUtils.numToHax(LENGTH, 2)
                + " " + HexTransformUtils.numToHax(COMMAND, 2)
                + " " + HexTransformUtils.numToHax(frequency, 2)
                + " " + HexTransformUtils.numToHax(pwHigh, 2)
                + " " + HexTransformUtils.numToHax(pwLow, 2)
                + " " + HexTransformUtils.numToHax(timeWork, 2)
                + " " + HexTransformUtils.numToHax(timeRest, 2)
                + " " + calculateCheckCode(LENGTH, COMMAND, frequency & 0xFF, pwHigh, pwLow,
                timeWork & 0xFF, timeRest & 0xFF);
    }

    @Override
    public String toString() {
        // The text includes the full frame, since getDataForWriting is called here.
        return "WaveBTReq{frequency=" + frequency + ", pulseWidth=" + pulseWidth
                + ", timeWork=" + timeWork + ", timeRest=" + timeRest
                + ", data=" + getDataForWriting() + "}";
    }
}
