/*
 * Collects a new customer's details from a sign-up form, validates them, creates the account in
 * the background and then logs the new user in automatically. onCreate binds the views and builds
 * one FormValidator from per-field validators. It also hooks text watchers and switch listeners
 * that refresh the save menu and the error summary on every edit. Saving runs createAccount, which
 * copies the fields into a CustomerDto through collectCustomer and runs CreateAccountTask. Status
 * 0 chains into autoLogin, which stores the returned token in shared preferences and opens the
 * profile screen, while other codes are mapped by errorForCode to inline field errors or a toast.
 */
package com.obrodex.nsbmob.app.activities.legacyprofile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.util.Pair;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.BaseToolbarActivityWithSave;
import com.obrodex.nsbmob.app.backend.tasks.CreateAccountTask;
import com.obrodex.nsbmob.app.backend.tasks.LoginTask;
import com.obrodex.nsbmob.app.model.profile.AddressDto;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.CustomerProfileDto;
import com.obrodex.nsbmob.app.validation.ConfirmPasswordRule;
import com.obrodex.nsbmob.app.validation.EmailRule;
import com.obrodex.nsbmob.app.validation.FieldRuleError;
import com.obrodex.nsbmob.app.validation.FieldValidator;
import com.obrodex.nsbmob.app.validation.FormField;
import com.obrodex.nsbmob.app.validation.FormValidator;
import com.obrodex.nsbmob.app.validation.NotEmptyRule;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.ArrayList;
import java.util.List;

import no.nsb.app.view.navigation.ActivityRouter;

/**
 * savedCustomer is a snapshot of the form as first shown, used by hasUnsavedChanges, and
 * loginProgressDialog carries the progress dialog from the create step over to the login step.
 */
public class ProfileNewUserActivity
  extends BaseToolbarActivityWithSave
{
  private FormValidator formValidator;

  private FieldValidator firstNameValidator;
  private TextInputLayout firstNameLayout;
  private TextInputEditText firstNameEdit;

  private FieldValidator lastNameValidator;
  private TextInputLayout lastNameLayout;
  private TextInputEditText lastNameEdit;

  private AppCompatSpinner monthSpinner;
  /**
   * Holds the chosen month name as text: the spinner listener fills it and clears it when nothing
   * is selected.
   */
  private TextInputEditText spinnerEditText;
  /**
   * Checks the day and year fields together with the month spinner and shows its message in
   * birthdateErrorLayout; errorForCode also hands it the server's birthdate error directly.
   */
  private BirthdateValidator birthdateValidator;
  private TextInputLayout spinnerLayout;
  private TextInputEditText dayEdit;
  private TextInputEditText yearEdit;
  private TextInputLayout dayLayout;
  private TextInputLayout yearLayout;
  private TextInputLayout birthdateErrorLayout;

  private FieldValidator mobileValidator;
  private TextInputLayout mobileLayout;
  private TextInputEditText mobileEdit;

  private FieldValidator emailValidator;
  private TextInputLayout emailLayout;
  private TextInputEditText emailEdit;

  private FieldValidator zipCodeValidator;
  private TextInputLayout zipCodeLayout;
  private TextInputEditText zipCodeEdit;

  private TextInputLayout passwordLayout;
  /**
   * The password field has no validator of its own; this one compares the confirm field against
   * passwordEdit through ConfirmPasswordRule.
   */
  private FieldValidator   confirmPasswordValidator;
  private TextInputLayout  confirmPasswordLayout;
  private TextInputEditText passwordEdit;

  private Switch newsletterSwitch;
  private Switch partnersSwitch;
  private Switch programSwitch;

  private ScrollView scrollView;

  private TextView errorText;
  private View errorArea;

  private CustomerDto savedCustomer;

  private ProgressDialog loginProgressDialog;

  @Override
  protected void onCreate(final Bundle savedBundleInstance) {
    super.onCreate(savedBundleInstance);
    setContentView(R.layout.md_activity_profile_new);

    setActionBarTitle(getString(R.string.profile_new_user_title));

    findViews();

    // The spinner listener reads formValidator, which is only created on the next line, so it
    // relies on selection callbacks arriving after onCreate returns.
    setupMonthSpinner();

    formValidator = new FormValidator();

    firstNameValidator = new FieldValidator(getString(R.string.profile_account_firstName), new NotEmptyRule(), firstNameLayout, getString(R.string.profile_account_error_firstname));
    lastNameValidator = new FieldValidator(getString(R.string.profile_account_lastName), new NotEmptyRule(), lastNameLayout, getString(R.string.profile_account_error_lastname));

    birthdateValidator = new BirthdateValidator(birthdateErrorLayout, dayLayout, yearLayout, spinnerLayout, monthSpinner);

    mobileValidator = new FieldValidator(getString(R.string.profile_account_mobile), new NotEmptyRule(), mobileLayout, getString(R.string.profile_account_error_mobile_required));

    // Email gets two rules with separate messages, the required rule listed before the format
    // rule.
    List<FieldRuleError> emailRuleFieldErrors = new ArrayList<>(2);
    emailRuleFieldErrors.add(new FieldRuleError(new NotEmptyRule(), getString(R.string.profile_account_error_email_required)));
    emailRuleFieldErrors.add(new FieldRuleError(new EmailRule(true), getString(R.string.profile_account_error_email)));
    emailValidator = new FieldValidator(getString(R.string.profile_account_email), emailLayout, emailRuleFieldErrors);

    zipCodeValidator = new FieldValidator(getString(R.string.profile_account_zipCode), new NotEmptyRule(), zipCodeLayout, getString(R.string.profile_account_error_zipcode));

    confirmPasswordValidator = new FieldValidator(getString(R.string.profile_account_confirmPassword_field_name),
                                                  new ConfirmPasswordRule(passwordEdit),
                                                  confirmPasswordLayout, getString(R.string.validation_confirmPassword));

    // Only these seven validators count for isValid and getInvalidFields; the three subscription
    // switches are never validated.
    formValidator.addField(firstNameValidator);
    formValidator.addField(lastNameValidator);
    formValidator.addField(birthdateValidator);
    formValidator.addField(mobileValidator);
    formValidator.addField(emailValidator);
    formValidator.addField(zipCodeValidator);
    formValidator.addField(confirmPasswordValidator);

    // Each text change re-evaluates the whole form, so the save menu and the summary always
    // reflect the current values with no per-field state kept here.
    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
      @Override
      public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}
      @Override
      public void afterTextChanged(final Editable s) {
        refreshOptionsMenu();
        showErrorSummary(formValidator.getInvalidFields());
      }
    };

    // passwordLayout is watched although it has no validator, so editing the password re-runs the
    // confirm-password check.
    addTextWatcher(textWatcher, firstNameLayout, lastNameLayout, dayLayout, yearLayout, mobileLayout, emailLayout, zipCodeLayout, passwordLayout, confirmPasswordLayout);

    // Switch changes only refresh the menu: they can make the form differ from savedCustomer but
    // cannot make it invalid.
    CompoundButton.OnCheckedChangeListener onCheckedChanged = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        refreshOptionsMenu();
      }
    };

    newsletterSwitch.setOnCheckedChangeListener(onCheckedChanged);
    partnersSwitch.setOnCheckedChangeListener(onCheckedChanged);
    programSwitch.setOnCheckedChangeListener(onCheckedChanged);

    // Taken after all views are bound and before any input, so later snapshots differ from it as
    // soon as any field or switch changes.
    savedCustomer = collectCustomer(new CustomerDto());
  }

  /**
   * Attaches the same watcher to the edit text inside each layout; a layout whose getEditText() is
   * null throws, and that field is skipped silently instead of failing onCreate.
   */
  private void addTextWatcher(final TextWatcher watcher, final TextInputLayout... fields) {
    for (TextInputLayout field : fields) {
      try { field.getEditText().addTextChangedListener(watcher); }
      catch (Exception e) {}
    }
  }

  /**
   * Must run before any validator is built, since the validators receive these layouts; the
   * confirm-password edit text is not kept and is reached through its layout instead.
   */
  private void findViews() {
    errorText = (TextView) findViewById(R.id.profile_details_error_text);
    errorArea = findViewById(R.id.profile_details_error_area);

    scrollView = (ScrollView) findViewById(R.id.profile_details_scrollview);

    firstNameLayout = (TextInputLayout) findViewById(R.id.profile_account_firstName_layout);
    firstNameEdit = (TextInputEditText) findViewById(R.id.profile_account_firstName);

    lastNameLayout = (TextInputLayout) findViewById(R.id.profile_account_lastname_layout);
    lastNameEdit = (TextInputEditText) findViewById(R.id.profile_account_lastName);

    mobileLayout = (TextInputLayout) findViewById(R.id.profile_account_mobile_layout);
    mobileEdit = (TextInputEditText) findViewById(R.id.profile_account_mobile);

    emailLayout = (TextInputLayout) findViewById(R.id.profile_account_email_layout);
    emailEdit = (TextInputEditText) findViewById(R.id.profile_account_email);

    zipCodeLayout = (TextInputLayout) findViewById(R.id.profile_account_zipCode_layout);
    zipCodeEdit = (TextInputEditText) findViewById(R.id.profile_account_zipCode);

    passwordLayout = (TextInputLayout) findViewById(R.id.profile_account_passsword_layout);
    passwordEdit = (TextInputEditText) findViewById(R.id.profile_account_password);

    confirmPasswordLayout = (TextInputLayout) findViewById(R.id.profile_account_password_confirm_layout);

    newsletterSwitch = (Switch) findViewById(R.id.newsletterSwitchNsb);
    partnersSwitch = (Switch) findViewById(R.id.newsletterSwitchPartners);
    programSwitch = (Switch) findViewById(R.id.programSwitchNsb);

    dayLayout = (TextInputLayout) findViewById(R.id.profile_account_day_layout);
    dayEdit = (TextInputEditText) findViewById(R.id.profile_account_day);
    yearLayout = (TextInputLayout) findViewById(R.id.profile_account_year_layout);
    yearEdit = (TextInputEditText) findViewById(R.id.profile_account_year);
    monthSpinner = (AppCompatSpinner) findViewById(R.id.month_spinner);
    spinnerLayout = (TextInputLayout) findViewById(R.id.spinner_layout);
    spinnerEditText = (TextInputEditText) findViewById(R.id.spinner_edit_text);
    birthdateErrorLayout = (TextInputLayout) findViewById(R.id.birthdate_error_text_layout);
  }

  /**
   * Position 0 of the month list counts as no month, so this listener and parseBirthdate act only
   * on positions above 0. A chosen month name is copied into spinnerEditText, and the spinner's
   * own selected view is made invisible.
   */
  private void setupMonthSpinner() {
    ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.months_array, android.R.layout.simple_spinner_dropdown_item);
    final MonthSpinnerAdapter monthAdapter = new MonthSpinnerAdapter(spinnerAdapter, android.R.layout.simple_spinner_dropdown_item, getBaseContext());
    monthSpinner.setAdapter(monthAdapter);

    monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        monthAdapter.setSelectedPosition(position);
        // Position 0, such as the default selection reported when the spinner is first shown,
        // leaves the text field and the view's visibility untouched.
        if (position > 0) {
          view.setVisibility(View.INVISIBLE);
          String selectedMonthString = (String) monthAdapter.getItem(position);
          spinnerEditText.setText(selectedMonthString);
        }
        refreshOptionsMenu();
        showErrorSummary(formValidator.getInvalidFields());
      }

      @Override
      public void onNothingSelected(final AdapterView<?> parent) {
        monthAdapter.setSelectedPosition(-1);
        spinnerEditText.setText("");
      }
    });

    // Keeps the drop-down as wide as the spinner after every layout pass; setDropDownWidth exists
    // only from API 16, hence the version check.
    monthSpinner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          monthSpinner.setDropDownWidth(Math.abs(right - left));
        }
      }
    });
  }

  @Override
  protected void onSaveRequested() {
    if (formValidator.isValid()) {
      createAccount();
    } else {
      List<FormField> errors = formValidator.getInvalidFields();

      showErrorSummary(errors);

      if (errors.size() > 1) scrollToTop();
      else if (errors.size() == 1) errors.get(0).getFocusView().requestFocus();

      refreshOptionsMenu();
    }
  }

  private void scrollToTop() {
    scrollView.smoothScrollTo(0, 0);
  }

  private void showErrorSummary(final List<FormField> validationErrors) {
    // The summary is opened only at two or more invalid fields and closed only at zero, so with
    // exactly one it keeps its previous state; while open its text is rebuilt from the current
    // field names.
    if (validationErrors.size() >=2 && errorArea.getVisibility() == View.GONE) errorArea.setVisibility(View.VISIBLE);
    else if (validationErrors.size() == 0 && errorArea.getVisibility() == View.VISIBLE) errorArea.setVisibility(View.GONE);
    if (errorArea.getVisibility() == View.VISIBLE) {
      List<String> strings = new ArrayList<>(validationErrors.size());
      for (FormField f : validationErrors) strings.add(f.getFieldName());
      errorText.setText(getString(R.string.profile_details_form_validation_top_msg, joinMessages(strings)));
    }
  }

  /**
   * Joins names as "a, b and c" using the localized "and", then lower-cases the whole string.
   * Example: First name, Last name, Email becomes "first name, last name and email". Null or an
   * empty list gives an empty string.
   */
  private String joinMessages(final List<String> fieldNames) {
    String messageList = "";
    if (fieldNames != null && !fieldNames.isEmpty()) {
      if (fieldNames.size() == 1) messageList = fieldNames.get(0).toLowerCase();
      else messageList = TextUtils.join(", ", fieldNames.subList(0, fieldNames.size() - 1)) + " " + getString(R.string.and) + " " + fieldNames.get(fieldNames.size() - 1);
      messageList = messageList.toLowerCase();
    }
    return messageList;
  }

  @Override
  protected boolean hasUnsavedChanges() {
    if (formValidator.getInvalidFields().size() > 0) return false;
    CustomerDto current = collectCustomer(new CustomerDto());
    return !current.equals(savedCustomer);
  }

  /**
   * Fills the given DTO in place and returns it; the address and profile objects are created only
   * when absent, so ones already present are reused and only the listed values are overwritten.
   */
  private CustomerDto collectCustomer(final CustomerDto customer) {
    customer.setFirstName(firstNameEdit.getText().toString());
    customer.setLastName(lastNameEdit.getText().toString());
    customer.setCellphone(mobileEdit.getText().toString());
    customer.setEmail(emailEdit.getText().toString());
    customer.setPassword(passwordEdit.getText().toString());
    customer.setBirthdate(parseBirthdate());
     if (customer.getAddress() == null) customer.setAddress(new AddressDto());
     customer.getAddress().setZipCode(zipCodeEdit.getText().toString());
     if (customer.getCustomerProfileDto() == null) customer.setCustomerProfileDto(new CustomerProfileDto());
    customer.getCustomerProfileDto().setNsbInfo(newsletterSwitch.isChecked());
    customer.getCustomerProfileDto().setNsbPartner(partnersSwitch.isChecked());
    customer.getCustomerProfileDto().setNsbProgram(programSwitch.isChecked());
    return customer;
  }

  /**
   * An unparseable day or year, or a spinner position below 1, yields null instead of a date. The
   * spinner position is passed as the month as it stands: day 7, position 3 and year 1990 give
   * NSBDate(1990, 3, 7, 0, 0, 0).
   */
  private NSBDate parseBirthdate() {
    Integer day = null;
    try { day = Integer.parseInt(dayEdit.getText().toString()); } catch (Exception ignored) { }
    Integer year = null;
    try { year = Integer.parseInt(yearEdit.getText().toString()); } catch (Exception ignored) { }
    Integer month = monthSpinner.getSelectedItemPosition();
    if (day == null || year == null || month < 1) return null;
    return new NSBDate(year, month, day, 0, 0, 0);
  }

  /**
   * Re-checks validity, snapshots the form into a new DTO and runs CreateAccountTask under a
   * non-cancelable progress dialog; the task reports an Integer status code to onCreateResult.
   */
  protected void createAccount() {
    if (formValidator.isValid()) {
      final CustomerDto customer = collectCustomer(new CustomerDto());
      final ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setMessage(getString(R.string.dialog_creating_new_user));
      CreateAccountTask createAccountTask = new CreateAccountTask(this) {
        @Override protected void onPostExecute(final Object integer) { onCreateResult((Integer) integer); }

        protected void onCreateResult(final Integer statusCode) {
          progressDialog.hide();
          // Only the second element of the pair is toasted; calling errorForCode also marks the
          // matching field as a side effect.
          String errorMsg = errorForCode(statusCode).second;
          if (errorMsg != null) {
            Toast.makeText(ProfileNewUserActivity.this, errorMsg, Toast.LENGTH_LONG).show();
          }
          // Status 0 reuses this dialog with the logging-in message and parks it in
          // loginProgressDialog for autoLogin to dismiss; every other code dismisses it at the end
          // of this method.
          if (statusCode == 0) {
            progressDialog.setMessage(getString(R.string.dialog_logging_in));
            progressDialog.show();
            loginProgressDialog = progressDialog;
            autoLogin(customer.getEmail(), customer.getPassword());
          } else if (!formValidator.getInvalidFields().isEmpty()) {
            refreshOptionsMenu();
          }
          if (statusCode != 0) progressDialog.dismiss();
        }
      };
      // Shown before the task starts, so the dialog is already up while the request runs.
      progressDialog.show();
      progressDialog.setCancelable(false);
      createAccountTask.execute(new CustomerDto[]{customer});
    }
  }

  /**
   * Sends the email and password just used for the account to LoginTask. A non-empty token is
   * saved and opens the profile screen. A result with no server error but an empty token clears
   * any stored token and keeps this screen open, and a null result or a server error finishes this
   * screen.
   */
  private void autoLogin(final String username, final String password) {
    Bundle bundle = new Bundle();
    bundle.putString("email", username);
    bundle.putString("password", password);
    new LoginTask(this) {
      @Override protected void onPostExecute(final Object bundle) {
        onLoginResult((Bundle) bundle);
      }

      protected void onLoginResult(final Bundle resultBundle) {
        loginProgressDialog.dismiss();
        String errorMsg = null;
        if (resultBundle != null && !resultBundle.getBoolean("hasServerError")) {
          final String loginToken = resultBundle.getString("logintoken");
          if (loginToken != null && !loginToken.equals("")) {
            saveLoginToken(loginToken);
            Intent profileIntent = new Intent(ProfileNewUserActivity.this, ActivityRouter.getActivityClass(ActivityRouter.PROFILE));
            // CLEAR_TOP removes activities above an existing profile screen, and finish() then
            // closes this form, so Back does not return to sign-up.
            profileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(profileIntent);
            finish();
          } else {
            errorMsg = getString(R.string.error_failed_login_general);
            Toast.makeText(ProfileNewUserActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            clearLoginToken();
          }
        } else {
          errorMsg = getString(R.string.error_failed_login_general);
          Toast.makeText(ProfileNewUserActivity.this, errorMsg, Toast.LENGTH_LONG).show();
          finish();
        }
      }
    }.execute(new Bundle[]{bundle});
  }

  // Returns the status message and the message to show as a toast for a create-account result code.
  private Pair<String, String> errorForCode(final int statusCode) {
    // Codes 1 to 4 fill the first element and put it on the matching field, and code 5 puts it
    // under the birthdate and then clears it. Codes 6 and unknown values fill the second element,
    // which the caller toasts. Example: code 3 marks the zip field and returns (postal message,
    // null), so no toast appears.
    String validationError = null;
    String serverError = null;
    switch (statusCode) {
      case 0: // OK
        serverError = getString(R.string.profile_account_createAccount_feedback);
        break;
      case 1: // User already exists
        serverError = getString(R.string.error_user_already_exists);
        showFieldError(serverError, emailValidator);
        break;
      case 2: // email is invalid
        serverError = getString(R.string.error_email_is_invalid);
        showFieldError(serverError, emailValidator);
        break;
      case 3: // ZIP fault
        serverError = getString(R.string.error_postal_code_fault);
        showFieldError(serverError, zipCodeValidator);
        break;
      case 4: // mobile phone fault
        serverError = getString(R.string.error_mobile_phone_fault);
        showFieldError(serverError, mobileValidator);
        break;
      case 5: // date of birth fault
        serverError = getString(R.string.error_date_of_birth_fault);
        birthdateValidator.setError(serverError);
        // The keyboard is forced visible only when the birthdate focus view actually accepted
        // focus.
        if (birthdateValidator.getFocusView().requestFocus())
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        serverError = null;
        break;
      case 6: // name fault
        validationError = getString(R.string.error_name_fault);
        break;
      default:
        validationError = getString(R.string.profile_account_createAccount_generalError);
    }
    return new Pair<String, String>(serverError, validationError);
  }

  /**
   * Focus is requested on the whole TextInputLayout, and the keyboard is forced visible only if
   * that request succeeds.
   */
  private void showFieldError(String serverError, final FieldValidator fieldValidator) {
    fieldValidator.setError(serverError);
    if (fieldValidator.getTextInputLayout().requestFocus())
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }

  /**
   * Uses the same preferences file and key as saveLoginToken, so both act on one stored entry;
   * commit writes synchronously.
   */
  private void clearLoginToken() {
    SharedPreferences sharedPrefs = getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.remove("11615ac427ae6a19d24e7380ef13dac5");
    editor.commit();
  }

  /**
   * Overwrites any earlier token under the key that clearLoginToken removes.
   */
  private void saveLoginToken(final String loginToken) {
    SharedPreferences sharedPrefs = getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString("11615ac427ae6a19d24e7380ef13dac5", loginToken);
    editor.commit();
  }
}
