package com.obrodex.nsbmob.app.tasks.order.periodticket;

import android.content.Context;

import com.obrodex.nsbmob.app.tasks.order.FetchPassengerCategoriesTask;

/**
 * The passenger categories sold between the Bundle's "fromStation" and "toStation" (station DTOs),
 * as the period ticket screen names the task: FetchPassengerCategoriesTask's.
 */
public class LoadPassengerCategoriesTask extends FetchPassengerCategoriesTask {

    public LoadPassengerCategoriesTask(Context context) {
        super(context);
    }
}
