package com.obrodex.nsbmob.app.dialog;

/**
 * Why the app asks for a permission: the title and text that the user is shown before the request.
 */
public class PermissionRationale {

    final int titleResId;
    final int textResId;

    public PermissionRationale(int titleResId, int textResId) {
        this.titleResId = titleResId;
        this.textResId = textResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getTextResId() {
        return textResId;
    }
}
