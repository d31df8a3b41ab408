package com.obrodex.nsbmob.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backendstub.BackendStub;

/**
 * The part of the app's host that Robolectric leaves to the caller: the backend stand-in with the
 * app pointed at it, and the app's spice service bound for the screens that start it.
 */
public final class AppHost {

	public static BackendStub start() throws Exception {
		BackendStub backend = BackendStub.start(0);
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
				.putString(ApiUrlProvider.PREFERENCE_KEY, backend.baseUrl()).commit();
		Intent intent = new Intent(app, NsbSpiceService.class);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(),
				Robolectric.setupService(NsbSpiceService.class).onBind(intent));
		return backend;
	}
}
