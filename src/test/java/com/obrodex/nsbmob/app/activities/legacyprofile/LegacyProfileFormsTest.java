package com.obrodex.nsbmob.app.activities.legacyprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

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

	@Test
	public void newUserWithAnImpossibleBirthDateIsRefused() throws Exception {
		ProfileNewUserActivity screen = Robolectric.buildActivity(ProfileNewUserActivity.class).setup().get();
		int[] fields = {R.id.profile_account_firstName, R.id.profile_account_lastName, R.id.profile_account_day,
				R.id.profile_account_year, R.id.profile_account_mobile, R.id.profile_account_email,
				R.id.profile_account_zipCode, R.id.profile_account_password};
		String[] values = {"Ola", "Nordmann", "31", "1990", "91234567", "ola@example.no", "0150", "hemmelig1"};
		for (int i = 0; i < fields.length; i++) {
			((TextView) screen.findViewById(fields[i])).setText(values[i]);
		}
		((TextInputLayout) screen.findViewById(R.id.profile_account_password_confirm_layout)).getEditText().setText("hemmelig1");
		// The spinner hands its laid-out row to the listener, as on a device.
		Spinner months = screen.findViewById(R.id.month_spinner);
		months.setSelection(2, false);
		months.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		months.layout(0, 0, 300, 100);
		ShadowLooper.idleMainLooper();
		assertEquals("February", ((TextView) screen.findViewById(R.id.spinner_edit_text)).getText().toString());

		screen.onSaveRequested();
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();

		assertEquals(screen.getString(R.string.error_date_of_birth_fault),
				((TextInputLayout) screen.findViewById(R.id.birthdate_error_text_layout)).getError().toString());
		BackendRequest login = new BackendRequest("/customer/login", context);
		login.setBody("{\"email\":\"ola@example.no\",\"password\":\"hemmelig1\"}");
		login.execute(RequestType.HTTP_POST);
		assertEquals(401, login.getStatusCode());
	}
}
