/*
 * Builds a customer whose ticket right allows 10 orders with 3 remaining and opens the
 * personal-rights profile screen with it. The collect tap there leads into CollectPersonalTicket.
 * Each collect tap must start a free replacement-ticket confirmation named after the right, until
 * the fourth tap, which must show a toast and start nothing. A backend stub runs for the length of
 * the test.
 */
package com.obrodex.nsbmob.app.activities.old.profile.personalticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.legacyprofile.ProfilePersonalRightsActivity;
import com.obrodex.nsbmob.app.activities.old.order.replacementticket.ConfirmReplacementTicketPurchase;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.TicketRight;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStub;

/** Collecting a ticket under a personal ticket right, while the right has orders left. */
@RunWith(RobolectricTestRunner.class)
public class CollectPersonalTicketTest {

    /**
     * Set by AppHost.start before the test and stopped after it.
     */
    private BackendStub backend;

    @Before
    public void startStandIn() throws Exception {
        backend = AppHost.start();
    }

    @After
    public void stopStandIn() {
        backend.stop();
    }

    @Test
    public void eachCollectOrdersATicketUntilTheRightsOrdersAreUsed() throws Exception {
        TicketRight right = new TicketRight();
        right.setCustomerId(1001);
        right.setPeriodTicketName("Personalbillett Oslo S - Bergen");
        right.setNumberOfOrders(10);
        right.setRemainingOrders(3);
        CustomerDto customer = new CustomerDto();
        customer.setTicketRight(right);
        // The customer with the right goes to the rights screen as the customerProfile extra.
        ProfilePersonalRightsActivity rights = Robolectric.buildActivity(ProfilePersonalRightsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfilePersonalRightsActivity.class).putExtra("customerProfile", customer)).setup().get();
        rights.findViewById(R.id.profile_personal_ticket_collect_container).performClick();
        // The collect screen is built from the intent the rights screen started on the tap, so it
        // gets whatever that screen passed on.
        CollectPersonalTicket collect = Robolectric.buildActivity(CollectPersonalTicket.class, shadowOf(rights).getNextStartedActivity()).setup().get();

        // The stand-in's right has three orders left.
        for (int i = 0; i < 3; i++) {
            collect.findViewById(R.id.personal_ticket_collect_button).performClick();
            // Peeking leaves the intent queued for the next line, which removes it, so the next
            // round waits for a new start instead of finding this one.
            AppHost.await(() -> shadowOf(collect).peekNextStartedActivity() != null);
            Intent confirm = shadowOf(collect).getNextStartedActivity();
            // Collecting goes through the replacement-ticket confirmation screen rather than a
            // screen of its own.
            assertEquals(ConfirmReplacementTicketPurchase.class.getName(), confirm.getComponent().getClassName());
            assertEquals("Personalbillett Oslo S - Bergen",
                    ((OrderDetailsDto) confirm.getSerializableExtra("order_details")).getShoppingCartJourney().get(0).getText());
            ConfirmReplacementTicketPurchase screen = Robolectric.buildActivity(ConfirmReplacementTicketPurchase.class, confirm).setup().get();
            // A ticket collected under the right is not charged, so the confirmation total reads 0
            // kr.
            assertEquals("0 kr", ((TextView) screen.findViewById(R.id.order_total)).getText().toString());
        }
        collect.findViewById(R.id.personal_ticket_collect_button).performClick();
        // The fourth tap comes after the three remaining orders are used, and it must raise
        // exactly one toast.
        AppHost.await(() -> ShadowToast.shownToastCount() == 1);
        // Every earlier start was removed in the loop, so a null here shows the fourth tap started
        // no screen.
        assertNull(shadowOf(collect).getNextStartedActivity());
    }
}
