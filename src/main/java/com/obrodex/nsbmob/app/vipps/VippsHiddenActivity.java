/*
 * Starts an outside payment app from an Intent found in the extras, and returns the later callback
 * Intent to its caller as the activity result. Each onResume does one of three things. It launches
 * a payment intent whose GUID differs from the last one launched, answers a callback intent with
 * RESULT_OK, or cancels for anything else.
 */
package com.obrodex.nsbmob.app.vipps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

public class VippsHiddenActivity extends Activity {

    /**
     * GUID of the last payment intent launched, so resuming with the same intent does not launch
     * it a second time.
     */
    String paymentIntentGuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if(hasNewPaymentIntent(extras)) {
            // Recorded before launching, so returning to this activity with the same extras falls
            // through to the other branches.
            paymentIntentGuid = (String) extras.get("vippsPaymentIntentGUIID");
            Intent paymentIntent = toExternalIntent(extras.get("vippsPaymentIntent"));
            if (paymentIntent != null) {
                startActivity(paymentIntent);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if(VippsHelper.isCallbackIntent(intent)) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private boolean hasNewPaymentIntent(Bundle extras) {
        if (extras == null || !extras.containsKey("vippsPaymentIntent") || !extras.containsKey("vippsPaymentIntentGUIID")) {
            return false;
        }
        String guiid = (String) extras.get("vippsPaymentIntentGUIID");
        // containsKey does not exclude a null value; a null GUID under a present key makes this
        // equals call throw NullPointerException.
        return !guiid.equals(paymentIntentGuid);
    }

    private Intent toExternalIntent(Object extra) {
        if (!(extra instanceof Intent)) {
            return null;
        }
        Intent target = (Intent) extra;
        // Clears the four URI-grant flags, so starting this intent passes on no URI permissions
        // from this app.
        target.setFlags(target.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        ComponentName component = target.resolveActivity(getPackageManager());
        // Targets that resolve into this app are refused; a target that resolves to nothing is
        // still returned.
        if (component != null && getPackageName().equals(component.getPackageName())) {
            return null;
        }
        return target;
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        // Needed so that getIntent in the following onResume sees the callback intent rather than
        // the original one.
        setIntent(newIntent);
    }
}
