package clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RealtimeClockTest {

	private static final long HOUR = 3600000L;

	private static void assertOffset(long expected, RealtimeClock clock) {
		long offset = clock.now() - System.currentTimeMillis();
		assertTrue("offset " + offset, Math.abs(offset - expected) < 50);
	}

	@Test
	public void takesItsOffsetFromTheServersTimeAndDropsSlowRoundTrips() {
		RealtimeClock clock = new RealtimeClock(Runnable::run, "localhost", 1000, 1);
		assertOffset(0, clock);

		// Sent at 1000 and answered at 1100 by a server an hour ahead that took 20 ms.
		clock.calibrate(1000, 1100, HOUR + 1060, HOUR + 1040);
		assertOffset(HOUR, clock);

		// A round trip of 1500 ms is beyond the maximum delay, and a slower one than the best loses.
		clock.calibrate(1000, 2500, 1750, 1750);
		clock.calibrate(1000, 1200, 2 * HOUR + 1100, 2 * HOUR + 1100);
		assertOffset(HOUR, clock);

		clock.invalidate();
		assertOffset(0, clock);
		assertEquals(false, clock.isEnabled());
	}
}
