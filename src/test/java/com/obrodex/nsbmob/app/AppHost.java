package com.obrodex.nsbmob.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.obrodex.nsbmob.app.activities.old.order.payment.PaymentProcess;
import com.obrodex.nsbmob.app.activities.profile.ProfileLogin;

import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService;
import com.obrodex.nsbmob.app.service.nfc.NodBinderService;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import backendstub.BackendStub;

/**
 * The part of the app's host that Robolectric leaves to the caller: the backend stand-in with the
 * app pointed at it, and the app's spice and travel card services bound for the screens that start them.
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

	/** Hands the service's binder to each screen that binds it, as Android would. */
	private static void bind(Application app, Class<? extends Service> service) {
		Intent intent = new Intent(app, service);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
				Robolectric.setupService(service).onBind(intent));
	}

	/** Runs the masterdata download that the splash enqueues, as the host's job scheduler would. */
	public static void runMasterdataDownload() throws Exception {
		Method onHandleWork = DownloadMasterdataService.class.getDeclaredMethod("onHandleWork", Intent.class);
		onHandleWork.setAccessible(true);
		onHandleWork.invoke(Robolectric.buildService(DownloadMasterdataService.class).create().get(), new Intent());
	}

	/** Logs the data set's customer in through the login screen with the password given; returns the screen. */
	public static ProfileLogin logIn(String password) throws InterruptedException {
		ProfileLogin login = Robolectric.buildActivity(ProfileLogin.class).setup().get();
		((EditText) login.findViewById(R.id.profile_login_username)).setText("kari@example.no");
		((EditText) login.findViewById(R.id.profile_login_password)).setText(password);
		login.findViewById(R.id.profile_login_login_button).performClick();
		await(() -> ShadowToast.getLatestToast() != null || login.isFinishing());
		return login;
	}

	/**
	 * Opens the payment screen of the intent and, acting as its browser, lets the stand-in's payment
	 * terminal answer and hands the terminal's return address to the screen. Returns the screen.
	 */
	public static PaymentProcess payInTerminal(Intent paymentIntent) throws Exception {
		PaymentProcess payment = Robolectric.buildActivity(PaymentProcess.class, paymentIntent).setup().get();
		WebView webView = payment.findViewById(R.id.webView);
		await(() -> webView.getVisibility() == View.VISIBLE);
		HttpURLConnection terminal = (HttpURLConnection) new URL(Shadows.shadowOf(webView).getLastLoadedUrl()).openConnection();
		terminal.setInstanceFollowRedirects(false);
		Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, terminal.getHeaderField("Location"));
		return payment;
	}

	/**
	 * Waits until the activity, or the app on its behalf, opens a screen; checks that it is of the type
	 * given and starts it with the intent it was opened with.
	 */
	public static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
		ShadowActivity activity = Shadows.shadowOf(from);
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		await(() -> activity.peekNextStartedActivity() != null || app.peekNextStartedActivity() != null);
		Intent intent = activity.peekNextStartedActivity() != null ? activity.getNextStartedActivity() : app.getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, while background work goes on (five seconds at most). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
