// Stand-in for the Bluetooth pelvic-floor trainer (the "圆小汀" handle), a device that is not here. Under
// Robolectric it plays the device through the framework's Bluetooth shadows: it is found by a BLE scan,
// accepts the GATT connection, offers one service with a writable and a notifying characteristic, takes
// the command frames the app writes and answers with notification frames through the app's own
// BluetoothGattCallback. The shadows live in the test class path only, so they are reached by
// reflection (see Shadows below).
package com.mitanix.g3.stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.utils.BTConfig;
import com.mitanix.g3.widget.bluetooth.utils.HexTransformUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The trainer. Frames are "55 LL CC DD.. KK" (LL = bytes after 55, KK = 0xFF - (sum of LL, CC, DD..)
 * &amp; 0xFF). It takes: 20 confirm, 03 mode (00 detection / 01 stimulation), 04 output (00 stop / 01
 * start), 05 wave, 06 current. It sends: 01 sync "55 05 01 MM SS KK" (mode, output) once notifications
 * are switched on (again every {@link #SYNC_REPEAT_MS} ms until confirmed) and in answer to a confirm;
 * 11 battery "55 04 11 BB KK" when confirmed and then every {@link #BATTERY_PERIOD_MS} ms; 10
 * myoelectric "55 05 10 HH LL KK" (uV) every {@link #SAMPLE_PERIOD_MS} ms while confirmed and in
 * detection mode with the output stopped.
 * <p>
 * Link events (connection, sync, answers) come from the device's own thread, as from a real Bluetooth
 * stack. The battery and myoelectric stream is paced by the main looper's clock (Robolectric's
 * SystemClock), so ShadowLooper.idleFor(...) moves it on together with the app's timers.
 */
public final class PelvicTrainer {

    public static final String DEFAULT_NAME = "YXT-PF01";
    public static final String DEFAULT_ADDRESS = "A4:C1:38:5E:20:01";

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

    public static final long CONNECT_DELAY_MS = 30;
    public static final long SYNC_REPEAT_MS = 1000;
    public static final long SAMPLE_PERIOD_MS = 100;
    public static final long BATTERY_PERIOD_MS = 10000;

    public static final int MODE_DETECTION = 0;
    public static final int MODE_STIMULATION = 1;

    private static final int CMD_SYNC = 0x01;
    private static final int CMD_MODE = 0x03;
    private static final int CMD_OUTPUT = 0x04;
    private static final int CMD_WAVE = 0x05;
    private static final int CMD_CURRENT = 0x06;
    private static final int CMD_MYOELECTRIC = 0x10;
    private static final int CMD_BATTERY = 0x11;
    private static final int CMD_CONFIRM = 0x20;

    private static volatile PelvicTrainer current;

    private final String mName;
    private final String mAddress;
    private final BluetoothDevice mDevice;
    private final ScheduledExecutorService mThread;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Object mNotifyLock = new Object();

    // Device state (the values the sync frame reports and the commands change).
    private volatile int mMode = MODE_DETECTION;
    private volatile int mOutput = 0;
    private volatile int mCurrent = 0;
    private volatile int[] mWave;
    private volatile boolean mConfirmed;

    // Sample values a test sets.
    private volatile int[] mMyoelectric = {0};
    private volatile int mBattery = 100;
    private int mSampleIndex;

    private volatile boolean mRefuseConnection;
    private volatile boolean mPoweredOn = true;

    // The link.
    private volatile BluetoothGatt mGatt;
    private volatile BluetoothGattCallback mAppCallback;
    private volatile BluetoothGattCharacteristic mNotify;
    private volatile boolean mConnected;
    private volatile boolean mNotifying;
    private ScheduledFuture<?> mSyncRepeat;
    private boolean mStreaming;
    private long mNextBatteryAt;

    private final List<String> mReceived = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> mSent = Collections.synchronizedList(new ArrayList<String>());

    private final Runnable mStreamTick = new Runnable() {
        @Override
        public void run() {
            if (!mStreaming) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (now >= mNextBatteryAt) {
                sendBattery();
                mNextBatteryAt = now + BATTERY_PERIOD_MS;
            }
            if (mMode == MODE_DETECTION && mOutput == 0) {
                int[] values = mMyoelectric;
                sendMyoelectric(values[mSampleIndex++ % values.length]);
            }
            mMain.postDelayed(this, SAMPLE_PERIOD_MS);
        }
    };

    private PelvicTrainer(String name, String address) {
        this.mName = name;
        this.mAddress = address;
        this.mThread = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "pelvic-trainer " + address);
                t.setDaemon(true);
                return t;
            }
        });
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.call(Shadows.extract(adapter), "setEnabled", new Class[]{boolean.class}, true);
        this.mDevice = adapter.getRemoteDevice(address);
        Shadows.call(Shadows.extract(mDevice), "setName", new Class[]{String.class}, name);
        Shadows.setGattConnectionInterceptor(mDevice, new Shadows.GattInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                accept(gatt);
            }
        });
        offerScanResult();
    }

    /** Switches the default trainer on (Bluetooth adapter on, device in range). */
    public static PelvicTrainer install() {
        return install(DEFAULT_NAME, DEFAULT_ADDRESS);
    }

    /**
     * Switches a trainer on: the Bluetooth adapter is enabled, the device is in range of scans and
     * accepts connections. Any link the app's connector still holds from before is dropped, and an
     * earlier trainer is switched off.
     */
    public static PelvicTrainer install(String name, String address) {
        PelvicTrainer old = current;
        if (old != null) {
            old.shutdown();
        }
        LEBlueToothConnector.getInstance().release();
        current = new PelvicTrainer(name, address);
        return current;
    }

    /** The trainer last installed, or null. */
    public static PelvicTrainer current() {
        return current;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    // ---- values a test sets ----

    /** Myoelectric samples in uV (0..65535), sent in turn, one every SAMPLE_PERIOD_MS. */
    public PelvicTrainer setMyoelectric(int... microVolts) {
        if (microVolts == null || microVolts.length == 0) {
            throw new IllegalArgumentException("at least one sample");
        }
        mMyoelectric = microVolts.clone();
        mSampleIndex = 0;
        return this;
    }

    /** Battery level in percent. */
    public PelvicTrainer setBattery(int percent) {
        mBattery = percent;
        return this;
    }

    /** The state the device reports in its next sync frame (as left over from an earlier session). */
    public PelvicTrainer setState(int mode, int output) {
        mMode = mode;
        mOutput = output;
        return this;
    }

    /** A device that refuses connections (switched off, out of range). */
    public PelvicTrainer setRefuseConnection(boolean refuse) {
        mRefuseConnection = refuse;
        return this;
    }

    // ---- what the device does on a test's word ----

    /** Sends one myoelectric frame now (on the calling thread). */
    public void sendMyoelectric(int microVolts) {
        notifyFrame(CMD_MYOELECTRIC, (microVolts >> 8) & 0xFF, microVolts & 0xFF);
    }

    /** Sends one battery frame now (on the calling thread). */
    public void sendBattery() {
        notifyFrame(CMD_BATTERY, mBattery & 0xFF);
    }

    /** The device drops the link (switched off, battery empty): the app sees a disconnection. */
    public void dropLink() {
        final BluetoothGatt gatt = mGatt;
        linkDown();
        if (gatt != null) {
            onDeviceThread(new Runnable() {
                @Override
                public void run() {
                    Shadows.call(Shadows.extract(gatt), "notifyDisconnection", new Class[]{String.class}, mAddress);
                }
            });
        }
    }

    // ---- what a test reads ----

    /** Every frame the app wrote, as text ("55 04 20 00 DB"), in order. */
    public List<String> getReceivedFrames() {
        synchronized (mReceived) {
            return new ArrayList<>(mReceived);
        }
    }

    /** Every frame the device notified, as text, in order. */
    public List<String> getSentFrames() {
        synchronized (mSent) {
            return new ArrayList<>(mSent);
        }
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isNotifying() {
        return mNotifying;
    }

    public boolean isConfirmed() {
        return mConfirmed;
    }

    public int getMode() {
        return mMode;
    }

    public int getOutput() {
        return mOutput;
    }

    /** The stimulation current last set (command 06). */
    public int getCurrent() {
        return mCurrent;
    }

    /** The wave last set: {frequency Hz, pulse width us, work s, rest s}, or null. */
    public int[] getWave() {
        return mWave == null ? null : mWave.clone();
    }

    // ---- the device side of the link ----

    private void offerScanResult() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        ScanResult result = new ScanResult(mDevice, null, -52, SystemClock.elapsedRealtimeNanos());
        Object shadow = Shadows.extract(scanner);
        Shadows.call(shadow, "addScanResult", new Class[]{ScanResult.class}, result);
        // A scan already running hears the device too.
        @SuppressWarnings("unchecked")
        Set<ScanCallback> running = (Set<ScanCallback>) Shadows.call(shadow, "getScanCallbacks", new Class[0]);
        for (ScanCallback callback : running) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private void accept(final BluetoothGatt gatt) {
        Object shadow = Shadows.extract(gatt);
        final BluetoothGattCallback appCallback = (BluetoothGattCallback) Shadows.call(shadow, "getGattCallback", new Class[0]);
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BTConfig.UUID_CCCD),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        Shadows.call(shadow, "addDiscoverableService", new Class[]{BluetoothGattService.class}, service);
        Shadows.call(shadow, "allowCharacteristicNotification", new Class[]{BluetoothGattCharacteristic.class}, notify);
        Shadows.call(shadow, "setGattCallback", new Class[]{BluetoothGattCallback.class}, new DeviceSide(appCallback));
        linkDown();
        mGatt = gatt;
        mAppCallback = appCallback;
        mNotify = notify;
        if (mThread.isShutdown()) {
            return;
        }
        mThread.schedule(new Runnable() {
            @Override
            public void run() {
                if (mGatt != gatt) {
                    return;
                }
                if (mRefuseConnection || !mPoweredOn) {
                    // GATT error 133: the link could not be made.
                    appCallback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
                    return;
                }
                mConnected = true;
                Shadows.call(Shadows.extract(gatt), "notifyConnection", new Class[]{String.class}, mAddress);
            }
        }, CONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /** Between the shadow gatt and the app's callback: sees what the app writes, passes everything on. */
    private final class DeviceSide extends BluetoothGattCallback {
        private final BluetoothGattCallback mApp;

        DeviceSide(BluetoothGattCallback app) {
            this.mApp = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == mGatt) {
                linkDown();
            }
            mApp.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mApp.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getCharacteristic() == mNotify && descriptor.getValue() != null
                    && descriptor.getValue().length > 0 && descriptor.getValue()[0] != 0) {
                notificationsOn();
            }
            mApp.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] frame = characteristic.getValue();
            if (characteristic.getUuid().equals(WRITE_UUID) && frame != null) {
                take(frame.clone());
            }
            mApp.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mApp.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mApp.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mApp.onMtuChanged(gatt, mtu, status);
        }
    }

    private void notificationsOn() {
        mNotifying = true;
        // Announces its state until the app confirms (the app may start listening a moment later).
        onDeviceThread(new Runnable() {
            @Override
            public void run() {
                sendSync();
                if (mSyncRepeat != null) {
                    mSyncRepeat.cancel(false);
                }
                mSyncRepeat = mThread.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (mConfirmed || !mConnected) {
                            mSyncRepeat.cancel(false);
                            return;
                        }
                        sendSync();
                    }
                }, SYNC_REPEAT_MS, SYNC_REPEAT_MS, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * One frame written by the app: the state changes at once (so a test sees it as soon as the app's
     * write went through); an answer comes from the device thread. Frames with a wrong length or
     * check code are ignored.
     */
    private void take(byte[] bytes) {
        String text = HexTransformUtils.bytesToString(bytes);
        mReceived.add(text);
        int[] b = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            b[i] = bytes[i] & 0xFF;
        }
        if (b.length < 4 || b[0] != 0x55 || b[1] != b.length - 1 || checkCode(b, 1, b.length - 1) != b[b.length - 1]) {
            return;
        }
        int command = b[2];
        switch (command) {
            case CMD_CONFIRM:
                mConfirmed = true;
                onDeviceThread(new Runnable() {
                    @Override
                    public void run() {
                        sendSync();
                    }
                });
                break;
            case CMD_MODE:
                mMode = b[3];
                if (mMode == MODE_STIMULATION) {
                    mOutput = 0;
                }
                break;
            case CMD_OUTPUT:
                mOutput = b[3] == 1 && mMode == MODE_STIMULATION ? 1 : 0;
                break;
            case CMD_WAVE:
                if (b.length >= 9) {
                    mWave = new int[]{b[3], (b[4] << 8) | b[5], b[6], b[7]};
                }
                break;
            case CMD_CURRENT:
                mCurrent = b[3];
                break;
            default:
                break;
        }
        updateStream();
    }

    private void updateStream() {
        final boolean on = mConnected && mNotifying && mConfirmed;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (on && !mStreaming && mConnected) {
                    mStreaming = true;
                    mNextBatteryAt = SystemClock.uptimeMillis();
                    mMain.post(mStreamTick);
                } else if (!on) {
                    stopStream();
                }
            }
        });
    }

    private void stopStream() {
        mStreaming = false;
        mMain.removeCallbacks(mStreamTick);
    }

    private void linkDown() {
        mConnected = false;
        mNotifying = false;
        mConfirmed = false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stopStream();
        } else {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    stopStream();
                }
            });
        }
    }

    private void sendSync() {
        notifyFrame(CMD_SYNC, mMode & 0xFF, mOutput & 0xFF);
    }

    private void notifyFrame(int command, int... data) {
        BluetoothGatt gatt = mGatt;
        BluetoothGattCallback app = mAppCallback;
        BluetoothGattCharacteristic notify = mNotify;
        if (gatt == null || app == null || notify == null || !mConnected || !mNotifying) {
            return;
        }
        int[] frame = new int[data.length + 4];
        frame[0] = 0x55;
        frame[1] = data.length + 3;
        frame[2] = command;
        System.arraycopy(data, 0, frame, 3, data.length);
        frame[frame.length - 1] = checkCode(frame, 1, frame.length - 1);
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            bytes[i] = (byte) frame[i];
        }
        synchronized (mNotifyLock) {
            mSent.add(HexTransformUtils.bytesToString(bytes));
            notify.setValue(bytes);
            // The app's callback is called directly on the sending thread: the main looper for the
            // battery and myoelectric stream, and the device thread for sync frames. Android
            // itself delivers onCharacteristicChanged on a binder thread, or on the Handler given
            // to connectGatt.
            app.onCharacteristicChanged(gatt, notify);
        }
    }

    /** 0xFF - (sum of b[from..to-1]) &amp; 0xFF. */
    static int checkCode(int[] b, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += b[i];
        }
        return (0xFF - (sum & 0xFF)) & 0xFF;
    }

    /** Runs on the device's own thread; nothing runs once the device is switched off. */
    private void onDeviceThread(Runnable r) {
        try {
            mThread.execute(r);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // Switched off: the device does nothing more.
        }
    }

    private void shutdown() {
        mPoweredOn = false;
        linkDown();
        mGatt = null;
        mThread.shutdownNow();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "PelvicTrainer{%s %s mode=%d output=%d confirmed=%b}",
                mName, mAddress, mMode, mOutput, mConfirmed);
    }

    /** Robolectric's shadows, reached by reflection (they are on the test class path only). */
    static final class Shadows {

        interface GattInterceptor {
            void onNewGattConnection(BluetoothGatt gatt);
        }

        static Object extract(Object real) {
            try {
                Class<?> shadow = Class.forName("org.robolectric.shadow.api.Shadow");
                return shadow.getMethod("extract", Object.class).invoke(null, real);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("the device stand-in runs under Robolectric only", e);
            }
        }

        static Object call(Object target, String method, Class<?>[] types, Object... args) {
            try {
                Method m = target.getClass().getMethod(method, types);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(method, cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(target.getClass().getName() + "." + method, e);
            }
        }

        static void setGattConnectionInterceptor(BluetoothDevice device, final GattInterceptor interceptor) {
            Object shadow = extract(device);
            try {
                Class<?> type = Class.forName("org.robolectric.shadows.ShadowBluetoothDevice$BluetoothGattConnectionInterceptor",
                        true, shadow.getClass().getClassLoader());
                Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object p, Method method, Object[] args) {
                        if ("onNewGattConnection".equals(method.getName())) {
                            interceptor.onNewGattConnection((BluetoothGatt) args[0]);
                            return null;
                        }
                        if ("toString".equals(method.getName())) {
                            return "PelvicTrainer interceptor";
                        }
                        if ("hashCode".equals(method.getName())) {
                            return System.identityHashCode(p);
                        }
                        if ("equals".equals(method.getName())) {
                            return p == args[0];
                        }
                        return null;
                    }
                });
                call(shadow, "setGattConnectionInterceptor", new Class[]{type}, proxy);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("the device stand-in runs under Robolectric only", e);
            }
        }
    }
}
