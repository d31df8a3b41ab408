/*
 * Runs a two-step check. First a biometric prompt is given an encrypt-mode cipher from CryptoUtil.
 * Then a dialog asks for the password, which is checked by the network call UserApi.checkPassword
 * and by CryptoUtil.matchesPassword against the cipher from the prompt's success result. Outcomes
 * are reported through the BiometricCallback, and full success also stores two preference flags.
 * The context and callback come from the two-argument constructor, which authenticate needs,
 * because the no-argument constructor leaves both null.
 */
package com.obrodex.nsbmob.app.activities.legacyprofile;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.dialogs.DialogUtils;
import com.obrodex.nsbmob.app.callback.NetworkCallback;
import com.obrodex.nsbmob.app.user.UserApi;
import com.obrodex.nsbmob.app.util.CryptoUtil;

import java.io.IOException;

import javax.crypto.Cipher;

import moe.feng.support.biometricprompt.BiometricPromptCompat;

import okhttp3.Response;

@TargetApi(Build.VERSION_CODES.M)
public class ProfileBiometricFragment extends FragmentActivity {

	private CryptoUtil cryptoUtil = new CryptoUtil();
	private ProfilePaymentMethods.BiometricCallback paymentCallback;
	private Context context;

	public ProfileBiometricFragment() {
	}

	public ProfileBiometricFragment(Context context, ProfilePaymentMethods.BiometricCallback paymentCallback) {
		this.context = context;
		this.paymentCallback = paymentCallback;
	}

	public void authenticate() {
		cryptoUtil.setBiometricEnabled(false);

		// This cipher is wrapped for the prompt; the cipher checked later is taken from the
		// success result, not from this variable.
		Cipher bioCipher = cryptoUtil.createCipher(Cipher.ENCRYPT_MODE, true);
		BiometricPromptCompat.c_2 bioAuth = new BiometricPromptCompat.c_2() {

			@Override
			public void onAuthenticationError(int errorCode, CharSequence errString) {
				Log.d("Profile.Auth", "Biometric error: Code, " + errorCode + ". String, " + errString);
				// A cancelled prompt is reported as USER_CANCELLED. Every other error is reported as
				// BIOMETRIC_FAILED.
				if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED || errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
					paymentCallback.onBiometricResult(ProfilePaymentMethods.BiometricResult.USER_CANCELLED);
				} else {
					paymentCallback.onBiometricResult(ProfilePaymentMethods.BiometricResult.BIOMETRIC_FAILED);
				}
			}

			@Override
			public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
				Log.d("Profile.Auth", "Biometric help: Code, " + helpCode + ". String, " + helpString);
			}

			@Override
			public void a(BiometricPromptCompat.d_2 result) {
				Log.d("Profile.Auth", "Succeeded");
				onBiometricSuccess(result.aAw().getCipher());
			}

			@Override
			public void onAuthenticationFailed() {
				Log.d("Profile.Auth", "Biometric failed");
			}
		};

		// The Cancel button cancels this same signal to stop the prompt before USER_CANCELLED is
		// reported.
		CancellationSignal cancellationSignal = new CancellationSignal();
		new BiometricPromptCompat.Builder(context).B(context.getString(R.string.user_authentication_activation_bio_title))
						.C(context.getString(R.string.user_authentication_bio_message))
						.c(context.getString(R.string.cancel), (dialog, which) -> {
							Log.d("Profile.Auth", "Biometric user canceled");
							cancellationSignal.cancel();
							paymentCallback.onBiometricResult(ProfilePaymentMethods.BiometricResult.USER_CANCELLED);
						}).build().a(new BiometricPromptCompat.b_2(bioCipher), cancellationSignal, bioAuth);
	}

	private void onBiometricSuccess(Cipher biometricCipher) {
		// The password dialog is shown through runOnUiThread so it is built on the main thread,
		// whichever thread delivers the success.
		this.runOnUiThread(() -> showPasswordConfirmDialog(biometricCipher));
	}

	private void showPasswordConfirmDialog(Cipher biometricCipher) {
		DialogUtils.createConfirmDialog(
						context.getString(R.string.order_confirm_password_title),
						context.getString(R.string.user_authentication_confirm_with_bio_usage_message),
						context,
						(dialog, which) -> {
							// Only the positive button verifies the typed password; any other
							// button counts as a cancel.
							if (which == DialogInterface.BUTTON_POSITIVE) {
								verifyPassword(DialogUtils.getEnteredText((Dialog) dialog), biometricCipher);
							} else {
								paymentCallback.onBiometricResult(ProfilePaymentMethods.BiometricResult.USER_CANCELLED);
							}
						}).show();
	}

	private void verifyPassword(String password, Cipher biometricCipher) {
		// The progress dialog stays up until the network callback dismisses it in either branch.
		ProgressDialog progressDialog = ProgressDialog.show(context, null, context.getString(R.string.user_authentication_verify_password));
		UserApi.checkPassword(password, new NetworkCallback() {
			@Override
			public void onFailure(IOException e) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// An IOException, where no response arrived, is reported as AUTHENTICATION_FAILED
				// rather than as a wrong password.
				ProfileBiometricFragment.this.runOnUiThread(() -> paymentCallback.onBiometricResult(ProfilePaymentMethods.BiometricResult.AUTHENTICATION_FAILED));
			}

			@Override
			public void onSuccess(Response response) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				ProfileBiometricFragment.this.runOnUiThread(() -> {
					// If the server rejects and the cipher matches, the result is PASSWORD_FAILED.
					// A cipher mismatch gives BIOMETRIC_FAILED whatever the server said. Only a
					// successful response with a matching cipher reaches SUCCESS.
					if (!response.isSuccessful() && cryptoUtil.matchesPassword(biometricCipher, password)) {
						paymentCallback.onBiometricResult(ProfilePaymentMethods.BiometricResult.PASSWORD_FAILED);
					} else {
						if (!cryptoUtil.matchesPassword(biometricCipher, password)) {
							paymentCallback.onBiometricResult(ProfilePaymentMethods.BiometricResult.BIOMETRIC_FAILED);
							return;
						}
						// Both flags are written with apply, which stores them asynchronously,
						// before SUCCESS is reported.
						SharedPreferences.Editor editor = context.getSharedPreferences("NSB_Preferences", MODE_PRIVATE).edit();
						editor.putBoolean("dbe1d830a848f14d87fec0227ac6499b", true);
						editor.putBoolean("b680744e179c569ef9250cbc03655ad1", true);
						editor.apply();
						paymentCallback.onBiometricResult(ProfilePaymentMethods.BiometricResult.SUCCESS);
					}
				});
			}
		});
	}
}
