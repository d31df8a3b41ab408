/*
 * Builds the delete confirmation as an alert whose yes button calls back into the hosting activity
 * and whose abort button only closes the dialog.
 */
package com.obrodex.nsbmob.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.obrodex.nsbmob.app.R;

/**
 * Asks whether to delete; a yes goes to the activity, which must be a DialogListener.
 */
public class DeleteConfirmDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.profile_delete_payment_confirm)
                .setPositiveButton(R.string.profile_delete_payment_button, new DialogInterface.OnClickListener() {
                    // getActivity is cast at click time, so the host must implement DialogListener
                    // or the click throws ClassCastException; which is the button constant, not a
                    // caller-chosen id.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((DialogListener) getActivity()).onPositiveClick(which);
                    }
                })
                .setNegativeButton(R.string.dialog_abort, null)
                .create();
    }
}
