/*
 * Drives VippsPaymentActivity and VippsHiddenActivity through Robolectric, with the payment link
 * wrapped in the extras they read. Both refuse a link that points back into this app's own scheme,
 * and the hidden relay reports RESULT_CANCELED. A return link with a malformed percent escape
 * makes the payment activity finish. For a real payment link, the hidden relay starts it and stays
 * open; the return link it later receives through onNewIntent becomes its RESULT_OK result.
 */
package com.obrodex.nsbmob.app.vipps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obrodex.nsbmob.app.vipps.reactnative.VippsPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The relay activities hand a payment link to the Vipps app and its return link back to the app. */
@RunWith(RobolectricTestRunner.class)
public class VippsRelayTest {

	private static final Uri RETURN_LINK = Uri.parse("com.obrodex.nsbmob.app://vipps&status=OK");

	/**
	 * The deep link travels as a nested ACTION_VIEW intent under "vippsPaymentIntent", together
	 * with a fixed GUID under "vippsPaymentIntentGUIID".
	 */
	private static Intent relay(Class<? extends Activity> relay, Uri deepLink) {
		return new Intent(RuntimeEnvironment.getApplication(), relay)
				.putExtra("vippsPaymentIntent", new Intent(Intent.ACTION_VIEW, deepLink))
				.putExtra("vippsPaymentIntentGUIID", "guid-1");
	}

	@Test
	public void aLinkThatOpensThisAppIsRefused() {
		Activity payment = Robolectric.buildActivity(VippsPaymentActivity.class,
				relay(VippsPaymentActivity.class, RETURN_LINK)).setup().get();
		assertNull(shadowOf(payment).getNextStartedActivity());
		assertTrue(payment.isFinishing());

		Activity hidden = Robolectric.buildActivity(VippsHiddenActivity.class,
				relay(VippsHiddenActivity.class, RETURN_LINK)).setup().get();
		assertNull(shadowOf(hidden).getNextStartedActivity());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(hidden).getResultCode());
		assertTrue(hidden.isFinishing());
	}

	@Test
	public void aLinkWithAStrayPercentSignIsNoCallback() {
		Activity payment = Robolectric.buildActivity(VippsPaymentActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("com.obrodex.nsbmob.app://vipps&status=OK&discount=100%"))).setup().get();
		assertTrue(payment.isFinishing());
	}

	@Test
	public void hiddenRelayOpensVippsAndReturnsItsReturnLinkAsResult() {
		ActivityController<VippsHiddenActivity> controller = Robolectric.buildActivity(VippsHiddenActivity.class,
				relay(VippsHiddenActivity.class, Uri.parse("vipps://pay?token=abc"))).setup();
		VippsHiddenActivity hidden = controller.get();
		assertEquals(Uri.parse("vipps://pay?token=abc"), shadowOf(hidden).getNextStartedActivity().getData());
		// The relay is still open: it waits for the return link instead of finishing.
		assertFalse(hidden.isFinishing());

		// The Vipps app opens the return link; the manifest routes it to the waiting relay.
		Intent callback = new Intent(Intent.ACTION_VIEW, RETURN_LINK);
		// queryIntentActivities resolves against the manifest, so this proves the return link is
		// routed to VippsHiddenActivity.
		assertTrue(hidden.getPackageManager().queryIntentActivities(callback, 0).stream()
				.anyMatch(info -> info.activityInfo.name.equals(VippsHiddenActivity.class.getName())));
		// pause, newIntent and resume replay how a running activity receives a new intent.
		controller.pause().newIntent(callback).resume();
		assertEquals(Activity.RESULT_OK, shadowOf(hidden).getResultCode());
		// The result is the very Intent object that was delivered.
		assertSame(callback, shadowOf(hidden).getResultIntent());
		assertTrue(hidden.isFinishing());
	}
}
