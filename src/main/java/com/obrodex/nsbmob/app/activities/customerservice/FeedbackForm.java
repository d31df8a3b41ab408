/*
 * Feedback form screen that builds a FormValidator from per-field validators and hands sending to
 * a FeedbackSendListener created with this activity. A userhash saved in NSB_Preferences decides
 * whether the email field is hidden or shown and validated. Subject and content are always
 * validated. The fields are package-private, so classes in the same package can reach them.
 */
package com.obrodex.nsbmob.app.activities.customerservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.validation.EmailFieldValidator;
import com.obrodex.nsbmob.app.validation.FieldValidator;
import com.obrodex.nsbmob.app.validation.FormValidator;

public class FeedbackForm extends NsbRootActivity {
    EditText emailField;
    EditText contentField;
    EditText subjectField;
    FormValidator formValidator;
    String userHash;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_feedbackform);
        setTitle(R.string.profile_customer_service_give_feedback);

        formValidator = new FormValidator();

        final SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        // Read only here in onCreate, so the set of shown fields is fixed for this activity
        // instance; null means no user hash is saved.
        userHash = sharedPrefs.getString("userhash", null);
        // If user is not logged in, show email field and add validator to it, otherwise hide the field
        emailField = (EditText) findViewById(R.id.profile_feedback_email);
        if (userHash != null) {
            // The hidden email field gets no validator, so it cannot block submission.
            emailField.setVisibility(View.GONE);
        } else {
            final TextView emailError = (TextView) findViewById(R.id.profile_feedback_emailError);
            // EmailFieldValidator is used only for the email field; subject and content below get
            // the plain FieldValidator. Each validator is paired with its own error TextView and a
            // label string resource.
            formValidator.addValidator(new EmailFieldValidator(this, emailField, emailError, R.string.profile_customer_service_contactForm_email));
        }
        subjectField = (EditText) findViewById(R.id.profile_feedback_subject);
        final TextView subjectError = (TextView) findViewById(R.id.profile_feedback_subjectError);
        formValidator.addValidator(new FieldValidator(this, subjectField, subjectError, R.string.profile_customer_service_contactForm_subject));
        contentField = (EditText) findViewById(R.id.profile_feedback_content);
        final TextView contentError = (TextView) findViewById(R.id.profile_feedback_contentError);
        formValidator.addValidator(new FieldValidator(this, contentField, contentError, R.string.profile_customer_service_contactForm_content));

        final Button button = (Button) findViewById(R.id.profile_feedback_sendbutton);
        // The send listener is given this activity rather than the individual fields or the
        // validator.
        button.setOnClickListener(new FeedbackSendListener(this));

    }

    /**
     * This method is called once the activity is ready to be displayed.
     */
    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }
}
