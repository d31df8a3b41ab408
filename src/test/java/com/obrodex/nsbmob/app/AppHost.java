package com.obrodex.nsbmob.app;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.service.nfc.NodBinderService;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backendstub.BackendStub;

/**
 * The part of the app's host that Robolectric leaves to the caller: the backend stand-in with the
 * app pointed at it, and the app's bound services (the spice service, the NFC reader service) bound
 * for the screens that bind them.
 */
public final class AppHost {

	public static BackendStub start() throws Exception {
		BackendStub backend = BackendStub.start(0);
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
				.putString(ApiUrlProvider.PREFERENCE_KEY, backend.baseUrl()).commit();
		bind(app, NsbSpiceService.class);
		bind(app, NodBinderService.class);
		return backend;
	}

	private static void bind(Application app, Class<? extends Service> service) {
		Intent intent = new Intent(app, service);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(),
				Robolectric.setupService(service).onBind(intent));
	}
}
