package com.obrodex.nsbmob.app.dialogs;

/**
 * The activity behind a confirm dialog, told when its positive button is pressed.
 */
public interface DialogListener {

    void onPositiveClick(int id);
}
