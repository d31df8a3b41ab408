package com.obrodex.nsbmob.app.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import no.nsb.app.view.navigation.ActivityRouter;

/**
 * Turns the "action" of a push message into where the app goes. An action is a link: one whose host
 * names a navigation item (for example app://tickets?ticket_id=1&order_id=2) opens that item with the
 * link's parameters as extras; a web link opens in the browser; anything else yields no intent.
 */
public class PushActions {

    public interface PushActionListener {

        void onRouterAction(ActivityRouter rootDestination, Bundle intentExtras);

        void onIntentAction(Intent actionIntent);
    }

    public static void perform(String action, PushActionListener listener) {
        Uri uri = Uri.parse(action);
        String host = uri.getHost();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            listener.onIntentAction(new Intent(Intent.ACTION_VIEW, uri));
            return;
        }
        for (ActivityRouter item : ActivityRouter.values()) {
            if (item.name().equalsIgnoreCase(host)) {
                Bundle extras = new Bundle();
                for (String name : uri.getQueryParameterNames()) {
                    extras.putString(name, uri.getQueryParameter(name));
                }
                listener.onRouterAction(item, extras);
                return;
            }
        }
        listener.onIntentAction(null);
    }
}
