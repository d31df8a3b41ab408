/*
 * Loads the customer through CustomerInfoLoader with the first context. It then hands the loaded
 * customer and the two warning flags to NotificationScheduler.notifyExpirations, which uses the
 * separate notify context.
 */
package com.obrodex.nsbmob.app.scheduler;

import android.content.Context;

import com.obrodex.nsbmob.app.backend.tasks.CustomerInfoLoader;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;

/**
 * Loads the customer for the notification scheduler, then shows the expiration warnings.
 */
public class CustomerInfoTask extends CustomerInfoLoader {

    private final Context notifyContext;
    private final boolean notificationPeriodExpiration;
    private final boolean notificationCardExpiration;

    public CustomerInfoTask(NotificationScheduler scheduler, Context context, Context notifyContext,
            boolean notificationPeriodExpiration, boolean notificationCardExpiration) {
        super(context);
        this.notifyContext = notifyContext;
        this.notificationPeriodExpiration = notificationPeriodExpiration;
        this.notificationCardExpiration = notificationCardExpiration;
    }

    @Override
    protected void onPostExecute(CustomerDto customer) {
        // Called with the loader's result, which is passed on unchecked, so notifyExpirations gets
        // whatever the load produced.
        NotificationScheduler.notifyExpirations(notifyContext, notificationPeriodExpiration, notificationCardExpiration, customer);
    }
}
