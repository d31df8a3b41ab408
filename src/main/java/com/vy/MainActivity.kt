/*
 * Hosts the "Vy" React Native screen and ties it to push handling and startup. The splash screen
 * stays up until setAppReady(true) arrives after at least 1.25 s, or until 2 s have passed. Each
 * resume runs a sync task and, if no push token is stored, fetches one from Firebase. Intents with
 * an "action" extra are passed to PushEmitter, and the extra is then removed. The delegate builds
 * the launch props for the JS side.
 */
package com.vy

import activityresult.ActivityResultHandler

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.google.android.gms.tasks.Task
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.firebase.messaging.FirebaseMessaging

import app.util2.LanguageResolver
import app.util2.PushEmitter

import linking.LinkKeys

import pushtoken.PushTokenStore

import sync.SyncTask

import pushhandler.DataMessageHandler

import p5.a_2

import java.util.Locale

import com.obrodex.nsbmob.app.NSBApplication as MainApplication

open class MainActivity : ReactActivity() {
	/**
	 * Set from outside through setAppReady and read by the splash keep-on-screen condition.
	 */
	private var appReady = false

	private fun requestFcmToken(): Task<String> =
		FirebaseMessaging
			.getInstance()
			.token
			.addOnCompleteListener {
				// On failure the token is only logged, so the store stays empty and the next
				// onResume asks again.
				if (!it.isSuccessful) {
					Log.w("PUSH", "Firebase getInstanceId failed", it.exception)
					return@addOnCompleteListener
				}
				val token = it.result
				Log.d("PUSH", "New firebase token: $token")
				PushTokenStore.put(token)
				DataMessageHandler.getInstance().passPushToken(applicationContext, token!!)
			}

	/**
	 * True only when the intent exists, has extras and contains the "action" key.
	 */
	private fun hasPushAction(intent: Intent?): Boolean {
		if (intent?.extras?.containsKey("action") == true) {
			return true
        }
        return false
	}

	private fun handlePushAction(intent: Intent) {
		val url = intent.extras?.getString("action")
		Log.d("PUSH", "Performing PushAction: $url")
		url?.let { PushEmitter.instance.handlePushUrl(it, application as MainApplication) }
		// onStart runs again with the same intent each time the activity returns. Removing the
		// extra keeps the action from being handled twice.
		intent.removeExtra("action")
	}

	private fun setupSplashDelays() {
        val splash = installSplashScreen()
        // Both flags are captured by the condition lambda and flipped by the main-thread timers.
        // For example, if the app is ready at 0.5 s, the splash closes at 1.25 s. If it is never
        // ready, the splash closes at 2 s.
        var minDelay = false
        var maxDelay = false

        // Keep the splash screen until the app is ready after the minimum delay, or the maximum delay passed
        splash.setKeepOnScreenCondition {
            (!minDelay || !appReady) && !maxDelay
        }

        // Set the minimum delay to 1.25 seconds
        Handler(Looper.getMainLooper()).postDelayed({
            minDelay = true
        }, 1250)

        // Set the maximum delay to 2 seconds
        Handler(Looper.getMainLooper()).postDelayed({
            maxDelay = true
        }, 2000)
    }

	override fun onResume() {
		super.onResume()
		SyncTask().execute()
		/**
		 * Token request for firebase
		 */
		if (PushTokenStore.get().isNullOrEmpty()) {
			// Only runs while no token is stored, so once a token is saved, later resumes skip
			// Firebase.
			requestFcmToken()
		}
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		if (intent != null && hasPushAction(intent)) {
			handlePushAction(intent)
		}
	}

	override fun onStart() {
		super.onStart()
        if (hasPushAction(intent)) {
            intent?.also {
                handlePushAction(it)
            }
        }
    }

	fun setAppReady(isReady: Boolean) {
		appReady = isReady
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		ActivityResultHandler.handleActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// The splash screen must be installed before super.onCreate.
		setupSplashDelays()
        // Passing null instead of savedInstanceState means any saved state is ignored when the
        // activity is recreated.
        super.onCreate(null)
		ActivityResultHandler.attach(this)
       
    }

	override protected fun getMainComponentName(): String = "Vy"

	override protected fun createReactActivityDelegate(): ReactActivityDelegate =
        object : a_2(this, mainComponentName, com.facebook.react.defaults.a_2.a()) {
            override fun e(): Bundle? {
                val bundle = Bundle()
                val uriPrefixKey = LinkKeys.uriPrefix
                // Falls back to "nsb" when the lookup returns null.
                val prefix = d().getString(uriPrefixKey) ?: "nsb"
                val uriString = intent?.data

                bundle.putString("uriPrefix", prefix)
                bundle.putString("language", LanguageResolver.instance.getCurrentLanguage().name.lowercase(Locale.getDefault()))
                // Stays null when the activity was launched without a data URI.
                bundle.putString("initialUrl", uriString?.toString())
                return bundle
            }
        }
}
