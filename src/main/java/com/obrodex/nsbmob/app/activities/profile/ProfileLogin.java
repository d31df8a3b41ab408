/*
 * Login screen: it collects a username and password, runs a background login task and stores the
 * returned login token in the shared preferences. performLogin shows a progress dialog and starts
 * the task with the credentials in a bundle. On success, handleLoginResult saves the token
 * together with this installation's client id and device name, clears local tickets, registers for
 * push messages and finishes with RESULT_OK. On failure it shows an error toast and removes any
 * stored token. Each button is wired to its own listener class, and the back key finishes the
 * screen.
 */
package com.obrodex.nsbmob.app.activities.profile;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.c2dm.PushController;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.util.ClientIdProvider;

import java.util.regex.Pattern;

import app.util2.DeviceInfo;

/**
 * Skjermbilde for innlogging.
 *
 */
public class ProfileLogin extends NsbRootActivity {

    private Button loginButton;
    private Button customerServiceButton;
    EditText usernameField;
    EditText passwordField;

    /**
     * Holds the dialog that performLogin shows while a login is running.
     */
    ProgressDialog progressDialog;
    private Button forgotPasswordButton;
    private Button newUserButton;

    /**
     * Handles the result of a login attempt. Stores the login token on
     * success, otherwise shows an error and clears the login token.
     */
    static void handleLoginResult(ProfileLogin login, Bundle result) {
        // Success needs a non-null result without the hasServerError flag, plus a non-empty token
        // checked below. Every other case ends in an error toast followed by clearLoginToken.
        if (result != null && !result.getBoolean("hasServerError")) {
            String loginToken = result.getString("logintoken");
            if (loginToken != null && !loginToken.equals("")) {
                SharedPreferences.Editor editor = login.getSharedPreferences("NSB_Preferences", MODE_PRIVATE).edit();
                editor.putString("userhash", loginToken);
                // The same token is stored under a second key as well as under userhash;
                // clearLoginToken removes both.
                editor.putString("11615ac427ae6a19d24e7380ef13dac5", loginToken);
                // The device the tickets are stored for: this installation's key and its name.
                editor.putString("nsb_device_key", ClientIdProvider.getClientId(login));
                editor.putString("deviceResource", DeviceInfo.instance.getDeviceName());
                editor.commit();
                PushController controller = new PushController();
                // Local tickets are deleted before push registration, so no tickets stored under
                // an earlier login remain for the new user.
                TicketDatabase.getInstance(login).deleteAllTickets();
                controller.register(login);
                // RESULT_OK tells the activity that started this screen that the login succeeded.
                login.setResult(RESULT_OK);
                login.finish();
            } else {
                Toast.makeText(login, login.getString(R.string.error_failed_login_general), Toast.LENGTH_LONG).show();
                login.clearLoginToken();
            }
        } else {
            // A 401 server error code gets the not-authorized message. Any other server error, or
            // a null result, gets the general server error message.
            if (result != null && result.getInt("serverErrorCode") == 401) {
                Toast.makeText(login, login.getString(R.string.error_failed_login_not_authorized), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(login, login.getString(R.string.error_failed_login_server_error), Toast.LENGTH_LONG).show();
            }
            login.clearLoginToken();
        }
    }

    /**
     * Shows a progress dialog and starts the login task.
     */
    static void performLogin(ProfileLogin login, String username, String password) {
        // Kept in progressDialog on the activity, since this static method returns before the
        // login finishes.
        login.progressDialog = ProgressDialog.show(login, null, login.getString(R.string.dialog_logging_in));
        Bundle params = new Bundle();
        params.putString("n_user", username);
        params.putString("n_password", password);
        // The activity is passed to the task twice; the credentials travel only in the bundle,
        // under n_user and n_password.
        new LoginTask(login, login).execute(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_login);
        setActionBarTitle(getString(R.string.profile));
        loginButton = (Button) findViewById(R.id.profile_login_login_button);
        forgotPasswordButton = (Button) findViewById(R.id.profile_login_forgotpassword_button);
        newUserButton = (Button) findViewById(R.id.profile_login_newuser_button);
        customerServiceButton = (Button) findViewById(R.id.profile_customer_service_button);
        usernameField = (EditText) findViewById(R.id.profile_login_username);
        passwordField = (EditText) findViewById(R.id.profile_login_password);
        loginButton.setOnClickListener(new LoginClickListener(this));
        forgotPasswordButton.setOnClickListener(new ForgotPasswordListener(this));
        newUserButton.setOnClickListener(new NewUserListener(this));
        customerServiceButton.setOnClickListener(new CustomerServiceListener(this));

        // Hide keyboard at startup
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the username field's window token to hide the soft keyboard, so the screen opens
        // without it.
        imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
    }

    /**
     * Check if parameter is valid e-mail address.
     *
     * @param email
     *            E-mail address to validate.
     * @return True if valid, false if not valid.
     */
    public static boolean isValidEmail(String email) {
        // pattern based on <username>@<domain>.<suffix>
        String emailPattern = ".+@.+\\.[a-zA-Z]+";
        return Pattern.compile(emailPattern).matcher(email).matches();
    }

    /**
     * Fjerner nokkelmateriale.
     */
    final void clearLoginToken() {
        // Only the login token entries are removed; the other preferences are kept.
        SharedPreferences settings = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("userhash");
        editor.remove("11615ac427ae6a19d24e7380ef13dac5");
        editor.commit();
    }

	/*
     * (non-Javadoc)
	 *
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back calls finishOnHomePressed, finishes the screen and reports the key as handled,
            // so the default back handling does not also run.
            finishOnHomePressed();
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
