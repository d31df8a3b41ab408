/*
 * Lets the user change the account password. A validator checks the form of old, new and confirm
 * fields, and a save request sends the login token and both passwords to ChangePasswordTask. The
 * task's integer result decides whether the activity closes with RESULT_OK or shows an error. The
 * login token is read from preferences in onCreate, after setupViews, and onSaveRequested relies
 * on setupViews having created the validator.
 */
package com.obrodex.nsbmob.app.activities.legacyprofile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.BaseToolbarActivityWithSave;
import com.obrodex.nsbmob.app.tasks.profile.ChangePasswordTask;
import com.obrodex.nsbmob.app.validation.ConfirmPasswordRule;
import com.obrodex.nsbmob.app.validation.FieldValidator;
import com.obrodex.nsbmob.app.validation.FormValidator;

public class ChangePassword extends BaseToolbarActivityWithSave {

	private EditText oldPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;

	private FormValidator validationGroup;
	/**
	 * Never null after onCreate, because an absent preference becomes an empty string.
	 */
	private String loginToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.md_profile_change_password);
		setActionBarTitleRes(R.string.profile_account_change_password_title);

		setupViews();

		SharedPreferences prefs = this.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
		loginToken = prefs.getString("11615ac427ae6a19d24e7380ef13dac5", null);

		if (loginToken == null)
			loginToken = "";
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onSaveRequested() {
		// An invalid form sends nothing.
		if (validationGroup.isValid()) {
			final ProgressDialog progressDialog = ProgressDialog.show(this, null,
							getString(R.string.dialog_change_user_password));
			progressDialog.show();
			final String oldPassword = oldPasswordField.getEditableText().toString();
			final String newPassword = newPasswordField.getEditableText().toString();
			Bundle args = new Bundle();
			args.putString("logintoken", loginToken);
			args.putString("oldpassword", oldPassword);
			args.putString("newpassword", newPassword);
			// The anonymous subclass captures the progress dialog so the result handler can
			// dismiss it.
			new ChangePasswordTask(this) {

				@Override
				protected void onPostExecute(Object i) {
					handleResult((Integer) i);
				}

				protected void handleResult(Integer i) {
					// The base task's own onPostExecute runs before the dialog is dismissed and
					// the result is handled.
					super.onPostExecute(i);
					progressDialog.dismiss();
					// A result of 0 means success: the keyboard is hidden from the focused view's
					// window, then the activity closes with RESULT_OK.
					if (i != null && i == 0) {
						View v = getCurrentFocus();
						if (v != null) {
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
						setResult(RESULT_OK);
						finish();
					} else {
						// A result of -1 is reported as a confirmation failure; null and every
						// other code get the generic change-password error.
						if (i != null && i == -1) {
							Snackbar.make(newPasswordField, R.string.error_failed_password_confirmation, Snackbar.LENGTH_LONG).show();
						} else {
							Snackbar.make(newPasswordField, R.string.error_failed_changing_password, Snackbar.LENGTH_LONG).show();
						}
					}
				}
			}.execute(args);
		}
	}

	private void setupViews() {
		oldPasswordField = (EditText) findViewById(R.id.profile_account_old_password);
		newPasswordField = (EditText) findViewById(R.id.profile_account_password);
		confirmPasswordField = (EditText) findViewById(R.id.profile_account_confirmPassword);
		TextInputLayout confirmPasswordLayout = (TextInputLayout) findViewById(R.id.profile_account_confirmPassword_layout);


		validationGroup = new FormValidator();
		// Only the confirmation field carries a rule, which compares it with the new password
		// field.
		validationGroup.addValidator(new FieldValidator(null, new ConfirmPasswordRule(newPasswordField), confirmPasswordLayout,
						getString(R.string.validation_confirmPassword)));


		addTextWatcher(newPasswordField);
		addTextWatcher(confirmPasswordField);
		addTextWatcher(oldPasswordField);
	}

	@Override
	protected boolean hasUnsavedChanges() {
		// Returns true only when all three fields hold text. For example, new and confirm filled
		// but old empty gives false.
		if (newPasswordField.getText().toString().length() > 0) {
			if (confirmPasswordField.getText().toString().length() > 0) {
				return oldPasswordField.getText().toString().length() > 0;
			}
			return false;
		} else {
			return false;
		}
	}
}
