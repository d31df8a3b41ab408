/*
 * Exposes a React Native module that reports login and biometric availability, stores the user's
 * biometric choices in shared preferences, and confirms the user's identity before handing a hot
 * token back to JavaScript. authenticate picks one of three paths: the biometric prompt, a
 * confirm-purchase dialog that checks the locally cached password, or a typed-password dialog.
 * Every path ends in verifyPasswordAgainstUserService, which checks the password with UserApi and,
 * on success, stores it either through the biometric cipher or in the cached-password entry.
 * Results flow back through AuthCallback objects, and the outermost callback settles the promise.
 * The module's methods share the preferences, the cryptoUtil instance and the single loading
 * dialog.
 */
package com.obrodex.nsbmob.app.reactnative

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.obrodex.nsbmob.app.NSBApplication
import com.obrodex.nsbmob.app.R
import com.obrodex.nsbmob.app.dialogs.DialogUtils
import com.obrodex.nsbmob.app.network.NetworkCallback
import com.obrodex.nsbmob.app.service.NsbSpiceService
import com.obrodex.nsbmob.app.service.customer.CustomerService
import com.obrodex.nsbmob.app.user.UserApi
import com.obrodex.nsbmob.app.user.VerifyPasswordResponse
import com.obrodex.nsbmob.app.util.Analytics2
import com.obrodex.nsbmob.app.util.BiometricSupport
import com.obrodex.nsbmob.app.util.CryptoUtil
import com.obrodex.nsbmob.app.util.LoginState
import com.obrodex.nsbmob.app.util.StringCipher
import com.octo.android.robospice.SpiceManager
import moe.feng.support.biometricprompt.BiometricPromptCompat
import no.nsb.app.dialogs.AlertDialogs
import okhttp3.Response
import java.io.IOException
import javax.crypto.Cipher

/**
 * Registered with React Native under the name returned by getName. Each ReactMethod settles its
 * promise from dialog or network callbacks, often well after the method itself has returned.
 */
class UserAuthentication(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Set to a fresh CryptoUtil just before each biometric flow. A cipher is only non-null on the
     * biometric path, so storePassword in verifyPasswordAgainstUserService only runs after this
     * has been assigned.
     */
    private lateinit var cryptoUtil: CryptoUtil
    /**
     * Only one loading dialog is tracked at a time. A second show before a dismiss replaces the
     * reference, and the earlier dialog is then no longer reachable from here.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Assigned in the init block together with sharedPreferences.
     */
    private val customerService: CustomerService
    /**
     * The private "NSB_Preferences" file (mode 0). It holds the asked, biometrics-active and
     * confirm-purchase flags, plus the biometric and cached password entries.
     */
    val sharedPreferences: SharedPreferences

    /**
     * Reports either success with a hot token, or failure with one of the AuthError values.
     */
    interface AuthCallback {
        fun onResult(success: Boolean, token: String?, error: AuthError?)
    }

    /**
     * Callers see these through their name strings, either in getResultMap's "error" field or as
     * rejection messages.
     */
    enum class AuthError {
        WRONG_PASSWORD, USER_CANCELLED, PASSWORD_VERIFICATION_FAILED, ACTIVITY_IS_NULL
    }

    /**
     * Resolves with a boolean taken directly from LoginState.
     */
    @ReactMethod
    fun isLoggedIn(promise: Promise) {
        promise.resolve(LoginState.isLoggedIn())
    }

    /**
     * The checks run in order and only the first failure is reported. For example, with hardware
     * present but no enrolled fingerprint, the result is {type:"None", supported:false, error:"No
     * fingerprint available"}.
     */
    @ReactMethod
    fun isBiometricsSupported(promise: Promise) {
        Log.d("ReactNative.Auth", "isBiometricsSupported")
        val biometricsSupported = Arguments.createMap()
        biometricsSupported.putString("type", "None")
        biometricsSupported.putBoolean("supported", false)
        if (!BiometricSupport.isHardwareSupported(reactContext)) {
            biometricsSupported.putString("error", "Hardware not supported")
        } else if (!BiometricSupport.hasEnrolledFingerprints(reactContext)) {
            biometricsSupported.putString("error", "No fingerprint available")
        } else if (!BiometricSupport.isSdkSupported()) {
            biometricsSupported.putString("error", "SDK not supported")
        } else if (!BiometricSupport.isPermissionGranted(reactContext)) {
            biometricsSupported.putString("error", "Permission not granted")
        } else {
            biometricsSupported.putBoolean("supported", true)
            biometricsSupported.putString("error", "")
            biometricsSupported.putString("type", "Fingerprint")
        }
        // Always resolves, never rejects; failure is expressed only through the map's fields.
        promise.resolve(biometricsSupported)
    }

    /**
     * Runs at construction, in declaration order with the property initializers, so both vals are
     * set before any ReactMethod can run.
     */
    init {
        sharedPreferences = NSBApplication.getContext().getSharedPreferences("NSB_Preferences", 0)
        customerService = CustomerService(reactContext, SpiceManager(NsbSpiceService::class.java))
    }

    /**
     * Resolves true right after logout() returns.
     */
    @ReactMethod
    fun clearLoginContext(promise: Promise) {
        customerService.logout()
        promise.resolve(true)
    }

    /**
     * Reads the biometrics-active flag, which defaults to false when it has never been written.
     */
    @ReactMethod
    fun isConfirmWithBiometricsActive(promise: Promise) {
        promise.resolve(sharedPreferences.getBoolean("dbe1d830a848f14d87fec0227ac6499b", false))
    }

    /**
     * Unlike authenticate, a missing activity here rejects with the ACTIVITY_IS_NULL name rather
     * than resolving a result map.
     */
    @ReactMethod
    fun setConfirmWithBiometricsFlag(activated: Boolean, options: ReadableMap, promise: Promise) {
        Log.d("ReactNative.Auth", "setConfirmWithBiometricsFlag to: $activated with options: $options")
        val activity = currentActivity
        sharedPreferences.getBoolean("dbe1d830a848f14d87fec0227ac6499b", false)
        if (activity == null) {
            Log.d("ReactNative.Auth", "activity was null")
            promise.reject(java.lang.Error(AuthError.ACTIVITY_IS_NULL.name))
            return
        }
        // Marks biometrics as already asked about, so authenticate will not show its opt-in
        // question after this call.
        val editor = sharedPreferences.edit()
        editor.putBoolean("b680744e179c569ef9250cbc03655ad1", true)
        editor.apply()
        // Turning the feature off also drops the biometric password entry, so a later activation
        // starts again from an empty entry.
        if (!activated) {
            editor.putBoolean("dbe1d830a848f14d87fec0227ac6499b", false)
            editor.remove("9f6dad9b70b770e72f5b55f6edb0945b")
            editor.apply()
            promise.resolve(false)
            return
        }
        // Sets the active flag only after a successful biometric or fallback-password
        // verification. Any failure, including user cancel, resolves false instead of rejecting.
        val callback = object : AuthCallback {
            override fun onResult(authenticated: Boolean, token: String?, error: AuthError?) {
                if (authenticated) {
                    editor.putBoolean("dbe1d830a848f14d87fec0227ac6499b", true)
                    editor.apply()
                    promise.resolve(true)
                    return
                }
                promise.resolve(false)
            }
        }
        // The options map supplies the prompt texts and the password-dialog texts used when
        // decryption falls back.
        if (BiometricSupport.canUseBiometrics(reactContext)) {
            cryptoUtil = CryptoUtil()
            authenticateWithBiometrics(options.getString("biometricsTitle"), options.getString("biometricsMessage"), options.getString("passwordTitle"), options.getString("passwordMessage"), activity, callback)
            return
        }
        Arguments.createMap()
        promise.reject(java.lang.Error("Not supported"))
    }

    /**
     * Reads nothing from storage. It shows a password dialog and resolves with whatever text the
     * user types, or rejects with USER_CANCELLED for any other button.
     */
    @ReactMethod
    fun getStoredPassword(options: ReadableMap, promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.reject(java.lang.Error("Activity was null"))
            return
        }
        DialogUtils.createPasswordDialog(options.getString("passwordTitle"), options.getString("passwordText"), activity) { dialog, id ->
            if (id == DialogInterface.BUTTON_POSITIVE) {
                promise.resolve(DialogUtils.getPassword(dialog as Dialog))
            } else {
                promise.reject(java.lang.Error(AuthError.USER_CANCELLED.name))
            }
        }.show()
    }

    /**
     * Has no promise, so JavaScript gets no completion signal. It resets all three biometric
     * settings.
     */
    @ReactMethod
    fun clearBiometricPreferences() {
        Log.d("ReactNative.Auth", "clearBiometricPreferences")
        val editor = sharedPreferences.edit()
        // Resetting the asked flag makes the next authenticate call show the opt-in question
        // again.
        editor.putBoolean("b680744e179c569ef9250cbc03655ad1", false)
        editor.putBoolean("dbe1d830a848f14d87fec0227ac6499b", false)
        editor.remove("9f6dad9b70b770e72f5b55f6edb0945b")
        editor.apply()
    }

    /**
     * Always resolves with getResultMap's shape and never rejects, including when the activity is
     * missing.
     */
    @ReactMethod
    fun authenticate(options: ReadableMap, promise: Promise) {
        Log.d("ReactNative.Auth", "authenticate with options: $options")
        val activity = currentActivity
        if (activity == null) {
            Log.d("ReactNative.Auth", "activity was null")
            promise.resolve(getResultMap(false, null, AuthError.ACTIVITY_IS_NULL))
            return
        }
        val authCallback = object : AuthCallback {
            override fun onResult(authenticated: Boolean, hotToken: String?, error: AuthError?) {
                promise.resolve(getResultMap(authenticated, hotToken, error))
            }
        }
        // The OK button of the confirm-purchase dialog verifies the cached password instead of
        // asking for one.
        val okListener = DialogInterface.OnClickListener { dialog, whichButton -> verifyCachedPassword(activity, authCallback) }
        val cancelListener = DialogInterface.OnClickListener { dialog, which -> authCallback.onResult(false, null, AuthError.USER_CANCELLED) }
        // These three flags decide the path. For example, asked=true, active=false and
        // confirm=true leads to the confirm-purchase dialog, and then verifyCachedPassword if the
        // user taps OK.
        val confirmOrderWithFingerprint = sharedPreferences.getBoolean("127758c0ddd12563b8de0e15418ad1b7", false)
        val haveAskedAboutBiometrics = sharedPreferences.getBoolean("b680744e179c569ef9250cbc03655ad1", false)
        val userWantsToUseBiometrics = sharedPreferences.getBoolean("dbe1d830a848f14d87fec0227ac6499b", false)
        // When biometrics can't be used, the stored biometric flags are ignored and only the
        // confirm-purchase flag matters.
        if (BiometricSupport.canUseBiometrics(reactContext)) {
            cryptoUtil = CryptoUtil()
            // The question is asked only once, because askUserAboutBiometrics sets the asked flag
            // as soon as it posts the dialog.
            if (!haveAskedAboutBiometrics) {
                // A yes answer enables the flag before prompting. Its password message is used if
                // decryption fails, which is the case where the password gets encrypted for later
                // biometric use.
                askUserAboutBiometrics(activity, DialogInterface.OnClickListener { dialog, whichButton ->
                    val editor1 = sharedPreferences.edit()
                    editor1.putBoolean("dbe1d830a848f14d87fec0227ac6499b", true)
                    editor1.apply()
                    authenticateWithBiometrics(null, options.getString("reason"), null, activity.getString(R.string.user_authentication_confirm_with_bio_usage_message), activity, authCallback)
                    Analytics2.trackEvent("UserAuthentication", "User activated biometrics", null)
                }, DialogInterface.OnClickListener { dialog, whichButton ->
                    val editor1 = sharedPreferences.edit()
                    editor1.putBoolean("dbe1d830a848f14d87fec0227ac6499b", false)
                    editor1.apply()
                    if (confirmOrderWithFingerprint) {
                        showConfirmPurchaseDialog(activity, okListener, cancelListener)
                    } else {
                        authenticatePasswordAndVerify(null, null, activity, null, authCallback)
                    }
                })
            } else if (userWantsToUseBiometrics) {
                authenticateWithBiometrics(null, options.getString("reason"), null, null, activity, authCallback)
            } else if (confirmOrderWithFingerprint) {
                showConfirmPurchaseDialog(activity, okListener, cancelListener)
            } else {
                authenticatePasswordAndVerify(null, null, activity, null, authCallback)
            }
        } else if (confirmOrderWithFingerprint) {
            showConfirmPurchaseDialog(activity, okListener, cancelListener)
        } else {
            authenticatePasswordAndVerify(null, null, activity, null, authCallback)
        }
    }

    /**
     * Works in two modes depending on whether a biometric password is stored. With none stored,
     * success leads to a typed password that is then saved through the cipher. With one stored,
     * success decrypts it and verifies it with the server.
     */
    @TargetApi(23)
    private fun authenticateWithBiometrics(biometricsTitle: String?, biometricsMessage: String?, passwordTitle: String?, passwordMessage: String?, activity: Activity, callback: AuthCallback) {
        var biometricCipher: Cipher? = null
        val cancellationSignal = CancellationSignal()
        try {
            // Any keystore or cipher setup exception falls back to the password dialog, and the
            // prompt is never shown.
            cryptoUtil.initKeyStore()
            // Mode 1 is chosen when the biometric password entry is absent, mode 2 when it exists.
            // This is the same cipher later used for decryptPassword or storePassword.
            biometricCipher = if (sharedPreferences.getString("9f6dad9b70b770e72f5b55f6edb0945b", null) == null) {
                cryptoUtil.initCipher(1)
            } else {
                cryptoUtil.initCipher(2)
            }
        } catch (catchedException: Exception) {
            authenticatePasswordAndVerify(null, null, activity, null, callback)
            Analytics2.trackEvent("Unexpected Error", "In 'authenticateWithBiometrics'. Could not init keystore or cipher, error: " + catchedException.message, null)
            return
        }
        // Every failing outcome here either reports to callback or falls back to the password
        // dialog, except the code that returns early.
        val authenticationCallback = object : BiometricPromptCompat.c_2 {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                Log.d("ReactNative.Auth", "Biometric error: Code, $errorCode. String, $errString")
                when (errorCode) {
                    // Returns without calling callback.
                    BiometricPrompt.BIOMETRIC_ERROR_CANCELED -> return
                    // The user dismissing the prompt ends the flow with USER_CANCELLED and no
                    // password fallback.
                    BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED -> {
                        callback.onResult(false, null, AuthError.USER_CANCELLED)
                        cancellationSignal.cancel()
                    }
                    else -> {
                        // Any other error code, such as a lockout or hardware error, falls back to
                        // the typed-password dialog.
                        authenticatePasswordAndVerify(null, null, activity, null, callback)
                        cancellationSignal.cancel()
                    }
                }
            }

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                Log.d("ReactNative.Auth", "Biometric help: Code, $helpCode. String, $helpString")
            }

            override fun onAuthenticationFailed() {
                Log.d("ReactNative.Auth", "Biometric failed")
            }

            // Logged as success. It continues by decrypting the stored password with the cipher
            // taken from the result object.
            override fun a(result: BiometricPromptCompat.d_2) {
                Log.d("ReactNative.Auth", "Succeeded")
                var verifyCipher: Cipher? = null
                if (result.aAw() != null) {
                    verifyCipher = result.aAw()!!.getCipher()
                }
                try {
                    // Without a cipher, nothing can be decrypted, so the code falls through to a
                    // plain password dialog that stores nothing.
                    if (verifyCipher != null) {
                        val verifyBiometricsMessage = activity.getString(R.string.user_authentication_verify_biometrics)
                        // The decrypted password is sent to the server again, with the cipher
                        // passed along so that a successful check stores it once more.
                        val encryptedPassword = cryptoUtil.decryptPassword(verifyCipher)
                        verifyPasswordAgainstUserService(encryptedPassword, activity, verifyCipher, verifyBiometricsMessage, object : AuthCallback {
                            override fun onResult(authenticated: Boolean, hotToken: String?, error: AuthError?) {
                                if (authenticated) {
                                    callback.onResult(true, hotToken, null)
                                    Analytics2.trackEvent("UserAuthentication", "User authenticated with biometrics", null)
                                    return
                                }
                                if (error == AuthError.WRONG_PASSWORD) {
                                    // A 401 on the decrypted password means the stored copy is
                                    // stale. It is removed, so the next biometric attempt uses
                                    // mode 1 and captures a new password.
                                    sharedPreferences.edit().remove("9f6dad9b70b770e72f5b55f6edb0945b").apply()
                                    callback.onResult(false, null, error)
                                    return
                                }
                                callback.onResult(false, null, error)
                            }
                        })
                        return
                    }
                    authenticatePasswordAndVerify(null, null, activity, null, callback)
                } catch (bE: Exception) {
                    Log.d("ReactNative.Auth", "No password found when decrypting: " + bE.message)
                    // Passing the cipher means a correct typed password is encrypted and saved by
                    // verifyPasswordAgainstUserService. This is how the biometric entry gets
                    // filled.
                    authenticatePasswordAndVerify(passwordTitle, passwordMessage, activity, if (result.aAw() != null) result.aAw()!!.getCipher() else null, callback)
                    return
                }
            }
        }
        // The prompt must be built on the UI thread, because this method is also reached from
        // background and dialog callbacks.
        UiThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                BiometricPromptCompat.Builder(activity)
                        .B(biometricsTitle ?: activity.getString(R.string.user_authentication_bio_title))
                        .C(biometricsMessage ?: activity.getString(R.string.user_authentication_bio_message))
                        .c(activity.getString(R.string.cancel), object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                Log.d("ReactNative.Auth", "Biometric user canceled")
                                // The prompt's own cancel button reports the same result as
                                // BIOMETRIC_ERROR_USER_CANCELED.
                                callback.onResult(false, null, AuthError.USER_CANCELLED)
                                cancellationSignal.cancel()
                            }
                        }).build()
                        .a(BiometricPromptCompat.b_2(biometricCipher), cancellationSignal, authenticationCallback)
            }
        })
    }

    /**
     * Both answers are handled by the listeners the caller passes in; this method only shows the
     * dialog and sets the asked flag.
     */
    private fun askUserAboutBiometrics(activity: Activity, yesListener: DialogInterface.OnClickListener, noListener: DialogInterface.OnClickListener) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                AlertDialogs.createDialog(activity.getString(R.string.user_authentication_confirm_with_bio_title), activity.getString(R.string.user_authentication_confirm_with_bio_message), activity)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(activity.getString(R.string.user_authentication_confirm_with_bio_yes), yesListener)
                        .setNegativeButton(R.string.no, noListener)
                        .show()
            }
        })
        // Runs right away, before the user answers, so the question counts as asked even if the
        // dialog is dismissed.
        val editor = sharedPreferences.edit()
        editor.putBoolean("b680744e179c569ef9250cbc03655ad1", true)
        editor.apply()
    }

    /**
     * Loops while the server returns 401. Each wrong password reopens the dialog with the
     * wrong-password title and message, until the user cancels or a different error ends the flow.
     */
    fun authenticatePasswordAndVerify(title: String?, message: String?, activity: Activity, cipher: Cipher?, callback: AuthCallback) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                showAuthenticateWithPasswordDialog(title, message, activity, cipher, object : AuthCallback {
                    override fun onResult(authenticated: Boolean, hotToken: String?, error: AuthError?) {
                        if (authenticated) {
                            callback.onResult(true, hotToken, null)
                            Analytics2.trackEvent("UserAuthentication", "User authenticated with password", null)
                            return
                        }
                        // Only WRONG_PASSWORD retries. PASSWORD_VERIFICATION_FAILED and
                        // USER_CANCELLED go straight to the caller.
                        if (error == AuthError.WRONG_PASSWORD) {
                            val dialogTitle = activity.getString(R.string.user_authentication_wrong_password_title)
                            val dialogMessage = activity.getString(R.string.user_authentication_wrong_password_message)
                            // The same cipher is kept across retries, so the eventual correct
                            // password is still stored for biometrics.
                            authenticatePasswordAndVerify(dialogTitle, dialogMessage, activity, cipher, callback)
                            return
                        }
                        callback.onResult(false, null, error)
                    }
                })
            }
        })
    }

    /**
     * A null title or message falls back to the confirm-purchase title and the enter-password
     * text.
     */
    private fun showAuthenticateWithPasswordDialog(title: String?, message: String?, activity: Activity, cipher: Cipher?, callback: AuthCallback) {
        DialogUtils.createPasswordDialog(title
                ?: activity.getString(R.string.order_confirm_purchase_dialog_title), message ?: activity.getString(R.string.user_authentication_enter_password_message), activity) { dialog, whichButton ->
            if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                // The typed text is passed unchanged, including empty input. The server decides
                // whether it is valid.
                val password = DialogUtils.getPassword(dialog as Dialog)
                verifyPasswordAgainstUserService(password, activity, cipher, null, callback)
                return@createPasswordDialog
            }
            // Any non-positive button, such as cancel, reports USER_CANCELLED.
            callback.onResult(false, null, AuthError.USER_CANCELLED)
        }.show()
    }

    /**
     * Checks the locally cached password without showing a password field. It only falls back to a
     * typed password after a 401.
     */
    private fun verifyCachedPassword(activity: Activity, callback: AuthCallback) {
        activity.runOnUiThread {
            val prefs = activity.getSharedPreferences("NSB_Preferences", 0)
            // This entry is written by updateCachedPassword after a successful non-biometric
            // verification.
            val encryptedPassword = prefs.getString("21bec152a494b4308dfd9d232719fd0b", null)
            var cachedPassword: String? = null
            try {
                // A decrypt exception and a null result both end as PASSWORD_VERIFICATION_FAILED,
                // and no password dialog is shown.
                cachedPassword = StringCipher.decrypt("VRAHLC5cx9dOkUFhYE9GJdRodOpm5f7gIOMo1m7kM2BadlTNTtFqjs0jNovg8S6CSyKGkhFglbeO3mYKDZXLpIGb0V6YKVR2c4utUVh5uEodcLbLJKs2vM2bq7exTGDSXEmfUTFVVbC0Z8IBWhcdgOmHU2MQnikwfOxDpg2C4fwcApyfyYtLCmfhVM1jywyyQ7V7c1CsQ6ZKGa0kIGtlb7aMbUuezQWbDKyIvZAg8HxNHRojT4rdX043fWkFjEkANx5xHQ2CnSTxI2c3mO6DOXhNSL9YzpkereS1lvXgP316S9tJSaF1JDRocooWlnKCxJdHqNcXkGKrTm9oQBM9McX5AQVfOi6oN3ouuEGyFI48v8JtVDkyP26W9EMSgUu3ylDHMQbXJUWjeNj1jEtqgnVTY5g08f3Oa3Rm2qmITA4U9ekp1DOKuJzCynXOahbmCASA5haRtxtPqlm9eTEIJCHvcTDuOGiH3JAtzYgGCCAxaBYPjb4Mn9lgAhZACL7w", encryptedPassword)
            } catch (cantDecipherCachedPassword: Exception) {
                Log.e("NSB", cantDecipherCachedPassword.localizedMessage)
                callback.onResult(false, null, AuthError.PASSWORD_VERIFICATION_FAILED)
                return@runOnUiThread
            }
            if (cachedPassword == null) {
                callback.onResult(false, null, AuthError.PASSWORD_VERIFICATION_FAILED)
                return@runOnUiThread
            }
            // Passes a null cipher, so success re-encrypts the password into the cached entry
            // rather than the biometric one.
            verifyPasswordAgainstUserService(cachedPassword, activity, null, null, object : AuthCallback {
                override fun onResult(authenticated: Boolean, hotToken: String?, error: AuthError?) {
                    if (authenticated) {
                        callback.onResult(true, hotToken, null)
                        Analytics2.trackEvent("UserAuthentication", "User authenticated with saved password", null)
                        return
                    }
                    // A 401 means the cached password is out of date. The user is asked to type
                    // it, and a correct entry then overwrites the cache.
                    if (error == AuthError.WRONG_PASSWORD) {
                        val dialogTitle = activity.getString(R.string.user_authentication_wrong_password_title)
                        val dialogMessage = activity.getString(R.string.user_authentication_wrong_password_message)
                        authenticatePasswordAndVerify(dialogTitle, dialogMessage, activity, null, callback)
                        return
                    }
                    callback.onResult(false, null, error)
                }
            })
        }
    }

    /**
     * The shared endpoint for all paths. It shows a loading dialog, checks the password with
     * UserApi, reports the result and then persists the password. Callers handle retries.
     */
    fun verifyPasswordAgainstUserService(password: String?, activity: Activity, cipher: Cipher?, message: String?, callback: AuthCallback) {
        showVerifyingPasswordDialog(activity, message)
        // onFailure covers IOExceptions, meaning no HTTP response was received. These map to
        // PASSWORD_VERIFICATION_FAILED and show no dialog.
        UserApi.checkPassword(password, object : NetworkCallback {
            override fun onFailure(exception: IOException) {
                dismissVerifyingPasswordDialog()
                callback.onResult(false, null, AuthError.PASSWORD_VERIFICATION_FAILED)
            }

            @Throws(IOException::class)
            override fun onSuccess(response: Response) {
                dismissVerifyingPasswordDialog()
                // Any 2xx status counts as success.
                if (response.isSuccessful) {
                    // The response body is parsed as JSON into VerifyPasswordResponse, and only
                    // its hotToken is forwarded.
                    val verifyPasswordResponse = Gson().fromJson(response.body()!!.string(), VerifyPasswordResponse::class.java)
                    callback.onResult(true, verifyPasswordResponse.hotToken, null)
                    // The password is stored after the callback has already run. It goes to one
                    // place only: the biometric entry when a cipher is present, otherwise the
                    // cached entry.
                    if (cipher != null) {
                        cryptoUtil.storePassword(cipher, password)
                        return
                    }
                    updateCachedPassword(password, activity)
                    return
                }
                // 401 is reported without a dialog, so callers can show their own retry prompt.
                if (response.code() == 401) {
                    callback.onResult(false, null, AuthError.WRONG_PASSWORD)
                    return
                }
                // Any other status, for example 500, shows the failure dialog and reports
                // PASSWORD_VERIFICATION_FAILED.
                showPasswordVerificationFailedDialog(activity)
                callback.onResult(false, null, AuthError.PASSWORD_VERIFICATION_FAILED)
            }
        })
    }

    /**
     * Encrypts the password into the cached entry with StringCipher, using the same key string
     * that verifyCachedPassword decrypts with.
     */
    private fun updateCachedPassword(password: String?, activity: Activity) {
        val editor = activity.getSharedPreferences("NSB_Preferences", 0).edit()
        try {
            editor.putString("21bec152a494b4308dfd9d232719fd0b", StringCipher.encrypt("VRAHLC5cx9dOkUFhYE9GJdRodOpm5f7gIOMo1m7kM2BadlTNTtFqjs0jNovg8S6CSyKGkhFglbeO3mYKDZXLpIGb0V6YKVR2c4utUVh5uEodcLbLJKs2vM2bq7exTGDSXEmfUTFVVbC0Z8IBWhcdgOmHU2MQnikwfOxDpg2C4fwcApyfyYtLCmfhVM1jywyyQ7V7c1CsQ6ZKGa0kIGtlb7aMbUuezQWbDKyIvZAg8HxNHRojT4rdX043fWkFjEkANx5xHQ2CnSTxI2c3mO6DOXhNSL9YzpkereS1lvXgP316S9tJSaF1JDRocooWlnKCxJdHqNcXkGKrTm9oQBM9McX5AQVfOi6oN3ouuEGyFI48v8JtVDkyP26W9EMSgUu3ylDHMQbXJUWjeNj1jEtqgnVTY5g08f3Oa3Rm2qmITA4U9ekp1DOKuJzCynXOahbmCASA5haRtxtPqlm9eTEIJCHvcTDuOGiH3JAtzYgGCCAxaBYPjb4Mn9lgAhZACL7w", password!!))
        } catch (exception: Exception) {
            // If encryption throws (including on a null password via !!), both the cached entry
            // and the confirm-purchase flag are removed. authenticate then stops offering the
            // dialog that depends on the cache.
            editor.remove("127758c0ddd12563b8de0e15418ad1b7")
            editor.remove("21bec152a494b4308dfd9d232719fd0b")
        }
        editor.apply()
    }

    /**
     * Uses the given message, or the default verify-password text when it is null. The dialog is
     * created on the UI thread, so loadingDialog is set slightly after this returns.
     */
    private fun showVerifyingPasswordDialog(activity: Activity, message: String?) {
        activity.runOnUiThread(Runnable {
            loadingDialog = AlertDialogs.createLoadingDialog(message
                    ?: activity.getString(R.string.user_authentication_verify_password), activity, activity.applicationContext).show()
        })
    }

    /**
     * Clearing the reference makes repeated calls harmless. Only the first call after a show
     * dismisses anything.
     */
    private fun dismissVerifyingPasswordDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Informational only. The OK button has no listener; the failure result is reported separately
     * by the caller.
     */
    private fun showPasswordVerificationFailedDialog(activity: Activity) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                AlertDialogs.createDialog(activity.getString(R.string.user_authentication_password_verification_failed_title), activity.getString(R.string.user_authentication_password_verification_failed_message), activity)
                        .setPositiveButton(R.string.ok, null).show()
            }
        })
    }

    /**
     * The buttons only forward to the given listeners. In authenticate, those are
     * verifyCachedPassword and a USER_CANCELLED result.
     */
    private fun showConfirmPurchaseDialog(activity: Activity, okListener: DialogInterface.OnClickListener, cancelListener: DialogInterface.OnClickListener) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                AlertDialogs.createDialog(activity.getString(R.string.order_confirm_purchase_dialog_title), activity.getString(R.string.order_confirm_purchase_dialog_message), activity)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(R.string.complete, okListener)
                        .setNegativeButton(R.string.cancel, cancelListener)
                        .show()
            }
        })
    }

    /**
     * For example, (false, null, USER_CANCELLED) gives {authenticated:false, hotToken:null,
     * error:"USER_CANCELLED"}.
     */
    fun getResultMap(authenticated: Boolean, hotToken: String?, error: AuthError?): WritableMap {
        val resultMap = Arguments.createMap()
        resultMap.putBoolean("authenticated", authenticated)
        resultMap.putString("hotToken", hotToken)
        // A success carries a null error, which is written as an explicit null rather than left
        // out.
        resultMap.putString("error", if (error != null) error.name else null)
        return resultMap
    }

    /**
     * JavaScript looks up the module by this name through NativeModules.
     */
    override fun getName(): String {
        return "UserAuthentication"
    }
}
