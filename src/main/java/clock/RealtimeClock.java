package clock;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.Executor;

import time.Clock;

/**
 * The device's clock corrected by its offset to a time server. While enabled, each refresh sends
 * parallelizationCount SNTP queries to the host on the executor; every answer calibrates the
 * clock. Until a first calibration, and after invalidate, the clock reads the device's time.
 */
public class RealtimeClock implements Clock, Closeable {

    private static final String TAG = RealtimeClock.class.getName();
    private static final int NTP_PORT = 123;
    /** Seconds from the NTP era's start, 1900, to the Unix epoch. */
    private static final long NTP_EPOCH_OFFSET_SECONDS = 2208988800L;

    private final Executor executor;
    private final String host;
    private final int maxDelayInMilliSeconds;
    private final int parallelizationCount;
    private volatile boolean enabled;
    private volatile Long offset;
    /** Round-trip delay of the sample that set offset; a refresh starts a new round. */
    private long bestDelay = Long.MAX_VALUE;

    public RealtimeClock(Executor executor, String host, int maxDelayInMilliSeconds, int parallelizationCount) {
        this.executor = executor;
        this.host = host;
        this.maxDelayInMilliSeconds = maxDelayInMilliSeconds;
        this.parallelizationCount = parallelizationCount;
    }

    @Override
    public long now() {
        Long o = offset;
        return System.currentTimeMillis() + (o == null ? 0 : o);
    }

    /**
     * Takes one exchange with the time server: requestTime and responseTime are the device's times
     * when the request left and the response came; receiveTime and transmitTime are the server's
     * times when it got the request and sent the response. A round trip slower than the maximum
     * delay is dropped; of a refresh's answers, the fastest round trip sets the offset.
     */
    public synchronized void calibrate(long requestTime, long responseTime, long transmitTime, long receiveTime) {
        long delay = (responseTime - requestTime) - (transmitTime - receiveTime);
        if (delay <= maxDelayInMilliSeconds && delay < bestDelay) {
            bestDelay = delay;
            offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
        }
    }

    public synchronized void setEnabled(boolean enabled) {
        boolean wasEnabled = this.enabled;
        this.enabled = enabled;
        if (enabled && !wasEnabled && offset == null) {
            refresh();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Starts a new round of queries to the host; a disabled clock queries nothing.
     */
    public synchronized void refresh() {
        if (!enabled) {
            return;
        }
        bestDelay = Long.MAX_VALUE;
        for (int i = 0; i < parallelizationCount; i++) {
            executor.execute(this::query);
        }
    }

    /**
     * Forgets the offset, so the clock reads the device's time until the next answer.
     */
    public synchronized void invalidate() {
        offset = null;
        refresh();
    }

    @Override
    public void close() throws IOException {
        setEnabled(false);
    }

    private void query() {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(maxDelayInMilliSeconds);
            byte[] buffer = new byte[48];
            // Leap indicator 0, version 3, mode 3 (client).
            buffer[0] = 0x1B;
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT);
            long requestTime = System.currentTimeMillis();
            socket.send(request);
            socket.receive(new DatagramPacket(buffer, buffer.length));
            long responseTime = System.currentTimeMillis();
            calibrate(requestTime, responseTime, readTimestamp(buffer, 40), readTimestamp(buffer, 32));
        } catch (IOException e) {
            Log.d(TAG, "No time from " + host, e);
        }
    }

    /** An NTP timestamp, 32 bits of seconds and 32 of fraction, as epoch milliseconds. */
    private static long readTimestamp(byte[] buffer, int index) {
        long seconds = readUnsignedInt(buffer, index);
        long fraction = readUnsignedInt(buffer, index + 4);
        return (seconds - NTP_EPOCH_OFFSET_SECONDS) * 1000 + (fraction * 1000 >>> 32);
    }

    private static long readUnsignedInt(byte[] buffer, int index) {
        return ((buffer[index] & 0xFFL) << 24) | ((buffer[index + 1] & 0xFFL) << 16) | ((buffer[index + 2] & 0xFFL) << 8) | (buffer[index + 3] & 0xFFL);
    }
}
