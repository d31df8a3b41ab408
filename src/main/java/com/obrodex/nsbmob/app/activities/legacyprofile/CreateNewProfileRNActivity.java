/*
 * Hosts the React Native "NewProfile" component and sends Back to the profile screen instead of
 * the previous activity.
 */
package com.obrodex.nsbmob.app.activities.legacyprofile;

import android.content.Intent;

import no.nsb.app.view.ReactNativeBaseActivity;
import no.nsb.app.view.navigation.ActivityRouter;

public class CreateNewProfileRNActivity extends ReactNativeBaseActivity {

	@Override
	public void onBackPressed() {
		Intent backToProfileIntent = new Intent(this, ActivityRouter.getActivityClass(ActivityRouter.PROFILE));
		// CLEAR_TOP with SINGLE_TOP reuses an existing profile activity and drops the activities
		// above it, and NO_ANIMATION skips the transition.
		backToProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(backToProfileIntent);
		finish();
	}

	@Override
	protected String getMainComponentName() {
		return "NewProfile";
	}
}
