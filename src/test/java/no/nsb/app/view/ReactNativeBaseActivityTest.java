/*
 * Builds React Native host activities under Robolectric and checks what each one puts in its
 * content view: the JavaScript module name of its root view, launch properties taken from push
 * extras, the local transport tab title, and the switch to another screen through the bottom
 * navigation. Each activity is built with setup(), so it is created, started and resumed before
 * its views are read.
 */
package no.nsb.app.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.obrodex.nsbmob.app.activities.favorites.FavoritesActivity;
import com.obrodex.nsbmob.app.activities.itinerary.BookingActivity;
import com.obrodex.nsbmob.app.activities.legacyprofile.CreateNewProfileRNActivity;
import com.obrodex.nsbmob.app.activities.localoperators.LocalOperatorType;
import com.obrodex.nsbmob.app.activities.localoperators.LocalOperatorsActivity;
import com.obrodex.nsbmob.app.activities.profile.ProfileActivity;
import com.obrodex.nsbmob.app.activities.order.ticketlist.TicketListActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import no.nsb.app.view.navigation.ActivityRouter;

@RunWith(RobolectricTestRunner.class)
public class ReactNativeBaseActivityTest {

	@Test
	public void eachHostScreenStartsItsComponent() {
		// A linked map keeps insertion order, so screens are checked in the order listed. Each
		// activity class maps to the module name its root view must carry.
		Map<Class<? extends ReactNativeBaseActivity>, String> screens = new LinkedHashMap<>();
		screens.put(BookingActivity.class, "Booking");
		screens.put(FavoritesActivity.class, "Favorites");
		screens.put(LocalOperatorsActivity.class, "LocalOperators");
		screens.put(ProfileActivity.class, "Profile");
		screens.put(CreateNewProfileRNActivity.class, "NewProfile");
		for (Map.Entry<Class<? extends ReactNativeBaseActivity>, String> screen : screens.entrySet()) {
			ReactNativeBaseActivity activity = Robolectric.buildActivity(screen.getKey()).setup().get();
			// For these screens the root view is expected as the first child of
			// android.R.id.content. The tab screen below differs: there the root view sits inside
			// a layout.
			ViewGroup content = activity.findViewById(android.R.id.content);
			assertEquals(screen.getValue(), ((ReactRootView) content.getChildAt(0)).getJSModuleName());
		}
	}

	@Test
	public void localOperatorChoiceNamesTheLocalTransportTab() {
		ReactNativeBaseActivity activity = Robolectric.buildActivity(LocalOperatorsActivity.class).setup().get();
		// fromName takes the lower-case key, while the expected tab title is "Kolumbus" with a
		// capital. The tab is looked up by the RUTER router entry.
		activity.setLocalOperatorType(LocalOperatorType.fromName("kolumbus"));
		assertEquals("Kolumbus", activity.getNavigationItem(ActivityRouter.RUTER).getTitle().toString());
	}

	@Test
	public void tabScreenHandsItsComponentAndPushPropsToTheRootView() {
		// The push bundle travels under pushActionIntentExtras. Its ticket_id key reaches the root
		// view's properties as ticketId, and an order id that is absent is expected as the empty
		// string, not null.
		Bundle push = new Bundle();
		push.putString("ticket_id", "T1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketListActivity.class)
				.putExtra("pushActionIntentExtras", push)
				.putExtra(BottomNavigationActivity.EXTRA_ACTIVE_NAVIGATION_ITEM, ActivityRouter.TICKETS.name());
		TicketListActivity activity = Robolectric.buildActivity(TicketListActivity.class, intent).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// On tab screens the content holds a layout whose child 0 is the React root view and whose
		// child 1 is the bottom navigation.
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		ReactRootView rootView = (ReactRootView) layout.getChildAt(0);
		assertEquals("Tickets", rootView.getJSModuleName());
		assertEquals("T1", rootView.getAppProperties().getString("ticketId"));
		assertEquals("", rootView.getAppProperties().getString("orderId"));

		BottomNavigationView navigation = (BottomNavigationView) layout.getChildAt(1);
		assertEquals(activity.getSelectedNavigationItem().getItemId(), navigation.getSelectedItemId());
		// Menu items are picked by the router enum's ordinal, so the menu order must match the
		// enum order for JOURNEY to land on the journey item.
		navigation.setSelectedItemId(navigation.getMenu().getItem(ActivityRouter.JOURNEY.ordinal()).getItemId());
		// Selecting another item starts an activity. Robolectric records the intent, which must
		// target BookingActivity and carry the chosen item's enum name as its extra.
		Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(BookingActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(ActivityRouter.JOURNEY, ActivityRouter.valueOf(started.getStringExtra(BottomNavigationActivity.EXTRA_ACTIVE_NAVIGATION_ITEM)));
	}
}
