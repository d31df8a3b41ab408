package com.obrodex.nsbmob.app.activities.profile;

import android.content.Context;

import com.obrodex.nsbmob.app.async.profile.MessageFetchTask;
import com.obrodex.nsbmob.app.model.InboxMessageDto;

import java.util.List;

/**
 * Loads the inbox and shows the messages; a failed load leaves the list as it was.
 */
class InboxLoadTask extends MessageFetchTask {

    private final ProfileMessageInbox inbox;

    InboxLoadTask(Context context, ProfileMessageInbox inbox) {
        super(context);
        this.inbox = inbox;
    }

    @Override
    protected void onPostExecute(List<InboxMessageDto> messages) {
        if (messages != null) {
            ProfileMessageInbox.displayMessages(inbox, messages);
        }
    }
}
