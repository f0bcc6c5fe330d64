/*
 * Constants only, all times in milliseconds; BlueToothScanHelper ends each scan SCAN_PERIOD after
 * starting it, and UUID_CCCD is the standard descriptor UUID.
 */
package com.mitanix.g3.widget.bluetooth.utils;

/**
 * Bluetooth link settings: timeouts (milliseconds) of each step and the scan window.
 */
public class BTConfig {

    /** Waiting for the GATT connection. */
    public static final long TIMEOUT_BT_CONNECT = 10000;
    /** Waiting for the service discovery. */
    public static final long TIMEOUT_BT_DISCOVER = 10000;
    /** Waiting for one frame from the device. */
    public static final long TIMEOUT_BT_READ = 5000;
    /** Waiting for one write to be accepted. */
    public static final long TIMEOUT_BT_WRITE = 3000;
    /** Length of one device scan. */
    public static final long SCAN_PERIOD = 15000;

    /** Client characteristic configuration descriptor (enables notifications). */
    public static final String UUID_CCCD = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Private constructor: the class only groups constants and cannot be instantiated from
     * outside.
     */
    private BTConfig() {
    }
}
