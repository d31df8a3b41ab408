/*
 * Reads the three birth date inputs into a strict calendar, and validate reports whether they form
 * a real date. The same check sets or clears the error on the error layout. getFieldName and
 * getFocusView give the form a label for the field and the input to focus.
 */
package com.obrodex.nsbmob.app.activities.legacyprofile;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.validation.FormField;

import java.util.Calendar;

/**
 * The birth date of the new user form, in three inputs: day, month (the spinner's position, 0
 * being no month) and year. It must be a real day before today; the error shows on its own layout.
 */
class BirthdateValidator implements FormField {

    private final TextInputLayout errorLayout;
    private final TextInputLayout dayLayout;
    private final TextInputLayout yearLayout;
    private final TextInputLayout spinnerLayout;
    private final AppCompatSpinner monthSpinner;

    BirthdateValidator(TextInputLayout errorLayout, TextInputLayout dayLayout, TextInputLayout yearLayout,
                       TextInputLayout spinnerLayout, AppCompatSpinner monthSpinner) {
        this.errorLayout = errorLayout;
        this.dayLayout = dayLayout;
        this.yearLayout = yearLayout;
        this.spinnerLayout = spinnerLayout;
        this.monthSpinner = monthSpinner;
    }

    @Override
    public boolean validate() {
        boolean valid;
        try {
            Calendar birthdate = Calendar.getInstance();
            // clear drops the current time fields so the date sits at midnight, and non-lenient
            // mode makes impossible dates fail instead of rolling over into the next month.
            birthdate.clear();
            birthdate.setLenient(false);
            // Spinner position 0 gives month -1, which the strict calendar rejects; position 2
            // with day 31 means 31 February, which also fails.
            birthdate.set(Integer.parseInt(yearLayout.getEditText().getText().toString()), monthSpinner.getSelectedItemPosition() - 1,
                    Integer.parseInt(dayLayout.getEditText().getText().toString()));
            // The fields are checked when getTimeInMillis runs, so invalid dates throw there; the
            // date's midnight must come before now, and the year must be 1900 or later.
            valid = birthdate.getTimeInMillis() < System.currentTimeMillis() && birthdate.get(Calendar.YEAR) >= 1900;
        } catch (RuntimeException e) {
            valid = false;
        }
        // Passing null clears any error left by an earlier failed check.
        setError(valid ? null : errorLayout.getContext().getString(R.string.error_date_of_birth_fault));
        return valid;
    }

    public void setError(String error) {
        errorLayout.setError(error);
    }

    @Override
    public String getFieldName() {
        return errorLayout.getContext().getString(R.string.profile_account_birthdate);
    }

    @Override
    public View getFocusView() {
        return dayLayout.getEditText();
    }
}
