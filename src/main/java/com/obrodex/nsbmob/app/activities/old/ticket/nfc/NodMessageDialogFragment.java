package com.obrodex.nsbmob.app.activities.old.ticket.nfc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.obrodex.nsbmob.app.R;

/**
 * A message from the card reader; a new message replaces the text of the one shown.
 */
public class NodMessageDialogFragment extends DialogFragment {

    private String message;

    public void setMessage(String message) {
        this.message = message;
        if (getDialog() != null) {
            ((AlertDialog) getDialog()).setMessage(message);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(R.string.ok, null).create();
    }
}
