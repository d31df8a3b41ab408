/*
 * Runs the sign-up screen for a new customer and, once the account exists, logs that customer in.
 * onCreate wires each input to a FormValidator and sets a default birth date, which the date
 * picker dialog and its callback later change. submitForm reads the fields only when every
 * validator passes, builds a CustomerDto and starts CreateCustomerTask behind a progress dialog.
 * getErrorMessage turns the creation result code into a message. On code 0 it also starts
 * LoginTask with the email and password that submitForm stored. saveUserHash and removeUserHash
 * write or clear the login hash in the "NSB_Preferences" store, which other profile screens read.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.validation.EmailFieldValidator;
import com.obrodex.nsbmob.app.validation.FieldValidator;
import com.obrodex.nsbmob.app.validation.FormValidator;
import com.obrodex.nsbmob.app.validation.PasswordMatchValidator;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.Calendar;

public class ProfileNewUser extends NsbRootActivity {
	
	/**
	 * Form fields for user input
	 */
	private EditText firstNameField;
	private EditText lastNameField;
	private Button birthDateButton;
	private EditText mobileField;
	private EditText emailField;
	private EditText zipCodeField;
	private EditText passwordField;
	private EditText confirmPasswordField;
	private CompoundButton newsletterToggle;
	
	/**
	 * Birth date shown in the DatePickerDialog
	 */
	int	birthYear;
	/**
	 * Month index is zero-based, as DatePickerDialog supplies and expects it, so every conversion
	 * to NSBDate adds one.
	 */
	int	birthMonth;
	int	birthDay;
	
	/**
	 * Created on the first submit and reused on later ones; dismissed in getErrorMessage when the
	 * result code is 0.
	 */
	ProgressDialog		progressDialog;
	
	/*
	 * Form-Validator für das gesamte formular
	 */
	
	private FormValidator formValidator;
	//	Verarbeitung der Eingabedaten um den User gleich einzuloggen
	private String userEmail = "";
	/**
	 * Copies of the submitted email and password, set by submitForm so that getErrorMessage can
	 * log the new user in; both stay empty until a form passes validation.
	 */
	private String userPassword = "";

	
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.profile_new_user);
    	setActionBarTitleRes(R.string.profile_login_new_user_button);

    	// Must exist before the fields below, because each field registers its validator as soon
    	// as it is looked up.
    	formValidator = new FormValidator();

    	/*
    	 * Initialisierung aller Eingabefelder
    	 * Vorname
    	 * Nachname
    	 * Geburtstag
    	 * Handynummer
    	 * E-Mail
    	 * PLZ
    	 * Passwort
    	 * Passwort bestätigung
    	 */
    	firstNameField = (EditText) findViewById(R.id.profile_account_firstName);
    	TextView firstNameErrorText = (TextView) findViewById(R.id.profile_account_firstNameError);
    	// Each FieldValidator gets the field, the TextView that shows its error and the label
    	// resource for that field.
    	formValidator.addValidator(new FieldValidator((Context) this, (TextView) firstNameField, firstNameErrorText, R.string.profile_account_firstName));

    	lastNameField = (EditText) findViewById(R.id.profile_account_lastName);
    	TextView lastNameErrorText = (TextView) findViewById(R.id.profile_account_lastNameError);
    	formValidator.addValidator(new FieldValidator((Context) this, (TextView) lastNameField, lastNameErrorText, R.string.profile_account_lastName));

    	birthDateButton = (Button) findViewById(R.id.profile_account_birthDate);
    	birthDateButton.setOnClickListener(new BirthDateClickListener(this));
    	Calendar calendar = Calendar.getInstance();
    	final int currentYear = calendar.get(Calendar.YEAR);
    	// Default birth date is the current year minus 35, month index 5 and day 15, so NSBDate
    	// receives month 6.
    	birthYear = currentYear - 35;
    	birthMonth = 5;
    	birthDay = 15;

    	// birthDateButton has just been assigned, which updateBirthDateText needs because it
    	// writes the formatted date into it.
    	updateBirthDateText();
    	
    	mobileField = (EditText) findViewById(R.id.profile_account_mobile);
    	TextView mobileErrorText = (TextView) findViewById(R.id.profile_account_mobileError);
    	formValidator.addValidator(new FieldValidator((Context) this, (TextView) mobileField, mobileErrorText, R.string.profile_account_mobile));

    	emailField = (EditText) findViewById(R.id.profile_account_email);
    	TextView emailErrorText = (TextView) findViewById(R.id.profile_account_emailError);
    	// The email field uses EmailFieldValidator instead of the plain FieldValidator used by the
    	// other text fields.
    	formValidator.addValidator(new EmailFieldValidator(this, emailField, emailErrorText, R.string.profile_account_email));

    	zipCodeField = (EditText) findViewById(R.id.profile_account_zipCode);
    	TextView zipCodeErrorText = (TextView) findViewById(R.id.profile_account_zipCodeError);
    	formValidator.addValidator(new FieldValidator((Context) this, (TextView) zipCodeField,  zipCodeErrorText, R.string.profile_account_zipCode));

    	passwordField = (EditText) findViewById(R.id.profile_account_password);
    	TextView passwordErrorText = (TextView) findViewById(R.id.profile_account_passwordError);
    	formValidator.addValidator(new FieldValidator((Context) this, (TextView) passwordField, passwordErrorText, R.string.profile_account_password));

    	confirmPasswordField = (EditText) findViewById(R.id.profile_account_confirmPassword);
    	TextView confirmPasswordErrorText = (TextView) findViewById(R.id.profile_account_confirmPasswordError);
    	formValidator.addValidator(new FieldValidator((Context) this, (TextView) confirmPasswordField, confirmPasswordErrorText, R.string.profile_account_confirmPassword));
    	// Added after the confirm field's own validator and shares its error TextView, so a
    	// mismatch is reported under the confirmation field.
    	formValidator.addValidator(new PasswordMatchValidator(this, passwordField, confirmPasswordField, confirmPasswordErrorText));

    	// This view may be missing from the layout, so submitForm checks it for null before
    	// reading it.
    	newsletterToggle = (CompoundButton) findViewById(R.id.profile_account_toggle_nsb_newsletter);
    	
    	final Button createButton = (Button) findViewById(R.id.profile_account_createaccount_button);
    	createButton.setOnClickListener(new CreateAccountClickListener(this));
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

    protected final void submitForm() {
    	// If validate returns false, no field is read, nothing is sent and no dialog appears.
    	if (formValidator.validate()) {
	    	String firstName = firstNameField.getEditableText().toString();
	    	String lastName = lastNameField.getEditableText().toString();
	    	// birthMonth is zero-based, so one is added; the default index 5 becomes month 6.
	    	NSBDate birthDate = new NSBDate(birthYear, birthMonth+1, birthDay, 0, 0);
	    	String mobileNumber = mobileField.getEditableText().toString();
	    	String email = emailField.getEditableText().toString();
	    	String zipCode = zipCodeField.getEditableText().toString();
	    	String password = passwordField.getEditableText().toString();
	    	
	    	// Kept in fields because the login after creation happens later, in getErrorMessage,
	    	// not in this method.
	    	userEmail = email;
	    	userPassword = password;
	    	
	    	CustomerDto newCustomer = new CustomerDto(email, mobileNumber, firstName, lastName, birthDate, zipCode, password);

	    	// Set newsletter state in this user
	    	if (newsletterToggle != null) {
	    		// Newsletter consent follows the toggle; when the toggle is absent,
	    		// setConsentChoice is not called.
	    		newCustomer.getCustomerProfileDto().setConsentChoice(newsletterToggle.isChecked());
	    	}
	    	
	    	// The task starts before the dialog is shown, and the activity is passed to it twice.
	    	new CreateCustomerTask(this, this).execute(newCustomer);
	    	
			// Reuses the dialog from an earlier submit instead of creating a second one.
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, null, getString(R.string.dialog_creating_new_user));
			} else {
				progressDialog.show();
			}
			// Made non-cancelable so the user cannot dismiss it while the creation request is
			// running.
			progressDialog.setCancelable(false);
    	}
    }

    /**
     * Get an error message from an error code;
     * on success the new user is logged in
     * 
     * @param errorCode result code of the account creation
     * @return Localized error message
     */
    String getErrorMessage(int errorCode) {
        String message = null;

        // Code 0 is the success path: it closes the creation dialog and starts the login as a side
        // effect. Codes 1 to 6 map to specific messages; for example, code 3 returns the postal
        // code error. Any other value, including negative codes, gets the general error.
        switch (errorCode) {
        case 0:
        	try {
        		// Any exception from dismiss is swallowed so the login below still starts.
        		progressDialog.dismiss();
        	} catch (Exception e) {
        		// ignored
        	}
        	message = getString(R.string.profile_account_createAccount_feedback);
        	
        	//Einloggen des neuen User
        	final String email = userEmail;
        	final String password = userPassword;
        	
        	// Login gets its own progress dialog, which is handed to LoginTask together with the
        	// credentials.
        	ProgressDialog progress = ProgressDialog.show(ProfileNewUser.this, null, getString(R.string.dialog_logging_in));
  			Bundle bundle = new Bundle();
  			
  			// LoginTask receives the credentials under the keys "n_user" and "n_password".
  			bundle.putString("n_user", email);
  			bundle.putString("n_password", password);
  			
  			new LoginTask(this, this, progress).execute(bundle);
        	break;
        	
    	case 1: message = getString(R.string.error_user_already_exists); break;
    	case 2: message = getString(R.string.error_email_is_invalid); break;
    	case 3: message = getString(R.string.error_postal_code_fault); break;
    	case 4: message = getString(R.string.error_mobile_phone_fault); break;
    	case 5: message = getString(R.string.error_date_of_birth_fault); break;
    	case 6: message = getString(R.string.error_name_fault); break;
    	default: message = getString(R.string.profile_account_createAccount_generalError); break;
        }
        
        return message;
    }

    /**
     * Stores the hash of the logged-in user
     */
    void saveUserHash(String userHash) {
    	// Mode 0 is Context.MODE_PRIVATE. The same hash is written under two keys, and
    	// TravelCardInfo reads the "userhash" key.
    	SharedPreferences.Editor editor = getSharedPreferences("NSB_Preferences", 0).edit();
    	editor.putString("userhash", userHash);
    	editor.putString("11615ac427ae6a19d24e7380ef13dac5", userHash);
    	// commit writes synchronously and returns only after the preferences are stored.
    	editor.commit();
    }

    /**
     * Removes the stored user hash
     */
    void removeUserHash() {
    	SharedPreferences.Editor editor = getSharedPreferences("NSB_Preferences", 0).edit();
    	editor.remove("userhash");
    	// Both keys written by saveUserHash are removed together, so neither copy of the hash is
    	// left behind.
    	editor.remove("11615ac427ae6a19d24e7380ef13dac5");
    	editor.commit();
    }
    
    final void updateBirthDateText() {
    	// Same month adjustment as in submitForm, so the button shows the date that would be
    	// submitted.
    	NSBDate newDate = new NSBDate(birthYear, birthMonth+1, birthDay, 0, 0);
    	birthDateButton.setText(newDate.getGermanDateFormatedString());
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	
    	switch (id) {
    	case 0: // birth date picker
    		// The picker opens on the stored fields, so reopening it starts at the date chosen
    		// last.
    		dialog = new DatePickerDialog(this, 393216, dateSetListener, birthYear, birthMonth, birthDay);
    		break;
    	}
    	// Any id other than 0 returns null.
    	return dialog;
	}
    
    /**
     * Callback triggered when new date
     * is set in
     * date pickers
     */
    private	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Stores the zero-based month unchanged and then refreshes the button text from the
        // updated fields.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	birthYear = year;
        	birthMonth = monthOfYear;
        	birthDay = dayOfMonth;
        	updateBirthDateText();
        }
    };

}
