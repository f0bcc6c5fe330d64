/*
 * Parses one unsolicited device frame into either a myoelectric sample or a battery level. It sets
 * type so the reader knows which of the two fields holds the new value; the other field keeps
 * whatever it held before.
 */
package com.mitanix.g3.yuanyi.device.meta.bluetooth;

import com.mitanix.g3.widget.bluetooth.params.BaseBTResp;

/**
 * A value the device sends on its own while reading in a loop: either the myoelectric sample
 * (type 2, command 0x10, value in uV as one or two bytes high first, e.g. "55 05 10 01 2C BD" =
 * 300 uV) or the battery level (type 1, command 0x11, percent, e.g. "55 04 11 50 9A" = 80%).
 */
public class BatteryOrMyoelectricBTResp extends BaseBTResp {

    public static final int COMMAND_MYOELECTRIC = 0x10;
    public static final int COMMAND_BATTERY = 0x11;

    public static final int TYPE_BATTERY = 1;
    public static final int TYPE_MYOELECTRIC = 2;

    /** 2: 肌电检测数据，1: 电量数据 */
    public int type;
    public int myoelectric;
    public int battery;

    @Override
    protected boolean parse(int command, int[] data) {
        // An empty payload is refused for both commands, and nothing is changed.
        if (data.length < 1) return false;
        if (command == COMMAND_MYOELECTRIC) {
            type = TYPE_MYOELECTRIC;
            int value = 0;
            for (int b : data) {
                // Folds the bytes high first, so {0x03, 0xE8} becomes 3 << 8 | 232 = 1000.
                value = (value << 8) | b;
            }
            myoelectric = value;
            return true;
        } else if (command == COMMAND_BATTERY) {
            type = TYPE_BATTERY;
            battery = data[0];
            return true;
        }
        return false;
    }
}
