/*
 * Adds a save action to the toolbar that is enabled and fully opaque only while the subclass
 * reports unsaved changes. It also asks the user to confirm before back or home navigation
 * discards those changes. Registered EditTexts report every edit through onTextChanged, which
 * invalidates the options menu so that onPrepareOptionsMenu re-reads hasUnsavedChanges.
 */
package com.obrodex.nsbmob.app.activities;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;

/**
 * Base activity class for activities with a Md_Toolbar and a save option.
 */
public abstract class BaseToolbarActivityWithSave extends NsbRootActivity implements TextWatcher {

    /**
     * Checked on every menu refresh and on back or home navigation, so it should reflect the
     * current edit state.
     */
    protected abstract boolean hasUnsavedChanges();

    protected abstract void onSaveRequested();


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save request runs before the item is passed to the superclass, and the superclass
        // result is returned either way.
        if (item.getItemId() == R.id.menu_check) {
            onSaveRequested();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_check, menu);
        updateSaveItem(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateSaveItem(menu);
        return true;
    }

    public void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    /**
     * Enables disables the save item on the action bar depending on unsaved changes.
     */
    private void updateSaveItem(Menu menu) {
        // Relies on the save item being the first item inflated from menu_check.
        MenuItem saveMenuItem = menu.getItem(0);
        boolean unsavedChanges = hasUnsavedChanges();
        saveMenuItem.setEnabled(unsavedChanges);

        Drawable icon = saveMenuItem.getIcon();
        if (unsavedChanges && icon != null) {
            // mutate gives this item its own drawable state, so the alpha change does not spread
            // to other users of the same icon resource.
            icon.mutate();
            icon.setAlpha(255);
        } else if (!unsavedChanges && icon != null) {
            icon.mutate();
            // An alpha of 138 out of 255 leaves the disabled icon at about 54% opacity.
            icon.setAlpha(138);
        }
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            confirmDiscard(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Calls the superclass directly so that, once the user has chosen to discard,
                    // this override's unsaved-changes check does not run again.
                    BaseToolbarActivityWithSave.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void finishOnHomePressed() {
        if (hasUnsavedChanges()) {
            confirmDiscard(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    BaseToolbarActivityWithSave.super.finishOnHomePressed();
                }
            });
        } else {
            super.finishOnHomePressed();
        }
    }

    private void confirmDiscard(DialogInterface.OnClickListener confirmClickListener) {
        // Only the positive button runs the listener. The negative button and a cancel just close
        // the dialog and keep the activity open.
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(R.string.md_toolbar_discard_changes_message)
                .setPositiveButton(R.string.md_toolbar_discard_changes_positive, confirmClickListener)
                .setNegativeButton(R.string.md_toolbar_discard_changes_negative, null)
                .show();
    }

    protected void addTextWatcher(EditText editText) {
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Invalidating the menu on each keystroke keeps the save item's enabled state in step with
        // the text.
        refreshOptionsMenu();

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
