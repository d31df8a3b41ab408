package com.vy.push

import android.content.Intent
import android.net.Uri

import com.obrodex.nsbmob.app.NSBApplication
import com.vy.MainActivity

/**
 * Turns the "action" of a push message into where the app goes: a web link opens in the browser,
 * any other link opens the React Native shell (MainActivity) with the action, which it hands to
 * JavaScript; the link's query comes along as the extras.
 */
object PushActions {

    interface PushActionCallback {
        fun onAction(intent: Intent, extras: String?)
    }

    @JvmStatic
    fun perform(action: String, callback: PushActionCallback) {
        val uri = Uri.parse(action)
        if (uri.scheme == "http" || uri.scheme == "https") {
            callback.onAction(Intent(Intent.ACTION_VIEW, uri), null)
        } else {
            val intent = Intent(NSBApplication.getContext(), MainActivity::class.java).putExtra("action", action)
            callback.onAction(intent, uri.query)
        }
    }
}
