/*
 * Answers each broadcast by starting a new InboxLoadTask with the inbox's request parameters; the
 * inbox serves as both the task's context and its target.
 */
package com.obrodex.nsbmob.app.activities.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Loads the inbox again when new messages are announced.
 */
class InboxUpdateReceiver extends BroadcastReceiver {

    private final ProfileMessageInbox inbox;

    InboxUpdateReceiver(ProfileMessageInbox inbox) {
        this.inbox = inbox;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a "logintoken" there is no login to load messages for, so the broadcast is
        // ignored.
        if (inbox.requestParams.containsKey("logintoken")) {
            new InboxLoadTask(inbox, inbox).execute(inbox.requestParams);
        }
    }
}
