/*
 * Decodes incoming device frames. create turns the hex text into 0..255 values and checks the
 * head, length and check code. It then hands the command and data bytes to a new instance of the
 * requested subclass, whose parse decides whether to accept them. Only frames that pass every
 * check and are accepted get raw and time set; all others give null.
 */
package com.mitanix.g3.widget.bluetooth.params;

import com.mitanix.g3.widget.bluetooth.utils.HexTransformUtils;

/**
 * A frame received from the device (see {@link BaseBTReq} for the frame layout). Subclasses
 * accept the commands they stand for in {@link #parse(int, int[])}.
 */
public abstract class BaseBTResp {

    /** The frame as received, e.g. "55 04 10 50 9B". */
    public String raw;

    /** Arrival time of the frame, System.currentTimeMillis(). */
    public long time;

    /**
     * @param command the command byte
     * @param data    the data bytes (0..255 each)
     * @return true when this type understands the frame and took its values
     */
    protected abstract boolean parse(int command, int[] data);

    /**
     * Builds a T from a received frame.
     *
     * @return the response, or null when the frame is malformed, has a wrong check code or is not
     * a T
     */
    public static <T extends BaseBTResp> T create(Class<T> cls, String frame) {
        int[] bytes = toUnsigned(frame);
        // At least head, length, command and check code are needed, and the length byte must equal
        // the count of bytes after the head; the 5-byte frame "55 04 10 50 9B" needs 04.
        if (bytes == null || bytes.length < 4 || bytes[0] != 0x55 || bytes[1] != bytes.length - 1) {
            return null;
        }
        int sum = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            sum += bytes[i];
        }
        // Same rule as BaseBTReq.calculateCheckCode over length, command and data: 0x04 + 0x10 +
        // 0x50 = 0x64, and 0xFF - 0x64 = 0x9B matches the last byte.
        if (((0xFF - (sum & 0xFF)) & 0xFF) != bytes[bytes.length - 1]) {
            return null;
        }
        // Data are the bytes between command and check code: [0x50] for the example, an empty
        // array for a 4-byte frame.
        int[] data = new int[bytes.length - 4];
        System.arraycopy(bytes, 3, data, 0, data.length);
        T resp;
        try {
            // Requires an accessible no-argument constructor; without one the failure is thrown,
            // not returned as null.
            resp = cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
        if (!resp.parse(bytes[2], data)) {
            return null;
        }
        resp.raw = frame;
        resp.time = System.currentTimeMillis();
        return resp;
    }

    /**
     * Integer.parseInt's NumberFormatException is an IllegalArgumentException, so non-hex text and
     * odd lengths both yield null here.
     */
    private static int[] toUnsigned(String frame) {
        try {
            byte[] b = HexTransformUtils.stringToBytes(frame);
            int[] out = new int[b.length];
            for (int i = 0; i < b.length; i++) {
                out[i] = b[i] & 0xFF;
            }
            return out;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return raw;
    }
}
