/*
 * Wraps AlertDialog.Builder with chained setters that return this, so a dialog is set up in one
 * expression and finished with create. Each button gets no click listener, which lets the platform
 * simply dismiss the dialog when it is pressed. The ticket alert setters take their texts from
 * string resources; the neutral one passes an empty label, so that alert never has a neutral
 * button.
 */
package com.obrodex.nsbmob.app.util;

import android.app.AlertDialog;
import android.content.Context;

import com.obrodex.nsbmob.app.R;

/**
 * Builds a plain message dialog; a button given an empty label is left out. The ticket alert
 * setters fill in the text shown the first time the ticket list opens.
 */
public class MessageDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;

    public MessageDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public MessageDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public MessageDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public MessageDialogBuilder setPositiveButton(String label) {
        // An empty label means no button; a null label fails here on isEmpty.
        if (!label.isEmpty()) {
            builder.setPositiveButton(label, null);
        }
        return this;
    }

    public MessageDialogBuilder setNegativeButton(String label) {
        if (!label.isEmpty()) {
            builder.setNegativeButton(label, null);
        }
        return this;
    }

    public MessageDialogBuilder setNeutralButton(String label) {
        if (!label.isEmpty()) {
            builder.setNeutralButton(label, null);
        }
        return this;
    }

    public MessageDialogBuilder setTicketAlertTitle() {
        // Texts come from the context given to the constructor, so they follow that context's
        // language.
        return setTitle(context.getString(R.string.ticket_alert_title));
    }

    public MessageDialogBuilder setTicketAlertMessage() {
        return setMessage(context.getString(R.string.ticket_alert_message));
    }

    public MessageDialogBuilder setTicketAlertNegativeButton() {
        return setNegativeButton(context.getString(R.string.ok));
    }

    public MessageDialogBuilder setTicketAlertNeutralButton() {
        return setNeutralButton("");
    }

    public AlertDialog create() {
        return builder.create();
    }
}
