/*
 * Lists the customer's saved payment cards and any enabled other payment methods, and manages two
 * remembered-login switches stored in shared preferences. The customer profile arrives as an
 * intent extra and is replaced whenever onCustomerReady runs; refreshPaymentViews redraws both
 * lists from it. Renaming or deleting a card runs a background task that sends the stored login
 * token, then redraws the lists and calls refreshCustomer. Adding a card is a chain: fetch order
 * details, launch PaymentProcess for a result, and on success confirm the order with the returned
 * transaction id.
 */
package com.obrodex.nsbmob.app.activities.legacyprofile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.UserinfoBaseToolbarActivity;
import com.obrodex.nsbmob.app.activities.old.order.payment.PaymentProcess;
import com.obrodex.nsbmob.app.activities.order.PaymentMethodUtils;
import com.obrodex.nsbmob.app.dialogs.DialogUtils;
import com.obrodex.nsbmob.app.dialogs.InputDialogBuilder;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.payment.BrowserPaymentRequestDto;
import com.obrodex.nsbmob.app.model.order.payment.ConfirmOrderRequest;
import com.obrodex.nsbmob.app.model.order.payment.PaymentMethod;
import com.obrodex.nsbmob.app.model.order.payment.PaymentMethodContainer;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;
import com.obrodex.nsbmob.app.model.profile.PaymentAgreementChangeRequest;
import com.obrodex.nsbmob.app.tasks.order.ConfirmOrderTask;
import com.obrodex.nsbmob.app.tasks.order.OrderDetailsTask;
import com.obrodex.nsbmob.app.tasks.profile.DeletePaymentCardTask;
import com.obrodex.nsbmob.app.tasks.profile.PasswordConfirmTask;
import com.obrodex.nsbmob.app.tasks.profile.agreement.UpdatePaymentAgreementTask;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.BiometricSupport;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.vipps.VippsHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class ProfilePaymentMethods extends UserinfoBaseToolbarActivity implements View.OnClickListener {
	/**
	 * Source for both lists. When null, the card list is hidden, no other methods are shown and
	 * password confirmation is refused.
	 */
	private CustomerDto customerProfile;

	/**
	 * Created once in onCreate and reused for every inflated row.
	 */
	private LayoutInflater inflater;
	private LinearLayout paymentCardList;
	private LinearLayout otherPaymentMethodsList;

	/**
	 * Set only in setupPasswordRemember. It reverts to off whenever the password confirmation it
	 * starts fails or is cancelled.
	 */
	private Switch rememberPasswordSwitch;
	/**
	 * Stays null when biometric support is unavailable, because setupBiometricRemember is then
	 * never called.
	 */
	private Switch rememberBiometricSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = LayoutInflater.from(this);

		setContentView(R.layout.md_profile_payment);
		setActionBarTitleRes(R.string.profile_account_payment);

		// getExtras() must be non-null here, and the starting intent is expected to carry the
		// profile under this key.
		customerProfile = (CustomerDto) getIntent().getExtras().getSerializable("customerProfile");

		paymentCardList = (LinearLayout) findViewById(R.id.paymentCardList);
		otherPaymentMethodsList = (LinearLayout) findViewById(R.id.otherPaymentMethodsList);

		findViewById(R.id.add_payment_card_button).setOnClickListener(this);

		// Every preference lookup in this class uses this same file with mode 0, which is private
		// mode.
		final SharedPreferences sharedPreferences = getSharedPreferences("NSB_Preferences", 0);

		// The biometric row is made visible only when supported; otherwise its switch is never
		// wired up.
		if (BiometricSupport.isAvailable(this)) {
			setupBiometricRemember(sharedPreferences);
		}
		setupPasswordRemember(sharedPreferences);

		// Draws the lists from the intent profile; onCustomerReady redraws them later with the
		// refreshed customer.
		refreshPaymentViews();
	}

	private void setupPasswordRemember(final SharedPreferences sharedPreferences) {
		// The switch starts from the stored flag, and a missing key reads as off.
		boolean use_remember_password = sharedPreferences.getBoolean("12ec58fd1fe717d9b5fb0beb7b101085", false);

		rememberPasswordSwitch = (Switch) findViewById(R.id.profile_payment_remember_password);
		rememberPasswordSwitch.setChecked(use_remember_password);
		// Android calls this only when the checked state actually changes, so the
		// setChecked(false) calls below re-enter it through the off branch and remove the stored
		// entries.
		rememberPasswordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Turning the switch on writes nothing here. It asks for the password, and only
				// the outcome of confirmPassword decides whether the switch stays on.
				if (isChecked) {
					DialogUtils.createPasswordDialog(null, null, ProfilePaymentMethods.this, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								String password = DialogUtils.getPassword((Dialog) dialog);
								confirmPassword(password);
							} else {
								// Cancel or any other non-positive button reverts the switch,
								// which runs the off branch of this listener.
								rememberPasswordSwitch.setChecked(false);
							}
						}
					}).show();
				} else {
					// Turning off removes the flag and a second entry rather than writing false,
					// so a later read gets the default false.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.remove("12ec58fd1fe717d9b5fb0beb7b101085");
					editor.remove("21555df3ea21656ba82804ab3f09aebe");
					editor.apply();
				}
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void setupBiometricRemember(final SharedPreferences sharedPreferences) {
		// Read with default false, so a missing key shows the switch off.
		boolean use_remember_biometric = sharedPreferences.getBoolean("dbe1d830a848f14d87fec0227ac6499b", false);

		View view = findViewById(R.id.profile_payment_remember_biometric_view);
		view.setVisibility(View.VISIBLE);

		rememberBiometricSwitch = (Switch) findViewById(R.id.profile_payment_remember_biometric);
		rememberBiometricSwitch.setVisibility(View.VISIBLE);
		rememberBiometricSwitch.setChecked(use_remember_biometric);
		rememberBiometricSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				if (checked) {
					// Runs the prompt through runOnUiThread, which executes it at once when
					// already on the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new ProfileBiometricFragment(ProfilePaymentMethods.this, new BiometricCallback() {
								@Override
								public void onBiometricResult(BiometricResult result) {
									// Every outcome except SUCCESS turns the switch off, which
									// fires the off branch and clears the biometric entries. The
									// failure cases also show a toast naming the reason.
									switch(result) {
										case SUCCESS:
											// The switch is already on, so this causes no state
											// change and no listener call.
											rememberBiometricSwitch.setChecked(true);
											break;

										case USER_CANCELLED:
											rememberBiometricSwitch.setChecked(false);
											break;

										case PASSWORD_FAILED:
											rememberBiometricSwitch.setChecked(false);
											Toast.makeText(ProfilePaymentMethods.this, getString(R.string.error_failed_password_confirmation), Toast.LENGTH_LONG).show();
											break;

										case BIOMETRIC_FAILED:
											rememberBiometricSwitch.setChecked(false);
											Toast.makeText(ProfilePaymentMethods.this, getString(R.string.user_authentication_bio_failed_title), Toast.LENGTH_LONG).show();
											break;

										case AUTHENTICATION_FAILED:
											rememberBiometricSwitch.setChecked(false);
											Toast.makeText(ProfilePaymentMethods.this, getString(R.string.error_failed_login_not_authorized), Toast.LENGTH_LONG).show();
											break;

										default:
											rememberBiometricSwitch.setChecked(false);
									}
								}
							}).authenticate();
						}
					});
				} else {
					// Unlike the password switch, this branch writes the flag as false explicitly
					// and removes only one other entry.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("dbe1d830a848f14d87fec0227ac6499b", false);
					editor.remove("9f6dad9b70b770e72f5b55f6edb0945b");
					editor.apply();
				}
			}
		});
	}

	/**
	 * A null or empty password, or a missing profile, returns without feedback and turns the
	 * switch off.
	 */
	protected void confirmPassword(String password) {
		if (password == null || password.equals("") || customerProfile == null) {
			rememberPasswordSwitch.setChecked(false);
			return;
		}
		// The dialog stays up until the task's result arrives.
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));

		SharedPreferences sharedPreferences = getSharedPreferences("NSB_Preferences", 0);
		// The login token may be null if none is stored; it is passed on as is.
		String loginToken = sharedPreferences.getString("11615ac427ae6a19d24e7380ef13dac5", null);
		Bundle data = new Bundle();
		data.putString("password", password);
		data.putString("loginToken", loginToken);
		data.putString("email", customerProfile.getEmail());

		// On success the dialog closes and the switch stays on. On failure the switch is turned
		// off, which clears its entries, and a toast is shown.
		new PasswordConfirmTask(this) {
			@Override
			protected void onPostExecute(Boolean success) {
				onPasswordResult(success);
			}

			protected void onPasswordResult(boolean success) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (!success) {
					rememberPasswordSwitch.setChecked(false);
					Toast.makeText(ProfilePaymentMethods.this, getString(R.string.error_failed_password_confirmation), Toast.LENGTH_LONG).show();
				}
			}
		}.execute(data);
	}

	private void showOtherPaymentMethods() {
		// Cleared first so that repeated refreshes do not duplicate rows.
		otherPaymentMethodsList.removeAllViews();

		if (customerProfile != null) {
			// The only other method handled here is the Vipps row. It appears only when the
			// boolean preference vippsEnabled is true.
			addOtherPaymentMethod(PaymentMethod.VIPPS, "vippsEnabled", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new VippsHelper(ProfilePaymentMethods.this).launch();
				}
			});
		}
	}

	private void addOtherPaymentMethod(PaymentMethod paymentMethod, String preferenceKey, View.OnClickListener onClickListener) {
		SharedPreferences sharedPreferences = getSharedPreferences("NSB_Preferences", 0);

		// A missing key reads as false, so the method stays hidden unless the flag was stored.
		if (sharedPreferences.getBoolean(preferenceKey, false)) {
			final PaymentMethodContainer paymentMethodContainer = new PaymentMethodContainer(paymentMethod);
			addPaymentMethodView(paymentMethodContainer, PaymentMethodUtils.getIconRes(paymentMethodContainer), PaymentMethodUtils.getTitle(this, paymentMethodContainer), onClickListener);
		}
	}

	private void addPaymentMethodView(PaymentMethodContainer paymentMethodContainer, int drawable, String title, View.OnClickListener onClickListener) {
		// Disabled methods are still listed, but they get no click listener.
		boolean disabled = PaymentMethodUtils.isDisabled(this, paymentMethodContainer.getPaymentMethod());

		// Inflated with attachToRoot false so the row can be added to the other-methods list
		// below.
		final View view = inflater.inflate(R.layout.md_profile_payment_element, paymentCardList, false);
		View nick = view.findViewById(R.id.paymentAgreementNick);
		// Method rows have no nickname line, so that view is hidden.
		nick.setVisibility(View.GONE);

		ImageView cardLogo = (ImageView) view.findViewById(R.id.profile_payment_card_element_card_image);
		cardLogo.setImageDrawable(getResources().getDrawable(drawable));

		TextView cardNumber = (TextView) view.findViewById(R.id.paymentAgreementCardNumber);
		cardNumber.setText(title);

		otherPaymentMethodsList.addView(view);

		if (!disabled) {
			view.setOnClickListener(onClickListener);
		}
	}

	private void showPaymentCards() {
		// No profile or no agreement list hides the whole card list. An empty list shows it with
		// no rows.
		if (customerProfile == null || customerProfile.getCustomerPaymentAgreements() == null) {
			paymentCardList.setVisibility(View.GONE);
		} else {
			final List<CustomerPaymentAgreementDto> list = customerProfile.getCustomerPaymentAgreements();
			paymentCardList.setVisibility(View.VISIBLE);
			// Rows are rebuilt from scratch on each call.
			paymentCardList.removeAllViews();

			// agreement is final so that this row's overflow menu callbacks act on the right card.
			for (final CustomerPaymentAgreementDto agreement : list) {
				final View view = inflater.inflate(R.layout.md_profile_payment_card_element, paymentCardList, false);
				ImageView image = (ImageView) view.findViewById(R.id.profile_payment_card_element_card_image);
				TextView cardNumber = (TextView) view.findViewById(R.id.paymentAgreementCardNumber);
				TextView nickText = (TextView) view.findViewById(R.id.paymentAgreementNick);

				View overflowView = view.findViewById(R.id.overflow);
				overflowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each tap builds a fresh popup anchored to the overflow icon. Its actions
						// open either the delete confirmation or the rename dialog.
						PopupMenu popup = new PopupMenu(ProfilePaymentMethods.this, v);
						popup.inflate(R.menu.menu_payment_card);

						popup.show();

						popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(MenuItem item) {
								if (item.getItemId() == R.id.menu_delete_payment_card) {
									confirmDeleteCard(agreement);
								} else if (item.getItemId() == R.id.menu_change_payment_card_nickename) {
									showNickNameDialog(agreement);
								}
								// Returning false leaves the event unconsumed; the chosen action
								// has already been started.
								return false;
							}
						});
					}
				});

				Drawable cardLogo;
				// Logo choice works as follows. Id -1 gets the multicard icon. Otherwise a null
				// type gets the generic card, and types matching visa or mastercard (ignoring
				// case) get their brand icon. For example, 'VISA' gives ic_visa and 'amex' gives
				// the generic card.
				if (agreement.getId() == -1) {
					cardLogo = getResources().getDrawable(R.drawable.ic_multicard);
				} else {
					if (agreement.getCardType() == null) {
						cardLogo = getResources().getDrawable(R.drawable.ic_no_name_card);
					} else {
						if (agreement.getCardType().equalsIgnoreCase("visa")) {
							cardLogo = getResources().getDrawable(R.drawable.ic_visa);
						} else if (agreement.getCardType().equalsIgnoreCase("mastercard")) {
							cardLogo = getResources().getDrawable(R.drawable.ic_mastercard);
						} else {
							cardLogo = getResources().getDrawable(R.drawable.ic_no_name_card);
						}
					}
				}

				cardNumber.setText(agreement.getGuiString());
				image.setImageDrawable(cardLogo);
				// The agreement is kept as the row's tag.
				view.setTag(agreement);

				// The second line is the nickname followed by ', ' when one is set, then the
				// expiry text. The expiry text is empty when there is no expiration date.
				StringBuilder nick = new StringBuilder();
				if (agreement.getNickName() != null && agreement.getNickName().length() > 0) {
					nick.append(agreement.getNickName());
					nick.append(", ");
				}
				nick.append(formatExpiry(agreement.getExpirationDate()));

				nickText.setText(nick.toString());

				paymentCardList.addView(view);
			}
		}
	}

	public void showNickNameDialog(final CustomerPaymentAgreementDto agreement) {
		// The dialog is prefilled with the current nickname, and only the positive button leads to
		// a save.
		InputDialogBuilder inputDialogBuilder = new InputDialogBuilder(this)
			.setInputType(1)
			.setCancelable(true)
			.setShowKeyboard(true)
			.setText(agreement.getNickName())
			.setInputType(8193)
			.setTitle(R.string.profile_change_paymentcard_nickename)
			.setButtonListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						// The agreement is changed in place. It is the same object held in the
						// profile's list, so refreshPaymentViews later draws the new name.
						agreement.setNickName(InputDialogBuilder.getText((Dialog) dialog));
						saveNickName(agreement);
					}
				}
			});

		AlertDialog nickDialog = inputDialogBuilder.create();
		nickDialog.show();
	}

	/**
	 * Deletion starts only from the OK button; Cancel has no listener and just closes the dialog.
	 */
	public void confirmDeleteCard(final CustomerPaymentAgreementDto agreement) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.profile_delete_paymentcard_confirm_promt).setCancelable(true).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (id == DialogInterface.BUTTON_POSITIVE) {
					deletePaymentCard(agreement);
				}
			}
		});

		builder.show();
	}

	private String formatExpiry(NSBDate expiry) {
		// Returns an empty string for a missing date so the nickname line can be built without a
		// null check.
		return expiry != null ? getString(R.string.gift_certificate_element_expiry_date, expiry.getMMyyFormat()) : "";
	}

	/**
	 * Called by the base activity with its customer field. It replaces the intent-supplied profile
	 * and redraws both lists.
	 */
	@Override
	protected void onCustomerReady() {
		customerProfile = customer;
		refreshPaymentViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The add-card button is the only view registered with this listener.
		if (v.getId() == R.id.add_payment_card_button) {
			startAddPaymentCard();
		}
	}

	/**
	 * First step of adding a card: the order details fetched with the login token feed
	 * startPaymentProcess with the store-agreement flag set.
	 */
	private void startAddPaymentCard() {
		SharedPreferences sharedPreferences = getSharedPreferences("NSB_Preferences", 0);
		final String loginToken = sharedPreferences.getString("11615ac427ae6a19d24e7380ef13dac5", null);
		final Bundle data = new Bundle();
		data.putString("loginToken", loginToken);


		new OrderDetailsTask(this) {
			@Override
			protected void onPostExecute(OrderDetailsDto orderDetailsDto) {
				onOrderDetails(orderDetailsDto);
			}

			protected void onOrderDetails(OrderDetailsDto orderDetailsDto) {
				startPaymentProcess(orderDetailsDto, true);
			}
		}.execute(data);
	}

	private void refreshPaymentViews() {
		showPaymentCards();
		showOtherPaymentMethods();
	}

	private void saveNickName(CustomerPaymentAgreementDto agreement) {
		// The change request carries the nickname and the current default flag, so renaming keeps
		// the default setting as it was.
		PaymentAgreementChangeRequest request = new PaymentAgreementChangeRequest(agreement.getNickName(), agreement.isDefaultPaymentAgreement());
		updatePaymentAgreement(agreement.getId(), request);
	}

	private void updatePaymentAgreement(final long id, final PaymentAgreementChangeRequest request) {
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
		Bundle data = new Bundle();
		SharedPreferences sharedPreferences = getSharedPreferences("NSB_Preferences", 0);
		final String loginToken = sharedPreferences.getString("11615ac427ae6a19d24e7380ef13dac5", null);
		data.putSerializable("request", request);
		data.putString("loginToken", loginToken);
		// The agreement id is sent as a string, alongside the Serializable request.
		data.putString("agreementId", String.valueOf(id));

		new UpdatePaymentAgreementTask(this) {
			@Override
			protected void onPostExecute(Bundle result) {
				onResult(result);
			}

			protected void onResult(Bundle result) {
				// A null result is treated as a failed request, and a bundle with hasServerError
				// true as a server-side rejection. Anything else counts as success and redraws the
				// lists.
				if (result != null) {
					if (result.getBoolean("hasServerError")) {
						Toast toast = Toast.makeText(ProfilePaymentMethods.this, getString(R.string.profile_edit_paymentcard_error), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						refreshPaymentViews();
						refreshCustomer(loginToken);
					}
				} else {
					Toast toast = Toast.makeText(ProfilePaymentMethods.this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				// The progress dialog is closed in every branch, and the customer is reloaded
				// whatever the outcome.
				progressDialog.dismiss();

				refreshCustomer(loginToken);
			}
		}.execute(data);
	}

	private void deletePaymentCard(final CustomerPaymentAgreementDto card) {
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
		Bundle data = new Bundle();
		SharedPreferences sharedPreferences = getSharedPreferences("NSB_Preferences", 0);
		final String loginToken = sharedPreferences.getString("11615ac427ae6a19d24e7380ef13dac5", null);
		// The whole card object is sent to the task as the identification of what to delete.
		data.putSerializable("paymentCard", card);
		data.putString("loginToken", loginToken);

		new DeletePaymentCardTask(this) {
			@Override
			protected void onPostExecute(Bundle result) {
				onResult(result);
			}

			protected void onResult(Bundle result) {
				if (result != null) {
					if (result.getBoolean("hasServerError")) {
						Toast toast = Toast.makeText(ProfilePaymentMethods.this, getString(R.string.profile_delete_paymentcard_error), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						showSuccessSnackbar(R.string.profile_delete_paymentcard_success);
						// Removing the card locally lets the list redraw at once, before the
						// reloaded customer arrives. remove matches the same instance the row was
						// built from.
						customerProfile.getCustomerPaymentAgreements().remove(card);
						showPaymentCards();
						refreshCustomer(loginToken);
					}
				} else {
					Toast toast = Toast.makeText(ProfilePaymentMethods.this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				progressDialog.dismiss();
			}
		}.execute(data);
	}

	private void showSuccessSnackbar(int resourceId) {
		// Success messages use LENGTH_LONG, while error snackbars below use LENGTH_SHORT.
		Snackbar.make(getRootView(), resourceId, Snackbar.LENGTH_LONG).show();
	}

	private void showErrorSnackbar(int resourceId) {
		Snackbar.make(getRootView(), resourceId, Snackbar.LENGTH_SHORT).show();
	}

	private View getRootView() {
		// The activity's content view, used as the snackbar anchor.
		return getWindow().getDecorView().findViewById(android.R.id.content);
	}

	private void startPaymentProcess(OrderDetailsDto order, boolean saveCustomerPaymentAgreement) {
		// A null order, such as when the details request fails, gives a server error toast instead
		// of starting the payment flow.
		if (order != null) {
			Intent intent = new Intent(ProfilePaymentMethods.this, PaymentProcess.class);
			intent.putExtra("order_details", order);
			intent.putExtra("storePaymentAgreement", saveCustomerPaymentAgreement);

			// The browser payment request carries the order guid, the store flag, this device's
			// first non-loopback IP address (or null) and the current locale.
			BrowserPaymentRequestDto request = new BrowserPaymentRequestDto(order.getOrderGuid(), saveCustomerPaymentAgreement, getLocalIpAddress(), AppUtils.getCurrentLocale());
			intent.putExtra("request", request);

			// Request code 214 identifies this flow in onActivityResult.
			startActivityForResult(intent, 214);
		} else {
			Toast.makeText(ProfilePaymentMethods.this, getString(R.string.error_server_try_again), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Any other request code goes to the base class.
		if (requestCode == 214) {
			if (resultCode == Activity.RESULT_OK) {
				// On RESULT_OK the result intent must carry extras. The transaction id becomes the
				// confirm call's event id, and the payment id stays null.
				String transactionId = result.getExtras().getString("transactionId");
				String orderId = result.getExtras().getString("order_id");

				confirmOrder(orderId, null, transactionId);
			} else {
				Toast.makeText(ProfilePaymentMethods.this, getString(R.string.profile_add_paymentcard_error), Toast.LENGTH_LONG).show();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, result);
		}
	}

	private void confirmOrder(String orderGuid, String paymentId, String eventId) {
		// Without a non-empty event id nothing happens and no message is shown.
		if (eventId != null && eventId.length() > 0) {
			final ProgressDialog progressDialog = ProgressDialog.show(ProfilePaymentMethods.this, null, getString(R.string.order_confirm_order_confirming));
			final Bundle data = new Bundle();
			final SharedPreferences sharedPreferences = getSharedPreferences("NSB_Preferences", 0);
			final String loginToken = sharedPreferences.getString("11615ac427ae6a19d24e7380ef13dac5", null);
			data.putSerializable("request", new ConfirmOrderRequest(orderGuid, paymentId, eventId, null));
			data.putString("loginToken", loginToken);

			new ConfirmOrderTask(this) {
				@Override
				protected void onPostExecute(Bundle result) {
					onResult(result);
				}

				protected void onResult(Bundle result) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					if (result != null) {
						// Only a result holding order_details counts as a confirmed card. The
						// customer is then reloaded so the new agreement can appear.
						if (result.containsKey("order_details")) {
							// Reads the token again, this time with an empty-string default
							// instead of the null default used when building the request.
							String lToken = sharedPreferences.getString("11615ac427ae6a19d24e7380ef13dac5", "");
							refreshCustomer(lToken);
						} else {
							showErrorSnackbar(R.string.profile_add_paymentcard_error);
						}
					} else {
						Toast.makeText(ProfilePaymentMethods.this, R.string.profile_add_paymentcard_error, Toast.LENGTH_SHORT).show();
					}
				}
			}.execute(data);
		}
	}

	/**
	 * Returns the first non-loopback address in enumeration order, IPv4 or IPv6, from the first
	 * interface that has one. Returns null when there is none or listing the interfaces fails.
	 */
	private String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ip = inetAddress.getHostAddress().toString();
						return ip;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("NSB", ex.toString());
		}
		return null;
	}

	/**
	 * Outcomes that ProfileBiometricFragment reports to the biometric switch listener.
	 */
	public enum BiometricResult {
		SUCCESS, PASSWORD_FAILED, BIOMETRIC_FAILED, AUTHENTICATION_FAILED, USER_CANCELLED
	}

	/**
	 * Single-method callback that the fragment invokes with its result.
	 */
	interface BiometricCallback {
		void onBiometricResult(BiometricResult result);
	}
}
