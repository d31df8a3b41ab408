/*
 * Converts between protobuf Timestamps and epoch milliseconds; nanos below a whole millisecond are
 * dropped.
 */
package crypto;

import com.google.protobuf.Timestamp;

public final class TimestampConverter {
    private TimestampConverter() {
    }

    public static long toMillis(Timestamp timestamp) {
        return timestamp.getSeconds() * 1000L + timestamp.getNanos() / 1_000_000;
    }

    public static Timestamp fromMillis(long millis) {
        // floorDiv and floorMod keep the nanos non-negative before the epoch: -1 ms gives seconds
        // -1 and nanos 999000000.
        return Timestamp.newBuilder().setSeconds(Math.floorDiv(millis, 1000L)).setNanos((int) Math.floorMod(millis, 1000L) * 1_000_000).build();
    }
}
