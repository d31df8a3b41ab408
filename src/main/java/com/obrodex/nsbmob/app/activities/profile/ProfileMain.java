/*
 * Main profile screen for a logged-in user. It shows the e-mail address, travel card status and
 * personal ticket collection, plus switches for expiry notifications and for remembering the
 * password. onCreate reads the user hash and notification settings from the shared preferences and
 * wires each row and toggle to a listener. onResume puts the rows into a loading state and starts
 * loading the customer. onCustomerReady then fills the rows from the loaded customer, or shows a
 * retry dialog when there is none. The options menu either logs out or forces a fresh load by
 * removing the stored profile collection time.
 */
package com.obrodex.nsbmob.app.activities.profile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.profile.AbstractLoggedInActivity;
import com.obrodex.nsbmob.app.activities.old.customerservice.CustomerService;
import com.obrodex.nsbmob.app.activities.profile.account.ProfileAccount;
import com.obrodex.nsbmob.app.activities.old.profile.flexus.TravelCardInfo;
import com.obrodex.nsbmob.app.activities.old.profile.personalticket.CollectPersonalTicket;
import com.obrodex.nsbmob.app.model.profile.TicketRight;
import com.obrodex.nsbmob.app.model.travelcard.CustomerCardsDto;

/**
 * Innloggings sideskjerm.
 *
 */
public class ProfileMain extends AbstractLoggedInActivity implements OnClickListener {

    /**
     * Error dialog object, used to prevent multiple error dialogs to open.
     */
    private AlertDialog errorDialog;

    /**
     * Package-visible; changePassword turns it back off when a password change cannot go ahead.
     */
    CompoundButton rememberPasswordToggle;
    /**
     * Never null after onCreate: a missing userhash preference becomes the empty string before it
     * is passed to loadCustomerInfo.
     */
    String userHash;

    private TextView emailAddressView;
    private TextView travelCardView;

    /**
     * Clickable only after onCustomerReady finds a non-null card list; it starts unclickable in
     * onCreate.
     */
    private View cardInfoRow;
    private View travelCardNextRow;
    /**
     * Shown only when the customer has ticket rights with orders remaining; hidden otherwise.
     */
    private View personalTicketContainer;

    private ProgressBar emailProgress;
    private ProgressBar travelCardProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_main_airfix);
        setActionBarTitleRes(R.string.profile);

        SharedPreferences settings = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
        userHash = settings.getString("userhash", null);
        if (userHash == null) {
            userHash = "";
        }

        emailAddressView = (TextView) findViewById(R.id.profile_main_email_address);
        emailProgress = (ProgressBar) findViewById(R.id.profile_main_email_address_progress);
        travelCardProgress = (ProgressBar) findViewById(R.id.profile_main_travel_card_progress);
        travelCardView = (TextView) findViewById(R.id.profile_main_travel_card);
        travelCardNextRow = findViewById(R.id.profile_main_travel_card_next);

        cardInfoRow = findViewById(R.id.profile_main_your_cardInfo);
        // Stays unclickable until onCustomerReady finds cards, even though the listener is
        // attached now.
        cardInfoRow.setClickable(false);
        cardInfoRow.setOnClickListener(this);

        personalTicketContainer = findViewById(R.id.profile_personal_ticket_collect_container);
        // Hidden until onCustomerReady confirms that personal ticket orders remain.
        personalTicketContainer.setVisibility(View.GONE);
        personalTicketContainer.setOnClickListener(this);
        personalTicketContainer.setClickable(true);

        // cast button to view, enable click listening
        View yourProfileRow = findViewById(R.id.profile_main_your_profile);
        yourProfileRow.setOnClickListener(this);

        View customerServiceDeskRow = findViewById(R.id.profile_customer_service_button);
        customerServiceDeskRow.setOnClickListener(this);

        // setup subscription for expiration of payment
        int paymentExpirationDays = settings.getInt(
                "notifyDaysBeforePaymentCardExpiration", 5);

        // Payment card notifications count as on when the preference was never written, and the
        // day count defaults to 5.
        boolean paymentCardNotify = settings.getBoolean(
                "notifyPaymentCardExpiration", true);

        // setup title and summary
        TextView titleView = (TextView) findViewById(R.id.subscribePaymentCardExpirationTitle);
        titleView.setText(getString(R.string.profile_main_subscribe_payment_card_expiration_title));

        TextView textView = (TextView) findViewById(R.id.subscribePaymentCardExpirationText);
        // The stored day count, or 5 when nothing is stored, fills the format argument of the
        // summary string.
        textView.setText(getString(R.string.profile_main_subscribe_payment_card_expiration_text,
                paymentExpirationDays));

        CompoundButton paymentToggleBox = (CompoundButton) findViewById(R.id.subscribePaymentCardExpirationToggle);
        paymentToggleBox.setChecked(paymentCardNotify);
        // The listener receives this activity and the same preferences object that the current
        // values came from.
        paymentToggleBox.setOnCheckedChangeListener(new PaymentExpirationToggleListener(this, settings));

        // setup subscription for expiration of period ticket
        int periodTicketExpirationDays = settings.getInt(
                "notifyDaysBeforePeriodTicketExpiration", 5);

        // The same defaults as the payment card settings apply here: on, and 5 days.
        boolean periodTicketNotify = settings.getBoolean(
                "notifyPeriodTicketExpiration", true);

        // setup title and summary
        titleView = (TextView) findViewById(R.id.subscribePeriodTicketExpirationTitle);
        titleView.setText(getString(R.string.profile_main_subscribe_period_ticket_expiration_title));

        textView = (TextView) findViewById(R.id.subscribePeriodTicketExpirationText);
        textView.setText(getString(
                R.string.profile_main_subscribe_period_ticket_expiration_text, periodTicketExpirationDays));

        CompoundButton periodTicketToggleBox = (CompoundButton) findViewById(R.id.subscribePeriodTicketExpirationToggle);
        periodTicketToggleBox.setChecked(periodTicketNotify);
        periodTicketToggleBox.setOnCheckedChangeListener(
                new PeriodExpirationToggleListener(this, settings));

        // Defaults to false when the preference is missing.
        boolean rememberPassword = settings.getBoolean("12ec58fd1fe717d9b5fb0beb7b101085", false);
        rememberPasswordToggle = (CompoundButton) findViewById(R.id.rememberPasswordToggle);
        rememberPasswordToggle.setChecked(rememberPassword);
        // Like the expiry toggles, this listener receives this activity and the preferences
        // object.
        rememberPasswordToggle.setOnCheckedChangeListener(new RememberPasswordToggleListener(this, settings));
    }

    @Override
    public void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
        // Dismissing here leaves no dialog showing on a stopped activity. Nulling the field lets
        // onCustomerReady create a fresh dialog next time.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater blowUp = getMenuInflater();
        // The inflated menu holds the logout and refresh items handled in onOptionsItemSelected.
        blowUp.inflate(R.menu.menu_profile_logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_pofile_logout:
                logout();
                handled = true;
                break;
            case R.id.menu_pofile_refresh:
                // remove cache collected time so data are loaded again
                // from backend.
                SharedPreferences preferences = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
                preferences.edit().remove("collected_profile_time").commit();
                // Uses the userHash read in onCreate, which is empty if no user hash was stored at
                // that time.
                loadCustomerInfo(userHash);
                handled = true;
                break;
            default:
                // Any other item goes to the base class handling.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Change password used when logging in.
     *
     * @param password
     *            New password.
     */

    protected final void changePassword(String password) {

        // Turns the toggle back off when the password is null or empty, or when no customer has
        // been loaded yet.
        if (password == null || password.equals("") || customer == null) {
            rememberPasswordToggle.setChecked(false);
        }
        // The request is sent only when the password is non-empty and a customer is loaded,
        // because the customer's e-mail goes into it. For example, an empty password or a null
        // customer only resets the toggle above.
        if (password != null && !password.equals("")) {
            if (customer != null) {
                ProgressDialog progress = ProgressDialog.show(this, null,
                        getString(R.string.progress_loading));

                SharedPreferences settings = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
                // May be null if the userhash preference has been removed; it is passed on
                // unchanged.
                String loginToken = settings.getString("userhash", null);

                Bundle params = new Bundle();
                params.putString("password", password);
                params.putString("loginToken", loginToken);
                params.putString("email", customer.getEmail());

                PasswordChangeTask task = new PasswordChangeTask(this, this, progress);
                // The task receives the activity twice plus the progress dialog shown above.
                task.execute(params);
            }
        }
    }

	/*
     * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */

    @Override
    public void onClick(View item) {
        // Each row id maps to exactly one screen. The personal ticket screen also receives the
        // loaded customer, which is null if loading has not finished.
        Intent nextActivity = null;
        if (item.getId() == R.id.profile_main_your_profile) {
            nextActivity = new Intent(this, ProfileAccount.class);
            startActivity(nextActivity);
        } else if (item.getId() == R.id.profile_main_your_cardInfo) {
            nextActivity = new Intent(this, TravelCardInfo.class);
            startActivity(nextActivity);
        } else if (item.getId() == R.id.profile_customer_service_button) {
            nextActivity = new Intent(this, CustomerService.class);
            startActivity(nextActivity);
        } else if (item.getId() == R.id.profile_personal_ticket_collect_container) {
            nextActivity = new Intent(this, CollectPersonalTicket.class);
            nextActivity.putExtra("customerProfile", this.customer);
            startActivity(nextActivity);
        }
    }

    /**
     * Put view in loading-state.
     */
    final void showLoadingState() {

        // Text views are made INVISIBLE rather than GONE, so rows keep their size while spinners
        // replace the text; the arrow indicators are removed with GONE.
        travelCardView.setVisibility(View.INVISIBLE);
        travelCardProgress.setVisibility(View.VISIBLE);

        emailAddressView.setVisibility(View.INVISIBLE);
        emailProgress.setVisibility(View.VISIBLE);

        findViewById(R.id.profile_main_personal_ticket_progress)
                .setVisibility(View.VISIBLE);

        findViewById(R.id.profile_main_email_address_next).setVisibility(
                View.GONE);
        findViewById(R.id.profile_main_travel_card_next).setVisibility(
                View.GONE);

        findViewById(R.id.profile_main_personal_ticket_next).setVisibility(View.GONE);
    }

    /**
     * Put view in content-state.
     */
    private void showContentState() {

        // Reverses showLoadingState. onCustomerReady then hides the travel card arrow again unless
        // cards were reported.
        travelCardView.setVisibility(View.VISIBLE);
        travelCardProgress.setVisibility(View.INVISIBLE);

        emailAddressView.setVisibility(View.VISIBLE);
        emailProgress.setVisibility(View.INVISIBLE);
        findViewById(R.id.profile_main_personal_ticket_progress).setVisibility(View.INVISIBLE);

        findViewById(R.id.profile_main_email_address_next).setVisibility(View.VISIBLE);
        findViewById(R.id.profile_main_travel_card_next).setVisibility(View.VISIBLE);

        findViewById(R.id.profile_main_personal_ticket_next).setVisibility(View.VISIBLE);
    }

    // ========================================================================
    //
    // Activity lifecycle
    //
    // ========================================================================

    @Override
    protected void onResume() {
        // Runs each time the screen returns to the foreground, so the rows show spinners and the
        // customer is requested again every time.
        super.onResume();
        // show progress indicators while loading
        showLoadingState();
        // launch task that load profile
        loadCustomerInfo(userHash);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ========================================================================
    //
    // Inherited functions
    //
    // ========================================================================

    @Override
    protected final void onCustomerReady() {
        // Starts unclickable; the row is enabled below only when a card list is reported.
        cardInfoRow.setClickable(false);

        if (customer != null) {
            emailAddressView.setText(customer.getEmail());
            showContentState();

            // hide travel card next by default
            travelCardNextRow.setVisibility(View.GONE);
            // Three outcomes for the card row. If the card service failed, the row shows the
            // unable-to-collect text. If the service is fine but there is no cards object, it
            // shows the not-found text. Otherwise it shows the cards label, and the row becomes
            // clickable whenever the cards list is non-null, including when that list is empty.
            if (customer.isCardServiceOk()) {
                CustomerCardsDto cardsDto = customer.getCustomerCards();
                if (cardsDto != null) {
                    travelCardView.setText(cardsDto.getLabel());
                    // enable toggleshow travel card next row if
                    // customer has card and list is not null

                    if (cardsDto.cards == null) {
                        // hide next image if no cards reported
                        cardInfoRow.setClickable(false);
                    } else {
                        // enable next image if cards reported
                        cardInfoRow.setClickable(true);
                        travelCardNextRow.setVisibility(View.VISIBLE);
                    }
                } else {
                    // no card info found
                    travelCardView.setText(getString(R.string.profile_main_your_cardinfo_not_found));
                    cardInfoRow.setClickable(false);
                }
            } else {
                travelCardView.setText(getString(R.string.error_cardinfo_unabel_to_collect));
                cardInfoRow.setClickable(false);
            }

            if (customer.getTicketRight() != null) {
                TicketRight ticketRight = customer.getTicketRight();
                // Both counts must be above zero. For example, 3 remaining of 5 orders shows the
                // container, while 0 remaining or 0 orders hides it.
                if (ticketRight.getRemainingOrders() > 0 && ticketRight.getNumberOfOrders() > 0) {
                    personalTicketContainer.setVisibility(View.VISIBLE);
                } else {
                    personalTicketContainer.setVisibility(View.GONE);
                }
            } else {
                personalTicketContainer.setVisibility(View.GONE);
            }
        } else {
            // Without a customer the spinners are still removed before the retry and abort dialog
            // is shown.
            showContentState();
            // spawn modal error request for user
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.error_try_again);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.error_retry, new RetryListener(this));
            builder.setNegativeButton(R.string.dialog_abort, new AbortListener(this));
            // Any earlier error dialog is dismissed first, so only one stays open when retries
            // keep failing.
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            errorDialog = builder.create();
            errorDialog.show();
        }
    }

	/*
     * (non-Javadoc)
	 *
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed after finishOnHomePressed and finish, so the default back handling
            // does not also run.
            finishOnHomePressed();
            // terminate activity
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
