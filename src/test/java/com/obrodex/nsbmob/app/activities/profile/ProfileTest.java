/*
 * Exercises the profile screens under Robolectric against a BackendStub that AppHost starts before
 * each test and that is stopped after it. Most tests first log in through AppHost.logIn, then
 * build an activity and wait with AppHost.await until background work has filled a view, shown a
 * toast or finished a screen. After that they check texts, visibility, stored login data or the
 * next started activity. Login state is read back from the app's "NSB_Preferences" shared
 * preferences. Two text helpers read a TextView from an activity or a row view, and openAccount
 * waits until the account screen has loaded.
 */
package com.obrodex.nsbmob.app.activities.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.profile.account.ChangePassword;
import com.obrodex.nsbmob.app.activities.profile.account.DeletePaymentAgreementActivity;
import com.obrodex.nsbmob.app.activities.profile.account.PersonalRightActivity;
import com.obrodex.nsbmob.app.activities.profile.account.ProfileAccount;
import com.obrodex.nsbmob.app.activities.profile.account.ProfileEditUser;
import com.obrodex.nsbmob.app.activities.profile.account.ProfileNewUser;
import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.activities.old.order.travelcard.RenewPeriodTicketConfirmOrder;
import com.obrodex.nsbmob.app.activities.old.profile.flexus.TravelCardInfo;
import com.obrodex.nsbmob.app.activities.old.profile.flexus.TravelCardRenewSelectPickupPoint;
import com.obrodex.nsbmob.app.database.AppDatabase;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.service.RetrieveMessagesService;
import com.obrodex.nsbmob.app.service.customer.CustomerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import backendstub.BackendStub;

/** The profile screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set by startStandIn before every test and stopped by stopStandIn after it; several tests
     * change its data, such as the password, the last name or the payment card.
     */
    private BackendStub stub;
    /**
     * The preferences the app writes its login data to; tests read "userhash" and
     * CustomerService.LOGIN_TOKEN_KEY from it to tell whether a login is stored.
     */
    private SharedPreferences preferences;

    @Before
    public void startStandIn() throws Exception {
        stub = AppHost.start();
        // Within one process, getSharedPreferences returns the same instance for the same name, so
        // this object sees the app's writes without being reloaded.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
    }

    @After
    public void stopStandIn() {
        stub.stop();
    }

    /** Runs the main looper until the condition holds, while the app's background tasks work. */

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // logIn drives the login with the given password; "wrong" must produce the not-authorized
        // toast and leave no user hash behind.
        AppHost.logIn("wrong");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_failed_login_not_authorized), ShadowToast.getTextOfLatestToast());
        // A null default lets the assertion tell a missing key apart from a stored empty string.
        assertNull(preferences.getString("userhash", null));
    }

    @Test
    public void aFailedLoginForgetsTheEarlierLogin() throws Exception {
        // A successful login comes first, so the token is stored before the failed login that
        // follows.
        AppHost.logIn("tog-til-bergen");
        // The failed login must remove the earlier token, not merely leave it unchanged.
        AppHost.logIn("wrong");

        assertNull(preferences.getString(CustomerService.LOGIN_TOKEN_KEY, null));
    }

    @Test
    public void theRightPasswordLogsIn() throws Exception {
        // logIn returns the login activity, and a successful login finishes it.
        ProfileLogin login = AppHost.logIn("tog-til-bergen");

        assertTrue(login.isFinishing());
        // The empty default makes a missing hash fail on its length instead of throwing a
        // NullPointerException.
        assertTrue(preferences.getString("userhash", "").length() > 0);
    }

    @Test
    public void aNewUserWithAMissingFieldIsRefused() throws Exception {
        // Every field is filled except the last name, so validation has exactly one gap to report.
        ProfileNewUser form = Robolectric.buildActivity(ProfileNewUser.class).setup().get();
        ((TextView) form.findViewById(R.id.profile_account_firstName)).setText("Ola");
        ((TextView) form.findViewById(R.id.profile_account_mobile)).setText("91234567");
        ((TextView) form.findViewById(R.id.profile_account_email)).setText("ola@example.no");
        ((TextView) form.findViewById(R.id.profile_account_zipCode)).setText("0150");
        ((TextView) form.findViewById(R.id.profile_account_password)).setText("passord1");
        ((TextView) form.findViewById(R.id.profile_account_confirmPassword)).setText("passord1");

        form.findViewById(R.id.profile_account_createaccount_button).performClick();
        // Idling the main looper runs whatever the click posted before the error views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        TextView lastNameError = form.findViewById(R.id.profile_account_lastNameError);
        assertEquals(View.VISIBLE, lastNameError.getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.profile_account_firstNameError).getVisibility());
        // A validation failure shows only the inline error and no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void thePasswordIsChanged() throws Exception {
        AppHost.logIn("tog-til-bergen");
        // The old password typed below must be the one just used to log in.
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        ((TextView) screen.findViewById(R.id.profile_account_old_password)).setText("tog-til-bergen");
        ((TextView) screen.findViewById(R.id.profile_account_password)).setText("tog-til-trondheim");
        ((TextView) screen.findViewById(R.id.profile_account_confirmPassword)).setText("tog-til-trondheim");

        screen.findViewById(R.id.profile_account_save_password).performClick();
        // The change runs in the background, so the test waits for the toast it ends with.
        AppHost.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(screen.getString(R.string.profile_account_password_changed), ShadowToast.getTextOfLatestToast());
        Bundle credentials = new Bundle();
        credentials.putString("n_user", "kari@example.no");
        credentials.putString("n_password", "tog-til-trondheim");
        // LoginTask is run directly with the new password, and get() blocks for its result; a
        // login token in the returned bundle shows that the backend now accepts that password.
        assertNotNull(((Bundle) new LoginTask(screen, null).execute(credentials).get()).getString("logintoken"));
    }

    @Test
    public void theInboxListsTheCustomersMessagesUnreadFirst() throws Exception {
        AppHost.logIn("tog-til-bergen");
        ProfileMessageInbox inbox = Robolectric.buildActivity(ProfileMessageInbox.class).setup().get();
        // Waiting only for a non-empty adapter, then asserting the exact count of 2, assumes the
        // messages arrive in one load.
        AppHost.await(() -> inbox.inboxAdapter.getCount() > 0);

        // The unread "Innstilt tog" message must come before "Velkommen".
        assertEquals(2, inbox.inboxAdapter.getCount());
        assertEquals("Innstilt tog", inbox.inboxAdapter.getItem(0).getSubject());
        assertEquals("Velkommen", inbox.inboxAdapter.getItem(1).getSubject());
    }

    @Test
    public void theMessagesServiceStoresTheCustomersMessages() throws Exception {
        AppHost.logIn("tog-til-bergen");
        // startCommand(0, 1) delivers a start with flags 0 and start id 1, which makes the service
        // fetch the logged-in customer's messages.
        RetrieveMessagesService service = Robolectric.buildService(RetrieveMessagesService.class).create().startCommand(0, 1).get();

        AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The test waits for message 2 and then checks message 1 without waiting, so both are
        // expected to be stored by the end of the same run.
        AppHost.await(() -> database.hasMessage(2));
        assertTrue(database.hasMessage(1));
        // Its work done, the service stops itself.
        AppHost.await(() -> shadowOf(service).isStoppedBySelf());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds the account screen and waits until its loading indicator is gone, which means the
     * customer data has arrived. Every caller logs in first, and tests call it again after a
     * change to read the customer back from the backend.
     */
    private ProfileAccount openAccount() throws InterruptedException {
        ProfileAccount account = Robolectric.buildActivity(ProfileAccount.class).setup().get();
        AppHost.await(() -> account.findViewById(R.id.loadingProgress).getVisibility() == View.GONE);
        return account;
    }

    @Test
    public void theAccountShowsTheLoggedInCustomer() throws Exception {
        AppHost.logIn("tog-til-bergen");
        ProfileAccount account = openAccount();

        assertEquals("Kari", text(account, R.id.profile_main_first_name));
        assertEquals("Nordmann", text(account, R.id.profile_main_last_name));
        // Only the last four digits of the card stay visible.
        assertEquals("**** **** **** 4242", text(account, R.id.cc_cardnumber));
    }

    @Test
    public void anEmployeeOpensTheTicketRightsFromTheAccount() throws Exception {
        AppHost.logIn("tog-til-bergen");
        ProfileAccount account = openAccount();
        assertEquals("Personalbillett Oslo S - Bergen", text(account, R.id.profile_main_personal_rights));

        account.findViewById(R.id.profile_main_personal_rights_container).performClick();
        // Robolectric only records the started intent, so the test builds PersonalRightActivity
        // from the intent that the account screen started.
        PersonalRightActivity rights = Robolectric.buildActivity(PersonalRightActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        // Each right is a child view of personal_ticket_rights, and the customer's right is the
        // first one.
        View right = ((ViewGroup) rights.findViewById(R.id.personal_ticket_rights)).getChildAt(0);
        assertEquals("Kari Nordmann", text(right, R.id.name));
        assertEquals("1001", text(right, R.id.customer_number));
    }

    @Test
    public void anEditedProfileIsSavedOnlyWithThePassword() throws Exception {
        AppHost.logIn("tog-til-bergen");
        // The first round uses a wrong password and must leave the form open; the second uses the
        // right one and must save. Each round builds a fresh form.
        for (String password : new String[] {"wrong", "tog-til-bergen"}) {
            ProfileEditUser form = Robolectric.buildActivity(ProfileEditUser.class).setup().get();
            // userLayout becomes visible once the current profile has loaded into the form.
            AppHost.await(() -> form.findViewById(R.id.userLayout).getVisibility() == View.VISIBLE);
            ((TextView) form.findViewById(R.id.profile_account_lastName)).setText("Fjellheim");
            form.findViewById(R.id.profile_edit_user_update_btn).performClick();
            // The update button asks for the password in a dialog whose custom view is the
            // EditText filled below.
            android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(confirm).getView()).setText(password);
            // Clearing the toasts makes the wait below end on this round's toast, not on the
            // previous round's.
            ShadowToast.reset();
            confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            AppHost.await(() -> ShadowToast.getLatestToast() != null);
            // With "wrong" the form must stay open; with the right password it must be finishing.
            assertEquals(password.equals("wrong"), !form.isFinishing());
        }
        // After the loop, the latest toast is the success toast of the second round.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.profile_account_user_updated), ShadowToast.getTextOfLatestToast());
        // Reopening the account reads the customer from the backend, so the new last name shows
        // that it was saved there.
        assertEquals("Fjellheim", text(openAccount(), R.id.profile_main_last_name));
    }

    @Test
    public void aPaymentCardIsDeleted() throws Exception {
        AppHost.logIn("tog-til-bergen");
        ProfileAccount account = openAccount();
        // Tapping the card opens DeletePaymentAgreementActivity, which is built below from the
        // recorded intent.
        account.findViewById(R.id.creditCardContainer).performClick();
        DeletePaymentAgreementActivity screen = Robolectric.buildActivity(DeletePaymentAgreementActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.confirmButton).performClick();
        // Idling lets the confirmation dialog show before its positive button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.await(screen::isFinishing);

        // With the card deleted, a freshly loaded account hides the card container.
        assertEquals(View.GONE, openAccount().findViewById(R.id.creditCardContainer).getVisibility());
    }

    @Test
    public void theMainScreenShowsTheCustomerAndLogsOut() throws Exception {
        AppHost.logIn("tog-til-bergen");
        ProfileMain main = Robolectric.buildActivity(ProfileMain.class).setup().get();
        // The email text fills in once the customer data arrives.
        AppHost.await(() -> text(main, R.id.profile_main_email_address).length() > 0);

        assertEquals("kari@example.no", text(main, R.id.profile_main_email_address));
        assertEquals("1 travel card", text(main, R.id.profile_main_travel_card));
        // Logout is checked right after the click without waiting, so it must clear the user hash
        // and finish the screen synchronously.
        shadowOf(main).clickMenuItem(R.id.menu_pofile_logout);
        assertNull(preferences.getString("userhash", null));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theTravelCardInfoListsTheCustomersCard() throws Exception {
        AppHost.logIn("tog-til-bergen");
        TravelCardInfo info = Robolectric.buildActivity(TravelCardInfo.class).setup().get();
        android.view.ViewGroup contracts = info.findViewById(R.id.ticketLayout);
        // The card rows start at child 1, so waiting for more than one child waits for the first
        // card row.
        AppHost.await(() -> contracts.getChildCount() > 1);

        View row = contracts.getChildAt(1);
        // The expected text runs the card number through the same format resource as the screen.
        assertEquals(info.getString(R.string.profile_account_travelcard_cardNumber, "3086 0012 3456"), text(row, R.id.journey_element_reference_number));
        assertEquals("Periodebillett 30 dager (Lillestrøm - Oslo S)", text(row, R.id.journey_element_travel_route));
    }

    @Test
    public void aTravelCardRenewalIsOrderedAtThePeriodTicketsPrice() throws Exception {
        AppHost.logIn("tog-til-bergen");
        TravelCardInfo info = Robolectric.buildActivity(TravelCardInfo.class).setup().get();
        android.view.ViewGroup contracts = info.findViewById(R.id.ticketLayout);
        AppHost.await(() -> contracts.getChildCount() > 1);
        // The row's download button opens the pickup-point screen of the renewal, built below from
        // the recorded intent.
        contracts.getChildAt(1).findViewById(R.id.journey_element_download_button).performClick();
        TravelCardRenewSelectPickupPoint pickup = Robolectric.buildActivity(TravelCardRenewSelectPickupPoint.class,
                shadowOf(info).getNextStartedActivity()).setup().get();

        pickup.findViewById(R.id.selectPickupPointTravelCard).performClick();
        // Choosing a pickup point prices the renewal in the background before it starts the next
        // screen; peekNextStartedActivity leaves that intent queued, so getNextStartedActivity can
        // still take it.
        AppHost.await(() -> shadowOf(pickup).peekNextStartedActivity() != null);

        Intent confirm = shadowOf(pickup).getNextStartedActivity();
        // The confirm screen gets the priced order. Its total is 30 × (40 + 12 × 2) = 30 × 64 =
        // 1920 kr, and the order holds 100 times the krone amount, which gives 192000.
        assertEquals(RenewPeriodTicketConfirmOrder.class.getName(), confirm.getComponent().getClassName());
        // 30 trips of the single fare Lillestrøm - Oslo S (40 kr + 12 minutes at 2 kr).
        assertEquals(192000, ((OrderDetailsDto) confirm.getSerializableExtra("order_details")).getTotalPrice());
    }
}
