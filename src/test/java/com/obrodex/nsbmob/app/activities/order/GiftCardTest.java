/*
 * Tests entering gift certificate codes on SelectPaymentCardActivity, which setup opens with one
 * saved payment card while a backend stub runs. Codes go in through addGiftCertificateByCode
 * directly, and each test waits on the toast count or on the certificate list growing. Each
 * refused code must raise a toast, and the fourth refusal must also disable entry and show a
 * dialog. An issued code must appear in the result intent's total when next is tapped, and it must
 * count once even when entered again after the screen reopens with the earlier choice.
 */
package com.obrodex.nsbmob.app.activities.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backendstub.BackendStub;

/** Gift certificates on the payment choice: only codes the backend accepts count. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardTest {

    private BackendStub backend;
    /**
     * Rebuilt in the third test, so it always points at the screen currently under test.
     */
    private SelectPaymentCardActivity screen;

    @Before
    public void startStandIn() throws Exception {
        backend = AppHost.start();
        // The card list is an ArrayList so it can go into the intent as a serializable extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPaymentCardActivity.class)
                .putExtra("paymentCards", new ArrayList<>(Collections.singletonList(new CustomerPaymentAgreementDto(1L, "**** 4242"))));
        screen = Robolectric.buildActivity(SelectPaymentCardActivity.class, intent).setup().get();
    }

    @After
    public void stopStandIn() {
        backend.stop();
    }

    private void enter(String code, int toasts) throws InterruptedException {
        screen.addGiftCertificateByCode(code);
        // Toasts add up over a test, so toasts is the running total expected after this entry, not
        // 1.
        AppHost.await(() -> ShadowToast.shownToastCount() == toasts);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheFourthRefusalLocksTheEntry() throws Exception {
        for (int i = 1; i <= 3; i++) {
            enter("12345", i);
            assertEquals(screen.getString(R.string.error_gift_certificate_gone), ShadowToast.getTextOfLatestToast());
            // Refusals one to three leave the add button enabled.
            assertTrue(screen.findViewById(R.id.add_gift_cerificate_button).isEnabled());
        }
        // The fourth wrong code makes four toasts in all.
        enter("12345", 4);

        // After the fourth refusal the add button is disabled, a dialog shows and no certificate
        // has been added.
        assertFalse(screen.findViewById(R.id.add_gift_cerificate_button).isEnabled());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.giftCerificateList)).getChildCount());
    }

    @Test
    public void anIssuedCodeIsAddedAndChosen() throws Exception {
        // Issuing the code before it is entered makes the stub accept it, with a value of 25000.
        backend.issueGiftCertificate("54321", 25000);
        screen.addGiftCertificateByCode("54321");
        LinearLayout certificates = screen.findViewById(R.id.giftCerificateList);
        AppHost.await(() -> certificates.getChildCount() == 1);

        screen.findViewById(R.id.next).performClick();
        // Next puts the chosen payment into the result intent, whose certificate total must equal
        // the issued value.
        Intent result = org.robolectric.Shadows.shadowOf(screen).getResultIntent();
        assertEquals(25000, ((com.obrodex.nsbmob.app.model.order.payment.SelectedPaymentContainer)
                result.getSerializableExtra("defaultPaymentCards")).getTotalGiftCertificateValueInOre());
    }

    @Test
    public void aChosenCertificateIsListedWhenTheChoiceOpensAgainAndCountsOnce() throws Exception {
        backend.issueGiftCertificate("54321", 25000);
        screen.addGiftCertificateByCode("54321");
        AppHost.await(() -> ((LinearLayout) screen.findViewById(R.id.giftCerificateList)).getChildCount() == 1);
        screen.findViewById(R.id.next).performClick();

        // Reopens the screen with the first result's selection as its defaultPaymentCards extra,
        // as when the payment choice opens again.
        screen = Robolectric.buildActivity(SelectPaymentCardActivity.class, new Intent(screen.getIntent())
                .putExtra("defaultPaymentCards", org.robolectric.Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("defaultPaymentCards"))).setup().get();
        // The earlier certificate is listed as soon as setup returns, without any wait.
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.giftCerificateList)).getChildCount());
        screen.addGiftCertificateByCode("54321");
        // Entering the code again brings no new row or toast to wait on, so the test sleeps and
        // then idles the main looper to run whatever the lookup posted.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.next).performClick();
        // The total is still 25000 rather than 50000, so the re-entered code counted once.
        assertEquals(25000, ((com.obrodex.nsbmob.app.model.order.payment.SelectedPaymentContainer) org.robolectric.Shadows.shadowOf(screen)
                .getResultIntent().getSerializableExtra("defaultPaymentCards")).getTotalGiftCertificateValueInOre());
    }
}
