/*
 * Stores one active period ticket that expires three days from now, fires NotificationScheduler's
 * onReceive directly and checks the notification that follows. The backend is started before and
 * stopped after each test, and the ticket is written straight into TicketDatabase. The test waits
 * for the notification because it may be posted asynchronously, then compares its title, tag, id
 * and tap target with the stored ticket.
 */
package com.obrodex.nsbmob.app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.activities.ticket.TicketsTest;
import com.obrodex.nsbmob.app.activities.ticket.ticket.TicketFragmentPagerSupport;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.TicketListDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;

import backendstub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPeriodTicketExpiringInThreeDaysIsNotifiedAndOpensTheTicketPager() throws Exception {
        AppHost.logIn("tog-til-bergen");
        Application app = RuntimeEnvironment.getApplication();
        // Gson fills only ticketId, orderId and status; the expiry and product text are set
        // through the setters below.
        TicketDto ticket = new Gson().fromJson("{\"ticketId\":7101,\"orderId\":5101,\"status\":\"ACTIVE\"}", TicketDto.class);
        Calendar expiry = Calendar.getInstance();
        // Three days ahead of the current clock, the expiry distance the test name requires.
        expiry.add(Calendar.DAY_OF_YEAR, 3);
        ticket.setValidTo(new NSBDate(expiry.getTime()));
        ticket.setProductDescription(Collections.singletonList(new LocaleText(LocaleText.LocaleEnum.EN, "30 days Oslo S - Hamar")));
        SharedPreferences device = app.getSharedPreferences("NSB_Preferences", 0);
        // The device key and resource are whatever the NSB_Preferences file holds at this point,
        // and they are stored with the ticket.
        TicketDatabase.getInstance(app).insertTicket(ticket, device.getString("nsb_device_key", null), device.getString("deviceResource", null));

        new NotificationScheduler().onReceive(app, new Intent(app, NotificationScheduler.class));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        AppHost.await(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        // The notification is looked up by tag "NSB" and an id equal to the ticketId, 7101.
        Notification notification = shadowOf(manager).getNotification("NSB", 7101);
        assertEquals("30 days Oslo S - Hamar", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TicketFragmentPagerSupport.class.getName(), open.getComponent().getClassName());
        // The tap intent carries the ticket list as a serializable extra, and its first entry must
        // be the stored ticket.
        assertEquals(7101, ((TicketListDto) open.getSerializableExtra("ticketList")).getTicketList().get(0).getTicketId());
    }
}
