package com.obrodex.nsbmob.app.activities.legacyprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backendstub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LegacyProfileFormsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private BackendStub stub;

	@Before
	public void startBackend() throws Exception {
		stub = BackendStub.start(0);
		context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
				.putString(ApiUrlProvider.PREFERENCE_KEY, stub.baseUrl()).commit();
	}

	@After
	public void stopBackend() {
		stub.stop();
	}

	/** Logs the data set's customer in, as the login screen leaves it: the token in the preferences. */
	private void logIn() throws Exception {
		BackendRequest login = new BackendRequest("/customer/login", context);
		login.setBody("{\"email\":\"kari@example.no\",\"password\":\"tog-til-bergen\"}");
		login.execute(RequestType.HTTP_POST);
		String token = JsonParser.parseString(login.getBody()).getAsJsonObject().get("logintoken").getAsString();
		context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
				.putString(CustomerService.LOGIN_TOKEN_KEY, token).commit();
	}

	private JsonObject profile() throws Exception {
		BackendRequest request = new BackendRequest("/customer/profile", context);
		request.setParameterHeader("logintoken", context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE)
				.getString(CustomerService.LOGIN_TOKEN_KEY, null));
		request.execute(RequestType.HTTP_GET);
		return JsonParser.parseString(request.getBody()).getAsJsonObject();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	@Test
	public void newsletterSwitchSavesTheSubscriptionWithTheBackend() throws Exception {
		logIn();
		ProfileNsbNewsletter screen = Robolectric.buildActivity(ProfileNsbNewsletter.class,
				new Intent(context, ProfileNsbNewsletter.class).putExtra("nsbNewsLetterBool", true)).setup().get();
		assertTrue(((Switch) screen.findViewById(R.id.newsletterSwitchNsb)).isChecked());

		((Switch) screen.findViewById(R.id.newsletterSwitchPartners)).setChecked(true);

		waitFor(() -> profile().has("customerProfileDto")
				&& profile().getAsJsonObject("customerProfileDto").get("nsbPartner").getAsBoolean());
		assertEquals(false, profile().getAsJsonObject("customerProfileDto").has("nsbInfo"));
	}
}
