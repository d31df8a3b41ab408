/*
 * Builds a DownloadingTicketBadge with a green progress colour from an attribute set, then drives
 * its animation by advancing the main looper's clock. Thirty seconds of an unfinished download
 * leave progress at 99 with the badge still running. After markFinished, one more second takes
 * progress to 100 and ends the run.
 */
package com.obrodex.nsbmob.app.widget.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.obrodex.nsbmob.app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The badge fills while a ticket downloads and completes only once the download is finished. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingTicketBadgeTest {

	@Test
	public void progressWaitsForTheFinishedDownloadThenCompletes() {
		DownloadingTicketBadge badge = new DownloadingTicketBadge(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(R.attr.badgeProgressColor, "#00ff00").build());
		assertEquals(Color.GREEN, badge.progressColor);

		badge.startDownload(null);
		// idleFor moves Robolectric's main looper clock ahead and runs everything posted up to
		// that time, so no real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(99, badge.progress);
		assertTrue(badge.isRunning());

		badge.markFinished();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(100, badge.progress);
		// The completion animation has played and ended the run.
		assertFalse(badge.isRunning());
	}
}
