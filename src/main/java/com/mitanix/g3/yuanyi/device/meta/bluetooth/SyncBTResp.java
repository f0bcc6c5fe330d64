/*
 * Parses the sync frame's first two payload bytes into mode and statue; any bytes after them are
 * ignored.
 */
package com.mitanix.g3.yuanyi.device.meta.bluetooth;

import com.mitanix.g3.widget.bluetooth.params.BaseBTResp;

/**
 * State the device reports after connecting, so the app knows which writes it needs:
 * "55 05 01 MM SS KK" with MM the mode (0 detection, 1 stimulation) and SS the output status
 * (0 stopped, 1 running), e.g. "55 05 01 01 00 F8" = stimulation mode, output stopped.
 */
public class SyncBTResp extends BaseBTResp {

    public static final int COMMAND = 0x01;

    public int mode;
    public int statue;

    @Override
    protected boolean parse(int command, int[] data) {
        // A wrong command or fewer than two bytes returns false and leaves both fields unchanged.
        if (command != COMMAND || data.length < 2) return false;
        mode = data[0];
        statue = data[1];
        return true;
    }
}
