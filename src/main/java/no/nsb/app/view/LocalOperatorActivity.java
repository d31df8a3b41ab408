package no.nsb.app.view;

import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;

import no.nsb.app.view.navigation.ActivityRouter;

/**
 * A screen of a local transport operator: it belongs to the local transport tab.
 */
public class LocalOperatorActivity extends NsbRootDbActivity {

    @Override
    public ActivityRouter getActiveNavigationItem() {
        return ActivityRouter.RUTER;
    }
}
