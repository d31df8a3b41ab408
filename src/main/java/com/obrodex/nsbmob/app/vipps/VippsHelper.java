package com.obrodex.nsbmob.app.vipps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Switches to the Vipps app, where the customer connects Vipps as a payment method; without the
 * app, its store page opens.
 */
public class VippsHelper {

    private static final String VIPPS_PACKAGE = "no.dnb.vipps";

    private final Activity activity;

    public VippsHelper(Activity activity) {
        this.activity = activity;
    }

    public static boolean isInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(VIPPS_PACKAGE) != null;
    }

    /** A return link from the Vipps app: a data URI whose decoded form contains "vipps". */
    public static boolean isCallbackIntent(Intent intent) {
        return intent.getData() != null && Uri.decode(intent.getDataString()).contains("vipps");
    }

    public void launch() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(VIPPS_PACKAGE);
        activity.startActivity(intent != null ? intent
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + VIPPS_PACKAGE)));
    }
}
