/*
 * Builds an AlertDialog around a masked password field. The positive button runs the subclass's
 * onConfirm, and the negative button only closes the dialog. Subclasses read the typed text
 * through getPassword.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.obrodex.nsbmob.app.R;

/**
 * Asks for the password before a change is sent; onConfirm runs when it is given.
 */
abstract class PasswordConfirmDialog extends AlertDialog {

    private final EditText passwordField;

    PasswordConfirmDialog(Context context) {
        super(context);
        passwordField = new EditText(context);
        // TEXT_VARIATION_PASSWORD masks the input only when combined with TYPE_CLASS_TEXT.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setHint(R.string.profile_login_password);
        setTitle(R.string.profile_confirm_password_title);
        setView(passwordField);
        // AlertDialog closes itself after this button's listener runs, so onConfirm does not need
        // to dismiss it.
        setButton(BUTTON_POSITIVE, context.getString(R.string.profile_account_update_user_button), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onConfirm();
            }
        });
        // The cast selects the listener overload of setButton over the Message one; with a null
        // listener the button only closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_abort), (OnClickListener) null);
    }

    String getPassword() {
        return passwordField.getText().toString();
    }

    abstract void onConfirm();
}
