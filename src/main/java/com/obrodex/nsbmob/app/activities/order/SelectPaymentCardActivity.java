/*
 * Lets the user pick how to pay for an order: one saved payment card, the entry for a new payment
 * agreement, or an enabled mobile method, plus any number of gift certificates. onCreate reads the
 * caller's cards and current selection from the intent and copies them into
 * pendingPaymentContainer; every click then edits only that pending container, and the row lists
 * are rebuilt from it. The next button saves the selection, may start a backend agreement update,
 * and returns the pending container to the caller. Gift codes are checked by an asynchronous task;
 * failed lookups are counted in shared preferences, and too many lock the add button behind a
 * countdown timer.
 */
package com.obrodex.nsbmob.app.activities.order;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.order.PaymentHelper;
import com.obrodex.nsbmob.app.tasks.order.giftcard.GiftCardValidationTask;
import com.obrodex.nsbmob.app.tasks.profile.agreement.UpdatePaymentAgreementTask;
import com.obrodex.nsbmob.app.dialogs.InputDialogBuilder;
import com.obrodex.nsbmob.app.model.order.giftcard.GiftCertificate;
import com.obrodex.nsbmob.app.model.order.payment.PaymentMethod;
import com.obrodex.nsbmob.app.model.order.payment.PaymentMethodContainer;
import com.obrodex.nsbmob.app.model.order.payment.SelectedPaymentContainer;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;
import com.obrodex.nsbmob.app.model.profile.PaymentAgreementChangeRequest;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.service.customer.CustomerService;
import com.obrodex.nsbmob.app.util.CountdownTimer;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.List;

public class SelectPaymentCardActivity extends NsbRootActivity implements View.OnClickListener, CountdownTimer.Listener {


  /**
   * Handed to CustomerService in onCreate, which uses it when refreshing agreements after an
   * update.
   */
  private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);
  private CustomerService customerService;
  private LinearLayout paymentCardsList;
  private LinearLayout mobilePaymentList;
  private View mobilePaymentListBottomSeparator;
  private LinearLayout giftCertificatesList;
  /**
   * The one checked radio button across the card and mobile lists, so a click in either list can
   * uncheck the previous choice.
   */
  private RadioButton selectedRadioButton;
  private PaymentHelper orderPresenter;
  /**
   * Working copy of the selection that every click edits; it is what gets saved and returned,
   * while selectedPaymentContainer keeps what the caller passed in.
   */
  private SelectedPaymentContainer pendingPaymentContainer;
  private List<CustomerPaymentAgreementDto> paymentCards;
  /**
   * Every certificate shown in the list, selected or not; pendingPaymentContainer holds only the
   * selected subset.
   */
  private List<GiftCertificate> giftCertificates;
  private SelectedPaymentContainer selectedPaymentContainer;
  /**
   * Count of GONE results, loaded from preferences so it outlives this activity.
   */
  private int giftCardRetryCount;

  private CountdownTimer countdownTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    customerService = new CustomerService(getApplicationContext(), spiceManager);
    orderPresenter = new PaymentHelper(this);

    setContentView(R.layout.md_order_select_payment_card);
    this.setActionBarTitleRes(R.string.order_confirm_select_payment_card_title);
    this.giftCertificates = new ArrayList<GiftCertificate>();

    Bundle bundle = this.getIntent().getExtras();
    paymentCards = (List<CustomerPaymentAgreementDto>) bundle.getSerializable("paymentCards");
    if (paymentCards == null) {
      paymentCards = new ArrayList<CustomerPaymentAgreementDto>();
    }
    // Sentinel entry with id -1 for a new agreement, always appended last. Because of it the list
    // is never empty, and size() > 1 means at least one saved card exists.
    paymentCards.add(new CustomerPaymentAgreementDto(-1L, getString(R.string.order_confirm_new_payment_agreement)));

    selectedPaymentContainer = (SelectedPaymentContainer) bundle.getSerializable("defaultPaymentCards");
    if (selectedPaymentContainer == null) {
      selectedPaymentContainer = new SelectedPaymentContainer();
    }

    List<GiftCertificate> selCertificates = selectedPaymentContainer.getSelectedGiftCertificates();
    if (selCertificates == null) {
      selCertificates = new ArrayList<>();
    }
    giftCertificates.addAll(selCertificates);
    PaymentMethodContainer selectedPayment = selectedPaymentContainer.getSelectedPayment();
    if (selectedPayment == null) {
      // With no prior selection the first list entry is chosen; if the caller sent no cards, that
      // entry is the sentinel.
      selectedPayment = new PaymentMethodContainer(paymentCards.get(0));
    }

    // The certificate list is wrapped in a new ArrayList so that toggling checkboxes changes the
    // pending selection, not the list read from the intent.
    pendingPaymentContainer = new SelectedPaymentContainer(new ArrayList<GiftCertificate>(selCertificates), selectedPayment);

    paymentCardsList = (LinearLayout) findViewById(R.id.paymentCardList);
    mobilePaymentList = (LinearLayout) findViewById(R.id.mobilePaymentList);
    mobilePaymentListBottomSeparator = findViewById(R.id.mobilePaymentListBottomSeparator);
    giftCertificatesList = (LinearLayout) findViewById(R.id.giftCerificateList);

    Button nextButton = (Button) findViewById(R.id.next);
    nextButton.setOnClickListener(this);
    addPaymentCardViews();
    refreshMobilePayments();
    refreshGiftCertificates();

    View addCertificateButton = findViewById(R.id.add_gift_cerificate_button);
    TextView addCertificateText = (TextView) findViewById(R.id.add_gift_cerificate_info_text);
    addCertificateButton.setOnClickListener(this);
    // The add-certificate button is enabled only when a saved card exists besides the sentinel,
    // e.g. two entries (one card plus sentinel) enables it, one entry disables it.
    if(paymentCards != null && paymentCards.size() > 1) {
      addCertificateButton.setEnabled(true);
      addCertificateText.setText(R.string.order_select_payment_gift_certificate_info);
    } else {
      addCertificateButton.setEnabled(false);
      addCertificateText.setText(R.string.order_select_payment_add_certificate_button_disabled_text);
    }

    // This activity is the timer's listener, so onTick and onFinished below drive the button's
    // label while the lock lasts.
    countdownTimer = new CountdownTimer(this, this, "gift_card_timer", 5);

    // Must run after the timer is created, so that incrementGiftCardRetryCount can start it.
    loadGiftCardRetryCount();

  }

  /**
   * Inflates one selectable row and sets its icon, label and optional nickname. If the row starts
   * selected, its radio button is recorded as selectedRadioButton so that a later click elsewhere
   * can uncheck it.
   */
  private View createPaymentCardView(Drawable image, final String cardLabel, String custom,
                                     final Boolean isSelected, final PaymentMethodContainer paymentMethodContainer,
                                     LinearLayout parent) {
    LayoutInflater inflater = LayoutInflater.from(this);
    View cardView = inflater.inflate(R.layout.md_order_select_payment_card_element, parent, false);
    TextView cardNumber = (TextView) cardView.findViewById(R.id.paymentAgreementCardNumber);
    ImageView cardImage = (ImageView) cardView.findViewById(R.id.order_select_payment_card_element_cardImage);
    TextView cardNick = (TextView) cardView.findViewById(R.id.paymentAgreementNick);
    cardImage.setImageDrawable(image);
    cardNumber.setText(cardLabel);

    if (custom != null && custom.length() > 0) {
      cardNick.setText(custom);
      cardNick.setVisibility(View.VISIBLE);
    } else {
      cardNick.setVisibility(View.GONE);
    }

    final RadioButton radioButton = (RadioButton) cardView.findViewById(R.id.order_select_payment_card_element_radio);
    if (isSelected) {
      radioButton.setChecked(true);
      selectedRadioButton = radioButton;
    }
    cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A click on the row that is already selected changes nothing; otherwise the row's
        // container becomes the pending payment and the radio check moves from the old button to
        // this one.
        if (!pendingPaymentContainer.getSelectedPayment().equals(paymentMethodContainer)) {
          pendingPaymentContainer.setSelectedPayment(paymentMethodContainer);
          if (selectedRadioButton != null && selectedRadioButton != radioButton) {
            selectedRadioButton.setChecked(false);
          }

          if (selectedRadioButton != radioButton) {
            radioButton.setChecked(true);
            selectedRadioButton = radioButton;
          }
        }
      }
    });
    return cardView;
  }

  /**
   * Rebuilds the card rows from scratch so a repeated call cannot duplicate them.
   */
  private void addPaymentCardViews() {
    paymentCardsList.removeAllViews();

    CustomerPaymentAgreementDto selAgreement;
    for (CustomerPaymentAgreementDto pmCardAgreement : paymentCards) {

      Drawable image = getResources().getDrawable(PaymentMethodUtils.getPaymentIconRes(new
        PaymentMethodContainer(pmCardAgreement)));

      String cardLabel;
      // The sentinel row shows its masked-number field; saved cards show their GUI string.
      if (pmCardAgreement.getId() == -1L) {
        cardLabel = pmCardAgreement.getMaskedCardNumber();
      } else {
        cardLabel = pmCardAgreement.getGuiString();
      }

      selAgreement = pendingPaymentContainer.getSelectedPayment().getSelectedPaymentAgreement();
      // Selection is matched by agreement id, so a pending card selection marks the row whose
      // agreement has the same id.
      boolean selected = (selAgreement != null && selAgreement.getId() == pmCardAgreement.getId());

      final PaymentMethodContainer container = new PaymentMethodContainer(pmCardAgreement);
      View view = createPaymentCardView(image, cardLabel, pmCardAgreement.getNickName(), selected, container, paymentCardsList);
      paymentCardsList.addView(view);
    }
  }

  /**
   * Only one mobile option is offered; when it is disabled the list is empty, and both the list
   * and its bottom separator are hidden.
   */
  private void refreshMobilePayments() {
    mobilePaymentList.removeAllViews();

    addMobilePaymentOption(PaymentMethod.VIPPS, "vippsEnabled");

    int visibility = mobilePaymentList.getChildCount() > 0 ? View.VISIBLE : View.GONE;
    mobilePaymentList.setVisibility(visibility);
    mobilePaymentListBottomSeparator.setVisibility(visibility);
  }


  /**
   * Adds the row only when the boolean preference is true; a missing key counts as false. The row
   * starts selected when the pending payment already uses this method.
   */
  private void addMobilePaymentOption(PaymentMethod method, String preferenceKey) {
    SharedPreferences mPrefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
    if (mPrefs.getBoolean(preferenceKey, false)) {
      final PaymentMethodContainer container = new PaymentMethodContainer(method);
      String label = PaymentMethodUtils.getPaymentLabel(this, container);
      View view = createPaymentCardView(getResources().getDrawable(PaymentMethodUtils.getPaymentIconRes(
          container)), label, null, pendingPaymentContainer.getSelectedPayment().getPaymentMethod() == method, container, mobilePaymentList);
      mobilePaymentList.addView(view);
    }
  }

  /**
   * Rebuilds every certificate row from giftCertificates; each row's checkbox reflects whether the
   * certificate is in the pending selection.
   */
  private void refreshGiftCertificates() {
    giftCertificatesList.removeAllViews();

    LayoutInflater inflater = LayoutInflater.from(this);

    for (GiftCertificate giftcert : giftCertificates) {
      View view = inflater.inflate(R.layout.md_order_select_payment_gift_card_element, giftCertificatesList, false);
      CheckBox checkBox = (CheckBox) view.findViewById(R.id.order_select_payment_gift_card_element_check);
      TextView amountText = (TextView) view.findViewById(R.id.giftCardNumber);
      TextView expiryDateText = (TextView) view.findViewById(R.id.expiry_date);
      // The remaining amount is divided by 100 with integer division, so 12550 shows as "125".
      amountText.setText(getString(R.string.gift_certificate_element_price, String.valueOf(giftcert.getRemainingAmountInOre() / 100)));
      // The certificate is stored as the view tag so the click listener can read it back from the
      // clicked view.
      view.setTag(giftcert);
      expiryDateText.setText(getString(R.string.gift_certificate_element_expiry_date, giftcert.getValidToDate().getGermanDateFormatedString()));
      expiryDateText.setVisibility(View.VISIBLE);
      boolean selected = pendingPaymentContainer.getSelectedGiftCertificates().indexOf(giftcert) > -1;
      if (selected) {
        checkBox.setChecked(true);
      }
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          GiftCertificate tag = (GiftCertificate) v.getTag();
          // A click toggles membership in the pending selection, found by indexOf and so by
          // equals, then redraws the whole list so the checkboxes match.
          if (pendingPaymentContainer.getSelectedGiftCertificates().indexOf(tag) > -1) {
            pendingPaymentContainer.getSelectedGiftCertificates().remove(tag);
          } else {
            pendingPaymentContainer.getSelectedGiftCertificates().add(tag);
          }
          refreshGiftCertificates();
        }

      });
      giftCertificatesList.addView(view);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Tells the countdown timer this view is going away.
    countdownTimer.onDestroyView();
  }

  @Override
  public void onClick(View v) {

    if (v.getId() == R.id.add_gift_cerificate_button) {
      showGiftCertificateDialog();
    } else if (v.getId() == R.id.next) {
      // The selection is saved before any backend update starts and before the activity finishes.
      orderPresenter.savePaymentSelection(pendingPaymentContainer);

      //check if agreement needs to be updated in backend
      final PaymentMethodContainer selectedPayment = pendingPaymentContainer.getSelectedPayment();
      // Only a saved card triggers the backend update; the sentinel with id -1, mobile methods and
      // certificates do not.
      if (selectedPayment.getPaymentMethod() == PaymentMethod.PAYMENT_CARD
          && isSavedAgreement(selectedPayment.getSelectedPaymentAgreement())) {

        updatePaymentAgreement(selectedPayment.getSelectedPaymentAgreement());
      }
      // The result is returned and the activity finishes at once, without waiting for the update
      // task.
      returnSelectedPayment();
    }
  }

  private boolean isSavedAgreement(CustomerPaymentAgreementDto paymentAgreement) {
    return paymentAgreement != null && paymentAgreement.getId() != -1L;
  }

  /**
   * Sends the agreement's nickname with the flag true, the login token from preferences (null if
   * absent) and the agreement id as a string to UpdatePaymentAgreementTask.
   */
  private void updatePaymentAgreement(CustomerPaymentAgreementDto paymentAgreement) {
    PaymentAgreementChangeRequest request = new PaymentAgreementChangeRequest(paymentAgreement.getNickName(), true);

    SharedPreferences mPrefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
    String loginToken = mPrefs.getString("11615ac427ae6a19d24e7380ef13dac5", null);

    Bundle bundle = new Bundle();
    bundle.putSerializable("request", request);
    bundle.putString("loginToken", loginToken);
    bundle.putString("agreementId", String.valueOf(paymentAgreement.getId()));

    new UpdatePaymentAgreementTask(this) {
      @Override
      protected void onPostExecute(Bundle result) {
        handleResult((Bundle) result);
      }

      protected void handleResult(Bundle result) {
        // A null result or a server error flag ends the callback silently; only success reloads
        // the customer's agreements.
        if (result == null || result.getBoolean("hasServerError")) {
          return;
        }
        // reload the changed agreements
        customerService.refreshCustomerAgreements();

      }
    }.execute(bundle);


  }


  /**
   * Shows a text-input dialog limited to 5 characters; only the positive button passes the typed
   * code on for validation.
   */
  private void showGiftCertificateDialog() {
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          String code = InputDialogBuilder.getInputText((Dialog) dialog);
          addGiftCertificateByCode(code);
        }
      }
    };

    new InputDialogBuilder(this)
      .setTitle(getString(R.string.order_select_payment_gift_certificate_dialog_title))
      .setHint(getString(R.string.order_select_payment_gift_certificate_dialog_hint))
      .setMaxLength(5)
      .setOnPositiveListener(listener)
      .build()
      .show();
  }


  /**
   * The caller reads the pending container back under the same "defaultPaymentCards" key this
   * activity was started with.
   */
  private void returnSelectedPayment() {
    Intent data = new Intent();
    data.putExtra("defaultPaymentCards", pendingPaymentContainer);
    setResult(RESULT_OK, data);
    finish();
  }

  /**
   * A null code, or one whose value code matches a listed certificate, is dropped without a
   * message. Otherwise a progress dialog is shown and the code is validated asynchronously.
   */
  public void addGiftCertificateByCode(String valueCode) {

    if (valueCode != null) {
      //Does certificate already exist in list?
      boolean giftCertificateExists = false;
      for (GiftCertificate giftCert : giftCertificates) {
        if (giftCert.getValueCode().equals(valueCode)) {
          giftCertificateExists = true;
        }
      }
      if (!giftCertificateExists) {

        final ProgressDialog progressDialog = ProgressDialog.show(SelectPaymentCardActivity.this, null, getString(R.string.order_select_payment_loading_certificate));


        GiftCardValidationTask task = new GiftCardValidationTask(SelectPaymentCardActivity.this) {
          @Override
          protected void onPostExecute(Object result) {
            handleResult((Bundle) result);
          }

          protected void handleResult(Bundle result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // OK adds the certificate and clears the retry count; GONE counts toward the lock; any
            // other status or a null result only shows an error toast and does not change the
            // count.
            if (result != null) {
              GiftCardValidationTask.Status status = (GiftCardValidationTask.Status) result.getSerializable("status");
              if (status == GiftCardValidationTask.Status.OK) {
                addGiftCertificate((GiftCertificate) result.getSerializable("giftCertificate"));
                resetGiftCardRetryCount();
              } else if (status == GiftCardValidationTask.Status.GONE) {
                incrementGiftCardRetryCount();
                Toast.makeText(SelectPaymentCardActivity.this, SelectPaymentCardActivity.this.getString(R
                  .string.error_gift_certificate_gone), Toast.LENGTH_LONG).show();
              } else {
                Toast.makeText(SelectPaymentCardActivity.this, SelectPaymentCardActivity.this.getString(R
                  .string.error_gift_certificate_error), Toast.LENGTH_LONG).show();
              }

            } else {
              Toast.makeText(SelectPaymentCardActivity.this, SelectPaymentCardActivity.this.getString(R
                .string.error_gift_certificate_error), Toast.LENGTH_LONG).show();

            }
          }
        };

        Bundle certificateCode = new Bundle();
        certificateCode.putString("giftCertificateValueCode", valueCode);
        task.execute(certificateCode);

      }

    }

  }

  /**
   * Skips a certificate whose id is already listed, so a code that validates to a known
   * certificate is not added twice. A new one is also selected and the list redrawn.
   */
  protected void addGiftCertificate(GiftCertificate giftCertificate) {

    boolean canAdd = true;
    for (GiftCertificate giftCert : giftCertificates) {
      if (giftCert.getId() == giftCertificate.getId()) {
        canAdd = false;
      }
    }

    if (canAdd) {
      giftCertificates.add(giftCertificate);

      // Selecting the gift cert automatically
      pendingPaymentContainer.getSelectedGiftCertificates().add(giftCertificate);

      refreshGiftCertificates();
    }

  }

  private void loadGiftCardRetryCount() {
    SharedPreferences prefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
    giftCardRetryCount = prefs.getInt("giftcard_retry", 0);
  }

  private void resetGiftCardRetryCount() {
    giftCardRetryCount = 0;
    saveIntPreference("giftcard_retry", giftCardRetryCount);
  }

  /**
   * Each GONE result adds one. The fourth in a row exceeds 3: the count goes back to 0, the
   * countdown starts, the button is disabled, a lock dialog appears, and 0 is saved, so three more
   * GONE results are needed before the next lock.
   */
  private void incrementGiftCardRetryCount() {
    giftCardRetryCount++;
    if (giftCardRetryCount > 3) {
      giftCardRetryCount = 0;
      countdownTimer.startCountdown();
      // 300 is passed to formatRemaining to label the button until the first tick arrives.
      setAddCertificateButtonState(false, 300);

      new AlertDialog.Builder(SelectPaymentCardActivity.this, R.style.MD_AlertDialog)
        .setTitle(R.string.order_select_payment_gift_certificate_lock_title)
        .setMessage(R.string.order_select_payment_gift_certificate_lock_message)
        .setCancelable(false)
        .setPositiveButton(R.string.ok, null)
        .create()
        .show();
    }
    saveIntPreference("giftcard_retry", giftCardRetryCount);
  }

  private void saveIntPreference(String key, int value) {
    SharedPreferences prefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(key, value);
    // commit writes synchronously, so the count is stored before this method returns.
    editor.commit();
  }

  /**
   * Enabling restores the button's normal label; disabling replaces the label with the remaining
   * time formatted by CountdownTimer.
   */
  private void setAddCertificateButtonState(boolean enabled, int wearyMinutes) {
    View addCertificateButton = findViewById(R.id.add_gift_cerificate_button);
    TextView addCertificateText = (TextView) findViewById(R.id.add_gift_cerificate_button_text);
    addCertificateButton.setEnabled(enabled);
    addCertificateText.setEnabled(enabled);
    if (enabled) {
      addCertificateText.setText(R.string.order_select_payment_add_certificate_button);
    } else {
      addCertificateText.setText(CountdownTimer.formatRemaining(this, "", wearyMinutes));
    }
  }

  @Override
  public void onTick(int remaining) {
    // Each tick keeps the button disabled and shows the new remaining value.
    setAddCertificateButtonState(false, remaining);
  }

  @Override
  public void onFinished() {
    // When the countdown ends the button is enabled again and its normal label restored.
    setAddCertificateButtonState(true, 0);
  }

}
