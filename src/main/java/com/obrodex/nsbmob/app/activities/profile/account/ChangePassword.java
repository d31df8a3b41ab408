/*
 * Lets a logged-in user change their password. onCreate wires each password field to a validator
 * and reads the stored login token. The save button's listener is given this activity, so
 * savePassword can validate the form and start ChangePasswordTask. The token, old password and new
 * password travel to the task in a Bundle, together with a progress dialog that is already
 * showing. Analytics tracking starts and stops with the activity's visible lifetime.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.profile.AbstractLoggedInActivity;
import com.obrodex.nsbmob.app.validation.FieldValidator;
import com.obrodex.nsbmob.app.validation.FormValidator;
import com.obrodex.nsbmob.app.validation.PasswordMatchValidator;

public class ChangePassword extends AbstractLoggedInActivity {
	EditText oldPasswordField;
	EditText newPasswordField;
	private EditText confirmPasswordField;
	
	/**
	 * Login token sent under logintoken. onCreate sets it, and it is never null after that,
	 * because a missing preference becomes the empty string.
	 */
	String userHash;
	
	/**
	 * Holds every validator added in onCreate. savePassword sends nothing unless validate()
	 * passes.
	 */
	FormValidator formValidator;
	
	// Validate the form and start changing the password
	static void savePassword(ChangePassword activity) {
		// On failure no dialog is shown and no request is started.
		if (activity.formValidator.validate()) {
			ProgressDialog dialog = ProgressDialog.show(activity, null,
					activity.getString(R.string.dialog_change_user_password));
			dialog.show();
			String oldPassword = activity.oldPasswordField.getEditableText().toString();
			String newPassword = activity.newPasswordField.getEditableText().toString();
			Bundle params = new Bundle();
			params.putString("logintoken", activity.userHash);
			params.putString("oldpassword", oldPassword);
			params.putString("newpassword", newPassword);
			// The task receives the dialog it is expected to close. The keys logintoken,
			// oldpassword and newpassword carry the values to it.
			new ChangePasswordTask(activity, activity, dialog).execute(params);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.profile_change_password);
		
		setActionBarTitleRes(R.string.profile_account_change_password_title);

		// The listener receives this activity so a click can reach savePassword. The fields and
		// formValidator it reads are assigned further down in this method.
		final View btn = findViewById(R.id.profile_account_save_password);
    	btn.setOnClickListener(new SavePasswordClickListener(this));
    	
    	// Initialize validation framework with fields to validate and error text views which should display validation exceptions
    	formValidator = new FormValidator();
    	oldPasswordField = (EditText) findViewById(R.id.profile_account_old_password);
    	TextView oldPasswordError = (TextView) findViewById(R.id.profile_account_old_passwordError);
    	formValidator.add(new FieldValidator((Context) this, (TextView) oldPasswordField, oldPasswordError, R.string.profile_account_old_password));
    	
    	newPasswordField = (EditText) findViewById(R.id.profile_account_password);
    	TextView newPasswordError = (TextView) findViewById(R.id.profile_account_passwordError);
    	formValidator.add(new FieldValidator((Context) this, (TextView) newPasswordField, newPasswordError, R.string.profile_account_new_password));
    	
    	confirmPasswordField = (EditText) findViewById(R.id.profile_account_confirmPassword);
    	TextView confirmPasswordError = (TextView) findViewById(R.id.profile_account_confirmPasswordError);
    	
    	// The confirm field gets two checks that share one error view: its own field check and the
    	// match against the new password.
    	formValidator.add(new FieldValidator((Context) this, (TextView) confirmPasswordField, confirmPasswordError, R.string.profile_account_new_confirmPassword));
    	formValidator.add(new PasswordMatchValidator(this, newPasswordField, confirmPasswordField, confirmPasswordError));
    	
    	SharedPreferences prefs = getSharedPreferences("NSB_Preferences", 0); // Required for retreiving userhash from shared preferences
        userHash = prefs.getString("userhash", null);
        // A missing token becomes the empty string, so savePassword never puts null into the
        // request Bundle.
        if (userHash == null) {
        	userHash = "";
        }
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Google Anaytics
	    EasyTracker.getInstance(this).activityStart(this);
	}

	  @Override
	  public void onStop() {
	    super.onStop();
	    // Google Anaytics
	    EasyTracker.getInstance(this).activityStop();
	  }

	@Override
	protected final void onCustomerReady() {
	}
}
