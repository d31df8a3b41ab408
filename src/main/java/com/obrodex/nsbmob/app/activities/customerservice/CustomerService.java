/*
 * Customer service menu screen that routes taps on seven views through one onClick switch on the
 * view id. The mobile, FAQ, about and Facebook entries open inside the app's UrlViewer with a url
 * extra. For the first three, the url depends on whether JourneyFormatter reports the NO locale.
 * Twitter opens through an ACTION_VIEW intent, the phone entry opens the dialer, and feedback
 * starts FeedbackForm. Screen start and stop are reported to EasyTracker.
 */
package com.obrodex.nsbmob.app.activities.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.main.UrlViewer;
import com.obrodex.nsbmob.app.model.LocaleText.LocaleEnum;
import com.obrodex.nsbmob.app.util.JourneyFormatter;

public class CustomerService extends NsbRootActivity implements View.OnClickListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service);
        setActionBarTitle(getString(R.string.profile_customer_service));
        // The activity itself is the listener for all seven views, so a new entry needs both a
        // registration here and a case in onClick.
        findViewById(R.id.profile_customer_service_mobile).setOnClickListener(this);
        findViewById(R.id.profile_customer_service_faq).setOnClickListener(this);
        findViewById(R.id.profile_customer_service_about).setOnClickListener(this);

        findViewById(R.id.profile_customer_contact_facebook).setOnClickListener(this);
        findViewById(R.id.profile_customer_contact_twitter).setOnClickListener(this);
        findViewById(R.id.profile_customer_contact_feedback).setOnClickListener(this);
        findViewById(R.id.profile_customer_contact_phone).setOnClickListener(this);
    }

    /**
     * This method is called once the activity is ready to be displayed.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop so the tracker sees a matching start and stop for
        // this screen.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }

    @Override
    public void onClick(final View clickedElement) {

        switch (clickedElement.getId()) {

        case R.id.profile_customer_service_mobile:

            final Intent mobileIntent = new Intent(this, UrlViewer.class);
            // Locale NO gets one page id in the url and every other locale gets a different one;
            // the same choice repeats for the FAQ and about entries.
            if (JourneyFormatter.getLocale().equals(LocaleEnum.NO)) {
                mobileIntent.putExtra("url", "http://m.railway.example/?i=10287/0/0&name=railway&hideThis=1");
            } else {
                mobileIntent.putExtra("url", "http://m.railway.example/?i=10294/0/0&name=railway&hideThis=1");
            }
            startActivity(mobileIntent);

            break;

        case R.id.profile_customer_service_faq:

            final Intent faqIntent = new Intent(this, UrlViewer.class);
            if (JourneyFormatter.getLocale().equals(LocaleEnum.NO)) {
                faqIntent.putExtra("url", "http://m.railway.example/?i=9696/0/0&name=railway&hideThis=1");
            } else {
                faqIntent.putExtra("url", "http://m.railway.example/?i=10292/0/0&name=railway&hideThis=1");
            }
            startActivity(faqIntent);

            break;

        case R.id.profile_customer_service_about:
            final Intent aboutIntent = new Intent(this, UrlViewer.class);
            // The extra carries the app_version string resource id as an int, not the resolved
            // text.
            aboutIntent.putExtra("titleResourceParamters", R.string.app_version);
            if (JourneyFormatter.getLocale().equals(LocaleEnum.NO)) {
                aboutIntent.putExtra("url", "http://m.railway.example/?i=10289/0/0&name=railway&hideThis=1");
            } else {
                aboutIntent.putExtra("url", "http://m.railway.example/?i=10290/0/0&name=railway&hideThis=1");
            }
            startActivity(aboutIntent);

            break;

        case R.id.profile_customer_contact_facebook:

            final Intent facebookIntent = new Intent(this, UrlViewer.class);
            facebookIntent.putExtra("url", "https://www.facebook.com/railway.example");
            startActivity(facebookIntent);
            break;
        case R.id.profile_customer_contact_twitter:

            // Unlike the other links, this one leaves the app: ACTION_VIEW with an http Uri goes
            // to whichever browser or app handles it.
            final Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
            twitterIntent.setData(Uri.parse("http://twitter.com/railway_example"));
            startActivity(twitterIntent);

            break;
        case R.id.profile_customer_contact_feedback:

            final Intent feedbackIntent = new Intent(this, FeedbackForm.class);
            startActivity(feedbackIntent);

            break;
        case R.id.profile_customer_contact_phone:

            // ACTION_DIAL only opens the dialer with the number filled in, and the user must press
            // call, so no call permission is needed.
            final Intent callNumberIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+4700000000"));
            startActivity(callNumberIntent);

            break;

        // Clicks from any other view are ignored.
        default:
            break;
        }
    }
}
