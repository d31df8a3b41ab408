/*
 * Lets the user toggle three newsletter subscriptions, each switch starting from a boolean in the
 * launching intent that defaults to off. Every toggle sends one update through CustomerService
 * under a modal progress dialog. On success the cached customer is invalidated and reloaded, and
 * on failure a snackbar reports it. CustomerService is built on the SpiceManager, which is started
 * in onStart and stopped in onStop, so requests depend on the activity being started.
 */
package com.obrodex.nsbmob.app.activities.legacyprofile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.backend.tasks.SubscriptionType;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.octo.android.robospice.SpiceManager;

public class ProfileNsbNewsletter
  extends NsbRootActivity
{
  private Switch nsbNewsletterSwitch;
  private Switch partnersSwitch;
  private Switch programSwitch;

  /**
   * Created with the activity and shared with customerService; its lifecycle follows onStart and
   * onStop.
   */
  private final SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);
  private CustomerService customerService;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.md_activity_profile_newsletter_nsb);

    boolean nsbInfo = getIntent().getBooleanExtra("nsbNewsLetterBool", false);
    boolean partnerInfo = getIntent().getBooleanExtra("partnersNewsLetterBool", false);
    boolean programInfo = getIntent().getBooleanExtra("programNewsLetterBool", false);

    setActionBarTitleRes(R.string.profile_account_newsletter);

    customerService = new CustomerService(this, spiceManager);

    nsbNewsletterSwitch = (Switch) findViewById(R.id.newsletterSwitchNsb);
    // setChecked runs before the listener is attached, so the initial state from the intent sends
    // no update request; the same order holds for the other two switches.
    nsbNewsletterSwitch.setChecked(nsbInfo);
    nsbNewsletterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        setNsbInfoSubscription(isChecked);
      }
    });

    partnersSwitch = (Switch) findViewById(R.id.newsletterSwitchPartners);
    partnersSwitch.setChecked(partnerInfo);
    partnersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        setPartnerSubscription(isChecked);
      }
    });

    programSwitch = (Switch) findViewById(R.id.programSwitchNsb);
    programSwitch.setChecked(programInfo);
    programSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        setProgramSubscription(isChecked);
      }
    });
  }

  private void setNsbInfoSubscription(final boolean isSubscribed) {
    // Indeterminate and not cancelable, so the user cannot toggle again until onResult dismisses
    // it.
    final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.profile_account_updating_profile), true, false);
    customerService.updateSubscription(SubscriptionType.Kind.NSB_INFO, isSubscribed, new CustomerService.UpdateCallback() {
      @Override
      public void onResult(final Boolean updated) {
        progressDialog.dismiss();
        // The cached customer is invalidated before refreshCustomer is called, and that call
        // passes no callback. On failure the switch keeps its new position and only the snackbar
        // reports the error.
        if (updated) {
          customerService.invalidateCustomer();
          customerService.refreshCustomer(null);
        } else {
          Snackbar.make(nsbNewsletterSwitch, R.string.error_failed_update_user, Snackbar.LENGTH_LONG).show();
        }
      }
    });
  }

  /**
   * Same flow as setNsbInfoSubscription, sending the partner subscription kind.
   */
  private void setPartnerSubscription(final boolean isSubscribed) {
    final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.profile_account_updating_profile), true, false);
    customerService.updateSubscription(SubscriptionType.Kind.NSB_PARTNER, isSubscribed, new CustomerService.UpdateCallback() {
      @Override
      public void onResult(final Boolean updated) {
        progressDialog.dismiss();
        if (updated) {
          customerService.invalidateCustomer();
          customerService.refreshCustomer(null);
        } else {
          Snackbar.make(nsbNewsletterSwitch, R.string.error_failed_update_user, Snackbar.LENGTH_LONG).show();
        }
      }
    });
  }

  /**
   * Same flow again, sending the program subscription kind.
   */
  private void setProgramSubscription(final boolean isSubscribed) {
    final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.profile_account_updating_profile), true, false);
    customerService.updateSubscription(SubscriptionType.Kind.NSB_PROGRAM, isSubscribed, new CustomerService.UpdateCallback() {
      @Override
      public void onResult(final Boolean updated) {
        progressDialog.dismiss();
        if (updated) {
          customerService.invalidateCustomer();
          customerService.refreshCustomer(null);
        } else {
          Snackbar.make(nsbNewsletterSwitch, R.string.error_failed_update_user, Snackbar.LENGTH_LONG).show();
        }
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    spiceManager.start(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // shouldStop is called only if the manager was started, so a stop without a matching start is
    // skipped.
    if (spiceManager.isStarted()) spiceManager.shouldStop();
  }
}
