package com.obrodex.nsbmob.app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.dialog.PermissionRationale;

/**
 * Runtime permissions: whether one is held, and asking for it, with its rationale first when the
 * system says the user should see one. The answer reaches the activity's
 * onRequestPermissionsResult with the request code given.
 */
public class PermissionHelper {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(final Activity activity, final String permission, PermissionRationale rationale, final int requestCode) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(rationale.getTitleResId())
                .setMessage(rationale.getTextResId())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                })
                .show();
    }
}
