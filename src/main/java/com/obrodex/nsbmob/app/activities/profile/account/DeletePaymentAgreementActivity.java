/*
 * Shows one stored payment card and removes it after the user confirms. onCreate reads the card
 * passed under the paymentCard extra and fills in its type and masked number. A click on the
 * confirm button opens a DeleteConfirmDialog. Its positive answer starts DeletePaymentTask with
 * the card and the login token while a progress dialog stays up. The activity itself serves as
 * both the click listener and the dialog listener.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.profile.AbstractLoggedInActivity;
import com.obrodex.nsbmob.app.dialogs.DeleteConfirmDialog;
import com.obrodex.nsbmob.app.dialogs.DialogListener;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;

/**
 * Delete payment agreement.
 */
public class DeletePaymentAgreementActivity extends AbstractLoggedInActivity implements View.OnClickListener, DialogListener {

  private CustomerPaymentAgreementDto paymentAgreement;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.profile_account_delete_creditcard);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // The rest of onCreate dereferences paymentAgreement, so the starting intent must carry this
      // extra.
      this.paymentAgreement = (CustomerPaymentAgreementDto) extras.getSerializable("paymentCard");
    }

    TextView cardType = (TextView) findViewById(R.id.creditCardType);
    // The card type is inserted into a formatted string resource instead of being shown raw.
    cardType.setText(getString(R.string.profile_delete_payment_info_card_type, paymentAgreement.getCardType()));

    TextView number = (TextView) findViewById(R.id.creditCardNumber);
    number.setText(paymentAgreement.getMaskedCardNumber());

    View btn = findViewById(R.id.confirmButton);
    btn.setOnClickListener(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Google Analytics
    EasyTracker.getInstance(this).activityStart(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Google Analytics
    EasyTracker.getInstance(this).activityStop();
  }

  @Override
  protected final void onCustomerReady() {
  }

  @Override
  public void onClick(View v) {
    // The button does not delete anything itself; deletion waits for the dialog's positive answer
    // in onPositiveClick.
    DeleteConfirmDialog dialog = new DeleteConfirmDialog();
    dialog.show(getSupportFragmentManager(), "dialog");
  }

  @Override
  public final void onPositiveClick(final int id) {
    Log.d("NSB", "positiv button clicked");
    // The progress dialog is handed to the task, which is left to close it. The card goes in under
    // paymentCard and the token under loginToken.
    final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
    Bundle params = new Bundle();
    SharedPreferences prefs = getSharedPreferences("NSB_Preferences", 0);
    String userhash = prefs.getString("userhash", null); // Get the current users userhash from shared preferences
    params.putSerializable("paymentCard", paymentAgreement);
    params.putString("loginToken", userhash);
    (new DeletePaymentTask(this, this, progressDialog)).execute(params);
  }
}
