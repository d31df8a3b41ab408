package no.nsb.app.view;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import no.nsb.app.view.navigation.ActivityRouter;

/**
 * A screen under a tab of the bottom navigation. The tab travels in the intent that starts the
 * screen; a screen started without one (such as the splash) shows no navigation bar.
 */
public class BottomNavigationActivity extends AppCompatActivity {

    public static final String EXTRA_ACTIVE_NAVIGATION_ITEM = "activeNavigationItem";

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
        if (navigationView != null) {
            navigationView.setVisibility(navigationView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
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
        navigationView = new BottomNavigationView(this);
        Menu menu = navigationView.getMenu();
        for (ActivityRouter item : ActivityRouter.values()) {
            menu.add(Menu.NONE, item.ordinal(), item.ordinal(), item.getTitleResId());
        }
        menu.findItem(getActiveNavigationItem().ordinal()).setChecked(true);
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                ActivityRouter item = ActivityRouter.values()[menuItem.getItemId()];
                if (item != getActiveNavigationItem()) {
                    Intent intent = new Intent(BottomNavigationActivity.this, ActivityRouter.getActivityClass(item));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityWithActiveNavigationItem(intent, item);
                }
                return true;
            }
        });
        layout.addView(navigationView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(layout);
    }
}
