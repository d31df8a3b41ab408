/*
 * Builds password alerts around an EditText tagged with a fixed id, so the typed text can later be
 * found in the dialog by that id. Both buttons share one listener, which tells them apart by its
 * which argument.
 */
package com.obrodex.nsbmob.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.obrodex.nsbmob.app.R;

/**
 * Dialogs that ask for a password. Both buttons go to the listener given; the text entered is read
 * back from the dialog.
 */
public class DialogUtils {

    /**
     * The same id is set in createPasswordDialog and looked up in getPassword, so the two must
     * stay equal.
     */
    private static final int INPUT_ID = android.R.id.edit;

    public static AlertDialog createPasswordDialog(String title, String message, Context context, DialogInterface.OnClickListener listener) {
        EditText password = new EditText(context);
        password.setId(INPUT_ID);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A null title falls back to the password-confirm title string.
        return new AlertDialog.Builder(context)
                .setTitle(title != null ? title : context.getString(R.string.order_confirm_password_title))
                .setMessage(message)
                .setView(password)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create();
    }

    /**
     * Delegates, so a confirm dialog also carries a masked password field.
     */
    public static AlertDialog createConfirmDialog(String title, String message, Context context, DialogInterface.OnClickListener listener) {
        return createPasswordDialog(title, message, context, listener);
    }

    public static String getPassword(Dialog dialog) {
        // The view is found only once the dialog is shown (for example, inside the button
        // listener); otherwise findViewById returns null and this throws.
        return ((EditText) dialog.findViewById(INPUT_ID)).getText().toString();
    }

    public static String getEnteredText(Dialog dialog) {
        return getPassword(dialog);
    }
}
