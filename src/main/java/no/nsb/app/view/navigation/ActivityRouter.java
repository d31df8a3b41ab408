/*
 * Lists the bottom navigation tabs, each tied to the root Activity class of its tab and a title
 * string resource. BottomNavigationActivity adds one menu item per value with id 10 plus the
 * ordinal, and maps a selected item back to its tab through that ordinal. The declaration order
 * therefore sets both the tab order and the menu ids.
 */
package no.nsb.app.view.navigation;

import android.app.Activity;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.favorites.FavoritesActivity;
import com.obrodex.nsbmob.app.activities.itinerary.BookingActivity;
import com.obrodex.nsbmob.app.activities.localoperators.LocalOperatorsActivity;
import com.obrodex.nsbmob.app.activities.order.ticketlist.TicketListActivity;
import com.obrodex.nsbmob.app.activities.profile.ProfileActivity;

/**
 * The items of the bottom navigation, each with the root screen of its tab.
 */
public enum ActivityRouter {
    /**
     * Ordinals 0 to 4 become menu ids 10 to 14, e.g. TICKETS is id 12; JOURNEY is also the default
     * home route.
     */
    JOURNEY(BookingActivity.class, R.string.navigation_journey),
    FAVORITES(FavoritesActivity.class, R.string.navigation_favorites),
    TICKETS(TicketListActivity.class, R.string.navigation_tickets),
    /**
     * The local transport tab: LocalOperatorActivity reports it as its tab, and
     * ReactNativeBaseActivity may retitle it with an operator's name.
     */
    RUTER(LocalOperatorsActivity.class, R.string.navigation_local_operators),
    PROFILE(ProfileActivity.class, R.string.navigation_profile);

    private final Class<? extends Activity> activityClass;
    private final int titleResId;

    ActivityRouter(Class<? extends Activity> activityClass, int titleResId) {
        this.activityClass = activityClass;
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * Gives the root screen that is started when this tab is selected.
     */
    public static Class<? extends Activity> getActivityClass(ActivityRouter item) {
        return item.activityClass;
    }
}
