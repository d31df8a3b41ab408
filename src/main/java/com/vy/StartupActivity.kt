/*
 * Routes each launch from the intent's extras: if they hold an "action" key, PushActions.perform
 * resolves it and the callback opens the intent it supplies, adding any extras string; otherwise
 * MainActivity opens. Both paths add no-animation and clear-top flags and then finish this
 * activity, so it does not stay on the back stack.
 */
package com.vy

import android.content.Intent
import android.util.Log
import android.support.v7.app.AppCompatActivity
import com.vy.push.PushActions
import com.vy.push.PushActions.PushActionCallback

class StartupActivity : AppCompatActivity() {

    private fun hasPushAction(): Boolean {
        val extras = intent.extras
        return if (extras == null) false else extras.containsKey("action")
    }

    private fun performPushAction() {
        val extras = intent.extras
        // Only reached after hasPushAction found the key, but the cast still throws if the stored
        // value is null or not a String.
        val action = extras?.get("action") as String;
        Log.d("PUSH", "Performing PushAction: $action")
        PushActions.perform(action, object : PushActionCallback {
            override fun onAction(intent: Intent, extras: String?) {
                Log.d("PUSH", "Apply PushAction with: $extras")
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (extras != null) intent.putExtra("pushActionIntentExtras", extras)
                startActivity(intent)
                finish()
            }
        })
    }


   override fun onStart() {
        super.onStart()
        if (hasPushAction()) {
            Log.d("PUSH", "Startup - perform push action")
            performPushAction()
        } else {
            Log.d("PUSH", "Startup Done - navigate to RN main activity")
            val intent = Intent(this.applicationContext, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }
}
