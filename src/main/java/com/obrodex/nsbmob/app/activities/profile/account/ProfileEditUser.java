/*
 * Lets the logged-in customer edit their name, mobile number, email, zip code and newsletter
 * consent. onStart asks the base class to load the customer, and onCustomerReady copies it into
 * the form. The update button leads to confirmUpdate, which validates the form, writes the entries
 * into the customer object and shows a dialog that asks for the password. updateProfile then sends
 * the customer, password and login token to EditUserUpdateTask under a non-cancelable progress
 * dialog. finishAfterUpdate drops the stored profile timestamp and closes the screen, and
 * errorMessageFor turns a numeric result code into the text to show.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.profile.AbstractLoggedInActivity;
import com.obrodex.nsbmob.app.async.profile.UpdateProfileTask;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.validation.EmailFieldValidator;
import com.obrodex.nsbmob.app.validation.FieldValidator;
import com.obrodex.nsbmob.app.validation.FormValidator;

public class ProfileEditUser extends AbstractLoggedInActivity {
	EditText firstNameField;
	EditText lastNameField;
	EditText mobileField;
	EditText emailField;
	EditText zipCodeField;
	CompoundButton newsletterCheckBox;

	String userHash;
	/**
	 * Kept as a field so errorMessageFor can close it when the result code is 0.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set by confirmUpdate and read by updateProfile, which takes the password from it, so
	 * confirmUpdate must run first.
	 */
	PasswordConfirmDialog updateDialog;
	FormValidator formValidator;

	/**
	 * Static bridge to the private code-to-message mapping, taking the activity as an explicit
	 * argument.
	 */
	static String getErrorMessage(ProfileEditUser user, int code) {
		return user.errorMessageFor(code);
	}

	// Validate the form, apply the changes to the customer and ask for confirmation
	static void confirmUpdate(ProfileEditUser user) {
		CustomerDto updatedCustomer;
		if (user.formValidator.validate()) {
			String firstName = user.firstNameField.getEditableText().toString();
			String lastName = user.lastNameField.getEditableText().toString();
			// Birthdate has no form field, so the loaded value is passed back unchanged.
			NSBDate birthdate = user.customer.getBirthdate();
			String mobile = user.mobileField.getEditableText().toString();
			String email = user.emailField.getEditableText().toString();
			String zipCode = user.zipCodeField.getEditableText().toString();
			// Mutates the inherited customer object in place, so it holds the entered values
			// before, and whether or not, the update succeeds.
			user.customer.setParameters(email, mobile, firstName, lastName, birthdate, zipCode);
			user.customer.getCustomerProfileDto().setConsentChoice(user.newsletterCheckBox.isChecked());
			updatedCustomer = user.customer;
		} else {
			// A failed validation leaves updatedCustomer null, which skips the confirmation dialog
			// below.
			updatedCustomer = null;
		}
		if (updatedCustomer != null) {
			user.updateDialog = new UserUpdateConfirmDialog(user, user, updatedCustomer);
			user.updateDialog.show();
		}
	}

	// Send the updated profile together with the entered password
	static void updateProfile(ProfileEditUser user, CustomerDto customerProfile) {
		try {
			// Any exception from dismiss is swallowed, so the password read and the request still
			// go ahead.
			user.updateDialog.dismiss();
		} catch (Exception e) {
			// Ignore failures to dismiss the dialog
		}
		String password = user.updateDialog.getPassword();
		user.progressDialog = new ProgressDialog(user);
		// Not cancelable, so the dialog stays up for the whole request; errorMessageFor closes it
		// on code 0.
		user.progressDialog.setCancelable(false);
		user.progressDialog.setMessage(user.getString(R.string.progress_loading));
		user.progressDialog.show();
		UpdateProfileTask updateTask = new EditUserUpdateTask(user, user, customerProfile);
		Bundle params = new Bundle();
		params.putString("password", password);
		// userHash comes from preferences in onCreate and is null when no token is stored.
		params.putString("logintoken", user.userHash);
		params.putSerializable("customerProfile", customerProfile);
		updateTask.execute(params);
	}

	// Clear the cached profile time so the profile is loaded again, then close
	static void finishAfterUpdate(ProfileEditUser user) {
		SharedPreferences.Editor editor = user.getSharedPreferences("NSB_Preferences", 0).edit();
		// commit writes synchronously, so the removal is stored before finish closes the activity.
		editor.remove("collected_profile_time");
		editor.commit();
		user.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.profile_edit_user);
		setActionBarTitleRes(R.string.profile_account_update_user_button);

		final View btn = findViewById(R.id.profile_edit_user_update_btn);
		btn.setOnClickListener(new UpdateUserClickListener(this));

		// Initialize validation framework with fields to validate and error text views which should display validation exceptions
		formValidator = new FormValidator();
		firstNameField = (EditText) findViewById(R.id.profile_account_firstName);
		TextView firstNameError = (TextView) findViewById(R.id.profile_account_firstNameError);
		formValidator.add(new FieldValidator((Context) this, (TextView) firstNameField, firstNameError, R.string.profile_account_firstName));

		lastNameField = (EditText) findViewById(R.id.profile_account_lastName);
		TextView lastNameError = (TextView) findViewById(R.id.profile_account_lastNameError);
		formValidator.add(new FieldValidator((Context) this, (TextView) lastNameField, lastNameError, R.string.profile_account_lastName));

		mobileField = (EditText) findViewById(R.id.profile_account_mobile);
		TextView mobileError = (TextView) findViewById(R.id.profile_account_mobileError);
		formValidator.add(new FieldValidator((Context) this, (TextView) mobileField, mobileError, R.string.profile_account_mobile));

		emailField = (EditText) findViewById(R.id.profile_account_email);
		TextView emailError = (TextView) findViewById(R.id.profile_account_emailError);
		formValidator.add(new EmailFieldValidator(this, emailField, emailError, R.string.profile_account_email));

		zipCodeField = (EditText) findViewById(R.id.profile_account_zipCode);
		TextView zipCodeError = (TextView) findViewById(R.id.profile_account_zipCodeError);
		formValidator.add(new FieldValidator((Context) this, (TextView) zipCodeField, zipCodeError, R.string.profile_account_zipCode));

		newsletterCheckBox = (CompoundButton) findViewById(R.id.profile_account_toggle_nsb_newsletter);

		SharedPreferences prefs = getSharedPreferences("NSB_Preferences", 0); // Required for retreiving userhash from shared preferences
		userHash = prefs.getString("userhash", null);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Google Anaytics
		EasyTracker.getInstance(this).activityStart(this);
		// Runs on every start, not only the first, so returning to the screen asks for the
		// customer again.
		loadCustomerInfo(userHash);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Google Anaytics
		EasyTracker.getInstance(this).activityStop();
	}

	@Override
	protected final void onCustomerReady() {
		findViewById(R.id.loadingProgress).setVisibility(View.GONE);

		if (customer != null) {
			firstNameField.setText(customer.getFirstName());
			lastNameField.setText(customer.getLastName());
			mobileField.setText(customer.getCellphone());
			emailField.setText(customer.getEmail());
			
			// Defaults to empty, so a customer without an address clears the field instead of
			// leaving earlier text.
			String zipCode = "";
			if (customer.getAddress() != null) {
			  zipCode = customer.getAddress().getZipCode();
			}
			zipCodeField.setText(zipCode);
			// Reads consent through isConsentChoice; the profile object must be non-null here.
			newsletterCheckBox.setChecked(customer.getCustomerProfileDto().isConsentChoice());
		}
		// The form is revealed even when customer is null, with its fields left as they were.
		findViewById(R.id.userLayout).setVisibility(View.VISIBLE);
	}

	private String errorMessageFor(int val) {
		String errorMsg = "";

		// Code 0 stands for success: it returns the empty string and closes the progress dialog.
		// For example, 3 gives the postal code message, 401 the not-authorized one, -500 the
		// server retry text, and 7 or any other unlisted code the general account error.
		switch (val) {
			case 401:
				errorMsg = getString(R.string.error_failed_login_not_authorized);
				break;
			case 1:
				errorMsg = getString(R.string.error_user_already_exists);
				break;
			case 2:
				errorMsg = getString(R.string.error_email_is_invalid);
				break;
			case 3:
				errorMsg = getString(R.string.error_postal_code_fault);
				break;
			case 4:
				errorMsg = getString(R.string.error_mobile_phone_fault);
				break;
			case 5:
				errorMsg = getString(R.string.error_date_of_birth_fault);
				break;
			case 6:
				errorMsg = getString(R.string.error_name_fault);
				break;
			case 0:
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					// Ignore failures to dismiss the dialog
				}
				break;
			case -500:
				errorMsg = getString(R.string.error_server_try_again);
				break;
			default:
				errorMsg = getString(R.string.profile_account_createAccount_generalError);
				break;
		}
		return errorMsg;
	}
}
