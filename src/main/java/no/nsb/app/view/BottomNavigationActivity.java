package no.nsb.app.view;

import android.content.Intent;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrodex.nsbmob.app.R;

import no.nsb.app.view.navigation.ActivityRouter;

/**
 * A screen under a tab of the bottom navigation. The tab travels in the intent that starts the
 * screen; a screen started without one (such as the splash) shows no navigation bar.
 */
public class BottomNavigationActivity extends AppCompatActivity {

    public static final String EXTRA_ACTIVE_NAVIGATION_ITEM = "activeNavigationItem";

    private static final int MENU_ID_OFFSET = 10;

    private BottomNavigationView navigationView;

    /** The tab that the app opens on. */
    protected ActivityRouter getHomeRoute() {
        return ActivityRouter.JOURNEY;
    }

    /** This screen's tab, or the home route when it was started without one. */
    public ActivityRouter getActiveNavigationItem() {
        String name = getIntent().getStringExtra(EXTRA_ACTIVE_NAVIGATION_ITEM);
        return name != null ? ActivityRouter.valueOf(name) : getHomeRoute();
    }

    /** Starts a screen under the given tab. */
    public void startActivityWithActiveNavigationItem(Intent intent, ActivityRouter activityRouter) {
        intent.putExtra(EXTRA_ACTIVE_NAVIGATION_ITEM, activityRouter.name());
        startActivity(intent);
    }

    public void toggleTabBar() {
        getNavigationView().setVisibility(getNavigationView().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** The menu item of this screen's tab; its id is 10 more than the tab's index. */
    public MenuItem getSelectedNavigationItem() {
        return getNavigationItem(getActiveNavigationItem());
    }

    /** Marks the tickets tab until it is opened. */
    public void showNewTicketNotification() {
        getNavigationItem(ActivityRouter.TICKETS).setTitle(R.string.navigation_tickets_new);
    }

    protected MenuItem getNavigationItem(ActivityRouter item) {
        return getNavigationView().getMenu().findItem(MENU_ID_OFFSET + item.ordinal());
    }

    private BottomNavigationView getNavigationView() {
        if (navigationView == null) {
            navigationView = new BottomNavigationView(this);
            navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
            Menu menu = navigationView.getMenu();
            for (ActivityRouter item : ActivityRouter.values()) {
                menu.add(Menu.NONE, MENU_ID_OFFSET + item.ordinal(), item.ordinal(), item.getTitleResId());
            }
            getSelectedNavigationItem().setChecked(true);
            navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    ActivityRouter item = ActivityRouter.values()[menuItem.getItemId() - MENU_ID_OFFSET];
                    if (item != getActiveNavigationItem()) {
                        Intent intent = new Intent(BottomNavigationActivity.this, ActivityRouter.getActivityClass(item));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityWithActiveNavigationItem(intent, item);
                    }
                    return true;
                }
            });
        }
        return navigationView;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (!getIntent().hasExtra(EXTRA_ACTIVE_NAVIGATION_ITEM)) {
            super.setContentView(view);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(getNavigationView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(layout);
    }
}
