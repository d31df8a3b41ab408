package com.obrodex.nsbmob.app.activities.legacyprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.activities.old.order.payment.PaymentProcess;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.service.customer.CustomerService;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backendstub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LegacyProfileFormsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private BackendStub stub;

	@Before
	public void startBackend() throws Exception {
		stub = AppHost.start();
	}

	@After
	public void stopBackend() {
		stub.stop();
	}

	/** Logs the data set's customer in, as the login screen leaves it: the token in the preferences. */
	private void logIn() throws Exception {
		// Logs in with a direct request instead of driving the login screen, then stores the
		// returned token under the key the customer service defines.
		BackendRequest login = new BackendRequest("/customer/login", context);
		login.setBody("{\"email\":\"kari@example.no\",\"password\":\"tog-til-bergen\"}");
		login.execute(RequestType.HTTP_POST);
		String token = JsonParser.parseString(login.getBody()).getAsJsonObject().get("logintoken").getAsString();
		context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
				.putString(CustomerService.LOGIN_TOKEN_KEY, token).commit();
	}

	/**
	 * Each call is a fresh GET, so a condition that calls it several times makes several requests,
	 * and each one reads the latest state.
	 */
	private JsonObject profile() throws Exception {
		BackendRequest request = new BackendRequest("/customer/profile", context);
		request.setParameterHeader("logintoken", context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE)
				.getString(CustomerService.LOGIN_TOKEN_KEY, null));
		request.execute(RequestType.HTTP_GET);
		return JsonParser.parseString(request.getBody()).getAsJsonObject();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Runs at most 1000 rounds of 20 ms, about 20 seconds, then checks once more and fails the
		// test if the condition still doesn't hold. Exceptions from the condition propagate.
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	@Test
	public void newsletterSwitchSavesTheSubscriptionWithTheBackend() throws Exception {
		logIn();
		// The extra sets the newsletter switch's starting state, which the next line checks.
		ProfileNsbNewsletter screen = Robolectric.buildActivity(ProfileNsbNewsletter.class,
				new Intent(context, ProfileNsbNewsletter.class).putExtra("nsbNewsLetterBool", true)).setup().get();
		assertTrue(((Switch) screen.findViewById(R.id.newsletterSwitchNsb)).isChecked());

		((Switch) screen.findViewById(R.id.newsletterSwitchPartners)).setChecked(true);

		// Each step is guarded, since the profile may lack the object or the key until the save
		// lands.
		waitFor(() -> profile().has("customerProfileDto") && profile().getAsJsonObject("customerProfileDto").has("nsbPartner")
				&& profile().getAsJsonObject("customerProfileDto").get("nsbPartner").getAsBoolean());
		// The partners change must not add the other newsletter flag to the stored profile.
		assertEquals(false, profile().getAsJsonObject("customerProfileDto").has("nsbInfo"));
	}

	@Test
	public void newUserWithAnImpossibleBirthDateIsRefused() throws Exception {
		ProfileNewUserActivity screen = Robolectric.buildActivity(ProfileNewUserActivity.class).setup().get();
		// Fields and values pair by index; day 31 is combined with the month chosen below.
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
		// Index 2 reads as February, as the check below confirms, so the date entered is 31
		// February; false selects without animation.
		months.setSelection(2, false);
		// Without a measure and layout pass, the spinner has no row view to hand to its listener.
		months.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		months.layout(0, 0, 300, 100);
		ShadowLooper.idleMainLooper();
		assertEquals("February", ((TextView) screen.findViewById(R.id.spinner_edit_text)).getText().toString());

		screen.onSaveRequested();
		// Gives background work time to post its results before the looper runs them.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();

		assertEquals(screen.getString(R.string.error_date_of_birth_fault),
				((TextInputLayout) screen.findViewById(R.id.birthdate_error_text_layout)).getError().toString());
		BackendRequest login = new BackendRequest("/customer/login", context);
		login.setBody("{\"email\":\"ola@example.no\",\"password\":\"hemmelig1\"}");
		login.execute(RequestType.HTTP_POST);
		// A 401 for the new credentials shows that no account was created.
		assertEquals(401, login.getStatusCode());
	}

	@Test
	public void paymentCardIsAddedThroughAPaidOrderAndDeleted() throws Exception {
		logIn();
		stub.setPaymentPaid(true);
		// The counts are relative, so the test holds whatever cards the data set starts with.
		int cardsBefore = profile().getAsJsonArray("customerPaymentAgreements").size();
		// The screen takes the profile as a CustomerDto extra, read with the app's own Gson
		// settings.
		CustomerDto customer = CustomerService.GSON.fromJson(profile(), CustomerDto.class);
		ProfilePaymentMethods screen = Robolectric.buildActivity(ProfilePaymentMethods.class,
				new Intent(context, ProfilePaymentMethods.class).putExtra("customerProfile", customer)).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(screen);

		// Adding a card pays the backend's order for it in the payment terminal.
		screen.findViewById(R.id.add_payment_card_button).performClick();
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult payment = shadow.getNextStartedActivityForResult();
		assertEquals(PaymentProcess.class.getName(), payment.intent.getComponent().getClassName());
		PaymentProcess terminal = AppHost.payInTerminal(payment.intent);
		ShadowActivity terminalShadow = Shadows.shadowOf(terminal);
		// Feeds the terminal's result code and intent back to the cards screen, as Android does
		// when an activity started for a result returns.
		shadow.receiveResult(payment.intent, terminalShadow.getResultCode(), terminalShadow.getResultIntent());
		waitFor(() -> profile().has("customerPaymentAgreements") && profile().getAsJsonArray("customerPaymentAgreements").size() == cardsBefore + 1);

		// The profile screen hands the fresh profile in; the card's menu deletes it.
		ProfilePaymentMethods cards = Robolectric.buildActivity(ProfilePaymentMethods.class,
				new Intent(context, ProfilePaymentMethods.class).putExtra("customerProfile",
						CustomerService.GSON.fromJson(profile(), CustomerDto.class))).setup().get();
		android.widget.LinearLayout list = cards.findViewById(R.id.paymentCardList);
		// The screen shows one row per agreement in the profile it was given.
		assertEquals(cardsBefore + 1, list.getChildCount());
		// Deletes the agreement at index cardsBefore, the last of the cardsBefore + 1; the next
		// line confirms the dialog this opens.
		cards.confirmDeleteCard(((CustomerDto) cards.getIntent().getSerializableExtra("customerProfile")).getCustomerPaymentAgreements().get(cardsBefore));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The deletion is done when the count is back to where it started.
		waitFor(() -> profile().getAsJsonArray("customerPaymentAgreements").size() == cardsBefore);
	}
}
