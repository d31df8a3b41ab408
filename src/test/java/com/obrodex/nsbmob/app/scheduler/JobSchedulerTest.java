/*
 * Schedules the app's daily jobs into Robolectric's shadow AlarmManager, then plays each alarm by
 * hand. For every alarm it checks that the target receiver is declared in the manifest and calls
 * that receiver's onReceive directly; for the period-ticket download alarm it also checks that the
 * alarm falls in its early-morning window. The @Before step first empties JobIntentService's
 * static enqueuer map. That way the work the receivers enqueue lands in this test's application,
 * where it can be read back from the started services and pending jobs.
 */
package com.obrodex.nsbmob.app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.obrodex.nsbmob.app.service.ticket.CollectBinaryTicketDataService;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Each daily job's alarm reaches its declared receiver, which starts the job's work. */
@RunWith(RobolectricTestRunner.class)
public class JobSchedulerTest {

    /**
     * JobIntentService keeps each service's enqueuer with the job scheduler of the application it
     * first met, across tests: an earlier test's screens that enqueued work would take this test's jobs.
     */
    @Before
    public void forgetEarlierTestsEnqueuers() throws Exception {
        // The field is private and static, so it is opened reflectively and read with a null
        // instance.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    @Test
    public void eachDailyJobStartsItsWorkWhenItsAlarmGoesOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler.schedule(app);
        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(3, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // getReceiverInfo throws NameNotFoundException when no receiver is declared for the
            // component, so an alarm aimed at an undeclared receiver fails the test here.
            app.getPackageManager().getReceiverInfo(intent.getComponent(), 0);
            if (intent.getComponent().getClassName().equals(PeriodTicketDownloadScheduler.class.getName())) {
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(alarm.getTriggerAtMs());
                // Minutes since local midnight: 04:30 gives 4*60+30 = 270, inside the allowed 190
                // (03:10) to 370 (06:10).
                int minute = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
                assertTrue(minute >= 3 * 60 + 10 && minute <= 6 * 60 + 10);
            }
            ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor()
                    .newInstance()).onReceive(app, intent);
        }

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(CollectBinaryTicketDataService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getBooleanExtra("notifyUser", false));
        // The framework android.app.job.JobScheduler is spelled out because this package's own
        // JobScheduler class shares the name; the first pending job must have id 9673.
        assertEquals(9673, app.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs().get(0).getId());
    }
}
