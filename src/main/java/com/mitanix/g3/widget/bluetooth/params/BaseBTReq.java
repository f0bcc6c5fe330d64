/*
 * Base for outgoing device frames: a subclass builds the whole hex text in getDataForWriting,
 * typically with calculateCheckCode for the last byte, and getBytesForWriting turns that text into
 * the bytes written over GATT.
 */
package com.mitanix.g3.widget.bluetooth.params;

import com.mitanix.g3.widget.bluetooth.utils.HexTransformUtils;

/**
 * A frame written to the device. Frames are text "55 LL CC DD.. KK": head 0x55, length LL
 * (bytes after the head), command CC, data, check code KK = 0xFF - (sum of LL, CC and data) & 0xFF.
 */
public abstract class BaseBTReq {

    /**
     * @return the whole frame as hex text, e.g. "55 04 20 00 DB"
     */
    public abstract String getDataForWriting();

    /**
     * @param values the byte values after the head (length, command, data); values above 0xFF
     *               may be passed pre-summed
     * @return the check code as two hex digits
     */
    public String calculateCheckCode(int... values) {
        int sum = 0;
        for (int v : values) {
            sum += v;
        }
        // Only the low byte of the sum counts, so carries are dropped: for "55 04 20 00 DB" the
        // sum 0x04 + 0x20 + 0x00 = 0x24 gives 0xFF - 0x24 = 0xDB.
        return HexTransformUtils.numToHax(0xFF - (sum & 0xFF), 2);
    }

    /**
     * @return the frame as bytes for the GATT write
     */
    public byte[] getBytesForWriting() {
        return HexTransformUtils.stringToBytes(getDataForWriting());
    }
}
