/*
 * Validates the fields, then submits the e-mail or the login token, plus the subject and content,
 * through SubmitFormTask while a progress dialog blocks the screen. The login token is read from
 * preferences before the validators are built, because its presence decides whether the e-mail
 * field is shown and validated. A successful submission replaces this screen with
 * FeedbackFormResult. A failure only dismisses the progress dialog and leaves the entered text in
 * place.
 */
package com.obrodex.nsbmob.app.activities.old.customerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.remote.tasks.SubmitFormTask;
import com.obrodex.nsbmob.app.validation.FormValidator;
import com.obrodex.nsbmob.app.validation.fields.EmailFieldValidator;
import com.obrodex.nsbmob.app.validation.fields.RequiredFieldValidator;

public class FeedbackForm extends NsbRootActivity {
    private EditText contentField;
    private FormValidator formValidator;
    private String loginToken;
    private EditText emailField;
    private EditText subjectField;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.customer_service_feedbackform);
        setTitle(R.string.profile_customer_service_give_feedback);
        this.formValidator = new FormValidator();
        // Null when no token is stored, which treats the user as not logged in for the rest of
        // this screen.
        this.loginToken = getApplicationContext().getSharedPreferences("NSB_Preferences", 0).getString("11615ac427ae6a19d24e7380ef13dac5", null);
        setupEmailValidation(this.formValidator);
        setupSubjectValidation(this.formValidator);
        setupContentValidation(this.formValidator);
        ((Button) findViewById(R.id.profile_feedback_sendbutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every registered validator passes.
                if (FeedbackForm.this.formValidator.validate()) {
                    String email = FeedbackForm.this.emailField.getText().toString();
                    String subject = FeedbackForm.this.subjectField.getText().toString();
                    String content = FeedbackForm.this.contentField.getText().toString();
                    // Logged-in users are identified by their token instead of an e-mail address
                    if (FeedbackForm.this.loginToken != null) {
                        email = null;
                    }
                    FeedbackForm.this.sendFeedback(email, FeedbackForm.this.loginToken, subject, content);
                }
            }
        });
    }

    private void setupContentValidation(FormValidator formValidator) {
        this.contentField = (EditText) findViewById(R.id.profile_feedback_content);
        formValidator.addValidator(new RequiredFieldValidator(this, this.contentField, (TextView) findViewById(R.id.profile_feedback_contentError), R.string.validation_requiered, R.string.profile_customer_service_contactForm_content));
    }

    private void setupSubjectValidation(FormValidator formValidator) {
        this.subjectField = (EditText) findViewById(R.id.profile_feedback_subject);
        formValidator.addValidator(new RequiredFieldValidator(this, this.subjectField, (TextView) findViewById(R.id.profile_feedback_subjectError), R.string.validation_requiered, R.string.profile_customer_service_contactForm_subject));
    }

    /**
     * With a token, the field is hidden (visibility 8 is GONE) and gets no validator, so an empty
     * e-mail can't block submission. Without a token, the e-mail format is checked.
     */
    private void setupEmailValidation(FormValidator formValidator) {
        this.emailField = (EditText) findViewById(R.id.profile_feedback_email);
        if (this.loginToken != null) {
            this.emailField.setVisibility(8);
        } else {
            formValidator.addValidator(new EmailFieldValidator(this, this.emailField, (TextView) findViewById(R.id.profile_feedback_emailError), R.string.validation_error_emailformat, R.string.profile_customer_service_contactForm_email));
        }
    }

    /**
     * Both email and loginToken go into the bundle even when null. The progress dialog can't be
     * cancelled, so the user waits for the task's result.
     */
    protected void sendFeedback(String email, String loginToken, String subject, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("logintoken", loginToken);
        bundle.putString("email", email);
        bundle.putString("subject", subject);
        bundle.putString("content", content);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new SubmitFormTask(this) {
            @Override
            protected void onPostExecute(Object obj) {
                // The task's result is cast to Boolean; true means the submission succeeded.
                handleResult((Boolean) obj);
            }

            protected void handleResult(Boolean success) {
                super.onPostExecute(success);
                progressDialog.dismiss();
                // finish is called before the result screen starts, so pressing back from
                // FeedbackFormResult doesn't return to the filled-in form.
                if (success) {
                    FeedbackForm.this.finish();
                    FeedbackForm.this.startActivity(new Intent(FeedbackForm.this, FeedbackFormResult.class));
                }
            }
        }.execute(new Bundle[]{bundle});
    }
}
