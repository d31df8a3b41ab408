/*
 * Checks that tapping the store link on the update-required screen starts an ACTION_VIEW intent
 * with the market URI of the app's package.
 */
package com.obrodex.nsbmob.app.activities.old.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obrodex.nsbmob.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update-required screen sends the user to the app's store page. */
@RunWith(RobolectricTestRunner.class)
public class UpdateApplicationInformationTest {

    @Test
    public void theStoreLinkOpensTheAppsStorePage() {
        // Created with no extras, so the link does not rely on any error text passed by the
        // splash.
        UpdateApplicationInformation screen = Robolectric.setupActivity(UpdateApplicationInformation.class);
        screen.findViewById(R.id.market_link).performClick();

        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market scheme URI holds the package id after details?id=.
        assertEquals("market://details?id=com.obrodex.nsbmob.app", store.getDataString());
    }
}
