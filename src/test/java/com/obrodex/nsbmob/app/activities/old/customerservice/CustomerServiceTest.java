/*
 * Drives the customer service screens under Robolectric, with no device. A menu row click is
 * expected to start UrlViewer, which is then built from that same intent to read the URL its
 * WebView loaded. The feedback form is filled and submitted by fill, first with bad email input
 * and then with a valid form sent to a local BackendStub. Before the form is created, the app's
 * API base URL preference is pointed at that stub, and AsyncTask work is made to run inline.
 */
package com.obrodex.nsbmob.app.activities.old.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.main.UrlViewer;
import com.obrodex.nsbmob.app.util.ApiUrlProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backendstub.BackendStub;

/** The customer service menu, its web pages and the feedback form against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void aRowOpensItsPageInTheUrlViewer() {
        // setupActivity takes the activity through create, start and resume, so the row views
        // exist and can be clicked.
        CustomerService menu = Robolectric.setupActivity(CustomerService.class);
        menu.findViewById(R.id.profile_customer_service_about).performClick();

        // getNextStartedActivity removes the recorded intent from the queue. Building UrlViewer
        // from it checks the exact extras the menu passed, not a hand-made intent.
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(UrlViewer.class.getName(), page.getComponent().getClassName());
        UrlViewer viewer = Robolectric.buildActivity(UrlViewer.class, page).setup().get();
        WebView webView = viewer.findViewById(R.id.web_view);
        // The shadow WebView only records loadUrl calls, so this is the URL the viewer chose from
        // the intent.
        assertEquals("http://app1.operator.example/en/about-the-app/about-the-app/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anEmptyOrMalformedEmailKeepsTheFormFromSending() {
        FeedbackForm form = Robolectric.setupActivity(FeedbackForm.class);
        // Both submit attempts go to the same form instance, so the later error state and the
        // empty start queue must hold after both.
        fill(form, "", "Delay", "The train was late.");
        // This address has nothing after the at sign, so it must be refused just like the empty
        // one.
        fill(form, "kari@", "Delay", "The train was late.");

        assertNull(shadowOf(form).getNextStartedActivity());
        // Only the email error is shown; the subject "Delay" is filled in, so its error view stays
        // GONE.
        assertEquals(View.VISIBLE, form.findViewById(R.id.profile_feedback_emailError).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.profile_feedback_subjectError).getVisibility());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aValidFormIsSentAndOpensTheResultPage() throws Exception {
        BackendStub stub = BackendStub.start(0);
        try {
            // commit writes synchronously, so the form created below already reads the stub's base
            // URL rather than the default backend.
            RuntimeEnvironment.getApplication().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                    .putString(ApiUrlProvider.PREFERENCE_KEY, stub.baseUrl()).commit();
            // Makes AsyncTask background work run on the calling thread, so the send has finished
            // before the looper is idled.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            FeedbackForm form = Robolectric.setupActivity(FeedbackForm.class);
            fill(form, "kari@example.no", "Delay", "The train was late.");
            // Runs the main-thread callbacks the send posted, which start the result page and
            // finish the form.
            ShadowLooper.idleMainLooper();

            assertEquals(FeedbackFormResult.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
            assertTrue(form.isFinishing());
        } finally {
            // The stub is stopped in finally, so a failed assertion does not leave it running for
            // later tests.
            stub.stop();
        }
    }

    /**
     * One submit attempt: sets email, subject and content, then clicks send. Callers pass "" to
     * test a blank field.
     */
    private static void fill(FeedbackForm form, String email, String subject, String content) {
        ((EditText) form.findViewById(R.id.profile_feedback_email)).setText(email);
        ((EditText) form.findViewById(R.id.profile_feedback_subject)).setText(subject);
        ((EditText) form.findViewById(R.id.profile_feedback_content)).setText(content);
        form.findViewById(R.id.profile_feedback_sendbutton).performClick();
    }
}
