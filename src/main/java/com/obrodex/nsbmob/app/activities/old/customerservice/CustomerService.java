/*
 * Customer service menu. Each row opens a web page, the dialer, the feedback form, or a forced
 * masterdata download. The forced download goes through a confirmation dialog, then a progress
 * dialog, then DownloadMasterdataService. The service's Done or Failed broadcast is caught by
 * masterdataReceiver and shown in an alert, which also dismisses the progress dialog. The receiver
 * is registered in onStart and removed in onStop, so a result that arrives while the screen is
 * stopped is not shown.
 */
package com.obrodex.nsbmob.app.activities.old.customerservice;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.main.UrlViewer;
import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService;
import com.obrodex.nsbmob.app.util.AppUtils;

public class CustomerService extends NsbRootActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;
    /**
     * Compares the action case-insensitively against the service's Done and Failed actions; any
     * other action is ignored.
     */
    BroadcastReceiver masterdataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.Done".equalsIgnoreCase(intent.getAction())) {
                CustomerService.this.showMasterdataMessage(CustomerService.this.getString(R.string.force_masterdata_update_success_title));
            } else if ("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.Failed".equalsIgnoreCase(intent.getAction())) {
                CustomerService.this.showAlert(CustomerService.this.getString(R.string.force_masterdata_update_fail_title), CustomerService.this.getString(R.string.force_masterdata_update_fail_text));
            }
        }
    };

    /**
     * Shows the title alone, with no message body.
     */
    private void showMasterdataMessage(String title) {
        showAlert(title, null);
    }

    /**
     * Dismisses the progress dialog from confirmForcedMasterdataUpdate if it is still showing, so
     * the result alert replaces it. The OK button has no listener and only closes the alert.
     */
    private void showAlert(String title, String message) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        new AlertDialog.Builder(this, R.style.MD_AlertDialog).setCancelable(false).setTitle(title).setMessage(message).setPositiveButton(getString(R.string.ok), null).create().show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.customer_service);
        setActionBarTitle(getString(R.string.profile_customer_service));
        // All eight rows share this activity as their click listener, and onClick dispatches on
        // the view id.
        findViewById(R.id.profile_customer_service_mobile).setOnClickListener(this);
        findViewById(R.id.profile_customer_service_faq).setOnClickListener(this);
        findViewById(R.id.profile_customer_service_about).setOnClickListener(this);
        findViewById(R.id.profile_customer_service_force_masterdata_update).setOnClickListener(this);
        findViewById(R.id.profile_customer_contact_facebook).setOnClickListener(this);
        findViewById(R.id.profile_customer_contact_twitter).setOnClickListener(this);
        findViewById(R.id.profile_customer_contact_feedback).setOnClickListener(this);
        findViewById(R.id.profile_customer_contact_phone).setOnClickListener(this);
        // The version name comes from the package manager; if the package lookup fails, the text
        // stays "Unknown".
        TextView textView = (TextView) findViewById(R.id.appVersion);
        String str = "Unknown";
        try {
            str = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        textView.setText(str);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.Done");
        intentFilter.addAction("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.Failed");
        registerReceiver(this.masterdataReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(this.masterdataReceiver);
    }

    /**
     * Each case starts one activity and returns; an unknown id does nothing. Web pages open inside
     * UrlViewer, except the Twitter link, which goes to whichever app handles a VIEW intent. The
     * phone row opens the dialer with the number filled in but does not place the call.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.profile_customer_contact_facebook:
                intent = new Intent(this, UrlViewer.class);
                intent.putExtra("url", "https://www.facebook.com/ExampleOperator/");
                startActivity(intent);
                return;
            case R.id.profile_customer_contact_feedback:
                startActivity(new Intent(this, FeedbackForm.class));
                return;
            case R.id.profile_customer_contact_phone:
                startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:+4700000000")));
                return;
            case R.id.profile_customer_contact_twitter:
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://twitter.com/exampleoperator"));
                startActivity(intent);
                return;
            case R.id.profile_customer_service_about:
                intent = new Intent(this, UrlViewer.class);
                intent.putExtra("titleResourceParamters", R.string.app_version);
                // The NO locale selects one page; every other locale gets the page under the /en/
                // path.
                if (AppUtils.getCurrentLocale().equals(LocaleText.LocaleEnum.NO)) {
                    intent.putExtra("url", "http://app1.operator.example/om-appen/om-appen/");
                } else {
                    intent.putExtra("url", "http://app1.operator.example/en/about-the-app/about-the-app/");
                }
                startActivity(intent);
                return;
            case R.id.profile_customer_service_faq:
                intent = new Intent(this, UrlViewer.class);
                if (AppUtils.getCurrentLocale().equals(LocaleText.LocaleEnum.NO)) {
                    intent.putExtra("url", "http://app1.operator.example/reisebetingelser/");
                } else {
                    intent.putExtra("url", " http://app1.operator.example/en/travel-conditions");
                }
                startActivity(intent);
                return;
            case R.id.profile_customer_service_force_masterdata_update:
                confirmForcedMasterdataUpdate();
                return;
            case R.id.profile_customer_service_mobile:
                intent = new Intent(this, UrlViewer.class);
                if (AppUtils.getCurrentLocale().equals(LocaleText.LocaleEnum.NO)) {
                    intent.putExtra("url", "http://app1.operator.example/om-mobilbillett/");
                } else {
                    intent.putExtra("url", " http://app1.operator.example/en/about-the-mobile-ticket/");
                }
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Only OK proceeds. The indeterminate progress dialog is shown before the service starts, so
     * it is already up when a result broadcast arrives; the user can cancel it without stopping
     * the download.
     */
    private void confirmForcedMasterdataUpdate() {
        new AlertDialog.Builder(this, R.style.MD_AlertDialog).setCancelable(true).setTitle(R.string.force_masterdata_update_confirmation_title).setMessage(R.string.force_masterdata_update_confirmation_text).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CustomerService.this.progressDialog = ProgressDialog.show(CustomerService.this, null, null, true, true);
                CustomerService.this.startForcedMasterdataUpdate();
            }
        }).setNegativeButton(R.string.dialog_abort, null).create().show();
    }

    /**
     * Requests the full masterdata (downloadInitDataOnly false) and sets forceMasterdataUpdate,
     * which the onResume path in NsbRootActivity never sets.
     */
    private void startForcedMasterdataUpdate() {
        Intent intent = new Intent(this, DownloadMasterdataService.class);
        intent.putExtra("downloadInitDataOnly", false);
        intent.putExtra("forceMasterdataUpdate", true);
        DownloadMasterdataService.startDownload(this, intent);
    }
}
