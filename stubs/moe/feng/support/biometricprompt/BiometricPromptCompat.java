/*
 * Stand-in for the biometric prompt library (moe.feng.support.biometricprompt, its prompt
 * BiometricPromptCompat), a device service: there is no fingerprint sensor here. It reports "not
 * available", and a prompt ends at once with error 1 (hardware unavailable), unless a test calls
 * setAvailable(true); then a prompt succeeds at once with the crypto object it was given.
 */
package moe.feng.support.biometricprompt;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CancellationSignal;

import javax.crypto.Cipher;

public class BiometricPromptCompat {

    private static boolean available;

    public static void setAvailable(boolean available) {
        BiometricPromptCompat.available = available;
    }

    public static boolean isAvailable(Context context) {
        return available;
    }

    BiometricPromptCompat() {
    }

    public void a(b_2 cryptoObject, CancellationSignal cancellationSignal, c_2 callback) {
        if (available) {
            callback.a(new d_2(cryptoObject));
        } else {
            callback.onAuthenticationError(1, "Biometric hardware unavailable");
        }
    }

    /** The prompt's builder: title (B), message (C) and negative button (c). */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder B(CharSequence title) {
            return this;
        }

        public Builder C(CharSequence message) {
            return this;
        }

        public Builder c(CharSequence text, DialogInterface.OnClickListener listener) {
            return this;
        }

        public BiometricPromptCompat build() {
            return new BiometricPromptCompat();
        }
    }

    /** The crypto object that an authentication unlocks. */
    public static class b_2 {
        private final Cipher cipher;

        public b_2(Cipher cipher) {
            this.cipher = cipher;
        }

        public Cipher getCipher() {
            return cipher;
        }
    }

    /** The prompt's callback; a is success. */
    public interface c_2 {
        void onAuthenticationError(int errorCode, CharSequence errString);

        void onAuthenticationHelp(int helpCode, CharSequence helpString);

        void a(d_2 result);

        void onAuthenticationFailed();
    }

    /** A successful authentication's result. */
    public static class d_2 {
        private final b_2 cryptoObject;

        d_2(b_2 cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public b_2 aAw() {
            return cryptoObject;
        }
    }
}
