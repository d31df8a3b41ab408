/*
 * Wraps an AlertDialog.Builder and one EditText that is set as the dialog's view; the setters
 * change either the builder or the field and return this for chaining. Settings must be made
 * before create or build, since those produce the dialog from the builder's current state and read
 * the keyboard flag. setOnPositiveListener and setButtonListener both set the two buttons, so
 * whichever is called last wins.
 */
package com.obrodex.nsbmob.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.EditText;

import com.obrodex.nsbmob.app.R;

/**
 * A dialog with one line of text to enter: OK and cancel both go to the button listener, and the
 * text is read back from the dialog with getText.
 */
public class InputDialogBuilder {

    private final AlertDialog.Builder builder;
    private final EditText input;
    /**
     * Read only in create, so setting it afterwards has no effect.
     */
    private boolean showKeyboard;

    public InputDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        input = new EditText(context);
        // Same id that getText searches for.
        input.setId(android.R.id.edit);
        builder.setView(input);
    }

    public InputDialogBuilder setInputType(int inputType) {
        input.setInputType(inputType);
        return this;
    }

    public InputDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public InputDialogBuilder setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
        return this;
    }

    public InputDialogBuilder setText(String text) {
        input.setText(text);
        return this;
    }

    public InputDialogBuilder setTitle(int titleResId) {
        builder.setTitle(titleResId);
        return this;
    }

    public InputDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public InputDialogBuilder setHint(String hint) {
        input.setHint(hint);
        return this;
    }

    public InputDialogBuilder setMaxLength(int maxLength) {
        // Replaces any earlier filters; with 20, typing stops at 20 characters.
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    /** OK goes to the listener given; cancel only closes the dialog. */
    public InputDialogBuilder setOnPositiveListener(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, null);
        return this;
    }

    public AlertDialog build() {
        return create();
    }

    public static String getInputText(Dialog dialog) {
        return getText(dialog);
    }

    public InputDialogBuilder setButtonListener(DialogInterface.OnClickListener listener) {
        // The listener must check which (BUTTON_POSITIVE or BUTTON_NEGATIVE) to tell OK from
        // cancel.
        builder.setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener);
        return this;
    }

    public AlertDialog create() {
        AlertDialog dialog = builder.create();
        if (showKeyboard) {
            // Asks the window to show the soft keyboard when it gets focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    public static String getText(Dialog dialog) {
        // Works only on a shown dialog built here; before show the lookup returns null.
        return ((EditText) dialog.findViewById(android.R.id.edit)).getText().toString();
    }
}
