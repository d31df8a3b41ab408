package com.obrodex.nsbmob.app.activities.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.profile.account.ChangePassword;
import com.obrodex.nsbmob.app.activities.profile.account.ProfileNewUser;
import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backendstub.BackendStub;

/** The profile screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private BackendStub stub;
    private SharedPreferences preferences;

    @Before
    public void startStandIn() throws Exception {
        stub = AppHost.start();
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
    }

    @After
    public void stopStandIn() {
        stub.stop();
    }

    /** Runs the main looper until the condition holds, while the app's background tasks work. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private ProfileLogin logIn(String password) throws InterruptedException {
        ProfileLogin login = Robolectric.buildActivity(ProfileLogin.class).setup().get();
        login.usernameField.setText("kari@example.no");
        login.passwordField.setText(password);
        login.findViewById(R.id.profile_login_login_button).performClick();
        await(() -> ShadowToast.getLatestToast() != null || login.isFinishing());
        return login;
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        logIn("wrong");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_failed_login_not_authorized), ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString("userhash", null));
    }

    @Test
    public void theRightPasswordLogsIn() throws Exception {
        ProfileLogin login = logIn("tog-til-bergen");

        assertTrue(login.isFinishing());
        assertTrue(preferences.getString("userhash", "").length() > 0);
    }

    @Test
    public void aNewUserWithAMissingFieldIsRefused() throws Exception {
        ProfileNewUser form = Robolectric.buildActivity(ProfileNewUser.class).setup().get();
        ((TextView) form.findViewById(R.id.profile_account_firstName)).setText("Ola");
        ((TextView) form.findViewById(R.id.profile_account_mobile)).setText("91234567");
        ((TextView) form.findViewById(R.id.profile_account_email)).setText("ola@example.no");
        ((TextView) form.findViewById(R.id.profile_account_zipCode)).setText("0150");
        ((TextView) form.findViewById(R.id.profile_account_password)).setText("passord1");
        ((TextView) form.findViewById(R.id.profile_account_confirmPassword)).setText("passord1");

        form.findViewById(R.id.profile_account_createaccount_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView lastNameError = form.findViewById(R.id.profile_account_lastNameError);
        assertEquals(View.VISIBLE, lastNameError.getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.profile_account_firstNameError).getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void thePasswordIsChanged() throws Exception {
        logIn("tog-til-bergen");
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        ((TextView) screen.findViewById(R.id.profile_account_old_password)).setText("tog-til-bergen");
        ((TextView) screen.findViewById(R.id.profile_account_password)).setText("tog-til-trondheim");
        ((TextView) screen.findViewById(R.id.profile_account_confirmPassword)).setText("tog-til-trondheim");

        screen.findViewById(R.id.profile_account_save_password).performClick();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(screen.getString(R.string.profile_account_password_changed), ShadowToast.getTextOfLatestToast());
        Bundle credentials = new Bundle();
        credentials.putString("n_user", "kari@example.no");
        credentials.putString("n_password", "tog-til-trondheim");
        assertNotNull(((Bundle) new LoginTask(screen, null).execute(credentials).get()).getString("logintoken"));
    }

    @Test
    public void theInboxListsTheCustomersMessagesUnreadFirst() throws Exception {
        logIn("tog-til-bergen");
        ProfileMessageInbox inbox = Robolectric.buildActivity(ProfileMessageInbox.class).setup().get();
        await(() -> inbox.inboxAdapter.getCount() > 0);

        assertEquals(2, inbox.inboxAdapter.getCount());
        assertEquals("Innstilt tog", inbox.inboxAdapter.getItem(0).getSubject());
        assertEquals("Velkommen", inbox.inboxAdapter.getItem(1).getSubject());
    }
}
