/*
 * Shows the logged-in customer's account: name, contact details, zip code, stored payment cards,
 * newsletter consent and, for employee tickets, a personal-rights row. Each onResume hides these
 * fields, disables the password and edit buttons, shows a progress bar and asks the base class to
 * load the customer with the stored token. onCustomerReady fills the views from the inherited
 * customer field and rebuilds the payment card list each time. Clicks go to listener objects given
 * this activity, and any finished profile task reported to onResultReceived logs the user out.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.profile.AbstractLoggedInActivity;
import com.obrodex.nsbmob.app.dialogs.ProfileResultListener;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;
import com.obrodex.nsbmob.app.model.profile.CustomerProfileDto.ConsentChoice;

import java.util.List;

import org.jraf.android.backport.switchwidget.Switch;

public class ProfileAccount extends AbstractLoggedInActivity implements ProfileResultListener {
	
	private TextView firstNameView;
	private TextView lastNameView;
	private TextView emailView;
	private TextView mobileView;
	private TextView zipCodeView;
	private TextView customerHeaderView;
	/**
	 * Only displays the consent state; nothing here attaches a change listener to it.
	 */
	private Switch newsletterSwitch;
	
	/**
	 * Row that opens the personal rights screen. It is hidden unless the loaded customer has an
	 * employee ticket.
	 */
	private View personalRightsContainer;

	private Button changePasswordButton;
	private Button editUserButton;
	/**
	 * Unlike the other two buttons, this one is never made unclickable while loading.
	 */
	private Button resetPasswordButton;
	
    /** Called when the activity is first created. */
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.profile_account_airfix);
        setActionBarTitleRes(R.string.profile_account_title);
        
        this.firstNameView = (TextView) findViewById(R.id.profile_main_first_name);
        this.lastNameView = (TextView) findViewById(R.id.profile_main_last_name);
        this.emailView = (TextView) findViewById(R.id.profile_main_email_address);
        this.mobileView = (TextView) findViewById(R.id.profile_main_mobile_number);
        this.zipCodeView = (TextView) findViewById(R.id.profile_main_zipcode);
        this.customerHeaderView = (TextView) findViewById(R.id.profile_main_customer_header_label);
        this.changePasswordButton = (Button) findViewById(R.id.changePasswordButton);
        this.editUserButton = (Button) findViewById(R.id.editUserButton);
        this.resetPasswordButton = (Button) findViewById(R.id.resetPasswordButton);
        this.newsletterSwitch = (Switch) findViewById(R.id.profile_main_toggle_nsb_newsletter);
        this.personalRightsContainer = findViewById(R.id.profile_main_personal_rights_container);
        
        this.changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this));
        this.editUserButton.setOnClickListener(new EditUserClickListener(this));
        this.resetPasswordButton.setOnClickListener(new ResetPasswordClickListener(this));
    }
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Google Anaytics
	    EasyTracker.getInstance(this).activityStart(this);
	}

	  @Override
	  public void onStop() {
	    super.onStop();
	    // Google Anaytics
	    EasyTracker.getInstance(this).activityStop();
	  }

	/**
	 * Read attributes from cached customer object and insert into elements
	 * 
	 * Show an error message if customer object is null
	 */
	@Override
	protected final void onCustomerReady() {
		// A local copy of the inherited field, so every read below sees the same object.
		CustomerDto customer = this.customer;
		
		findViewById(R.id.loadingProgress).setVisibility(View.GONE);
		// Reset first, so a rights row shown for an earlier customer does not stay visible after a
		// reload.
		this.personalRightsContainer.setVisibility(View.GONE);
		
		// On null only the progress bar goes away. The fields stay hidden from onResume, the
		// buttons stay disabled, and a short error toast appears.
		if(customer !=null) {
			// Enables button clicks to avoid empty customer object
			this.changePasswordButton.setClickable(true);
			this.editUserButton.setClickable(true);
			
			this.firstNameView.setText(customer.getFirstName());
			this.lastNameView.setText(customer.getLastName());
			this.emailView.setText(customer.getEmail());
			this.mobileView.setText(customer.getCellphone());
			this.customerHeaderView.setText(getString(R.string.profile_account_customer_info_label, customer.getCustomerId())); 
			if (customer.getAddress() != null) {
			  // Without an address the zip view keeps whatever text it already had.
			  this.zipCodeView.setText(customer.getAddress().getZipCode());  
			}

			// Load payment agreements
			List<CustomerPaymentAgreementDto> paymentAgreements = customer.getCustomerPaymentAgreements();
      // Get the payment agreement container
      final LinearLayout paymentContainer = (LinearLayout) findViewById(R.id.profile_main_payment_agreement_list);
      // Cleared first so that repeated calls rebuild the list instead of appending duplicate
      // cards.
      paymentContainer.removeAllViews();
      final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (paymentAgreements != null && paymentAgreements.size() > 0) {
				for (CustomerPaymentAgreementDto paymentAgreement : paymentAgreements) {
					View v = inflater.inflate(R.layout.profile_account_creditcard, paymentContainer, false);
					// A null entry gets a view that is hidden and never added, so it leaves
					// nothing in the list. For example, three entries with one null show two
					// cards.
					if (paymentAgreement != null) {
						// Credit card
						v.findViewById(R.id.profile_no_creditcard).setVisibility(View.GONE);
						// Credit card number
						View paymentAgreementCardNumber = v.findViewById(R.id.profile_creditcard_number);
            TextView cc_cardnumber = (TextView) paymentAgreementCardNumber.findViewById(R.id.cc_cardnumber);
						cc_cardnumber.setText(paymentAgreement.getMaskedCardNumber());
						paymentAgreementCardNumber.setVisibility(View.VISIBLE);
						// Card type
						View paymentAgreementCardType = v.findViewById(R.id.profile_creditcard_type);
            TextView cc_cardtype = (TextView) paymentAgreementCardType.findViewById(R.id.cc_cardtype);
            cc_cardtype.setText(String.valueOf(paymentAgreement.getCardType()));
						paymentAgreementCardType.setVisibility(View.VISIBLE);

            // Each card row gets its own listener bound to that agreement, so a tap acts on the
            // tapped card.
            View.OnClickListener l = new CreditCardClickListener(this, paymentAgreement);
            v.findViewById(R.id.creditCardContainer).setOnClickListener(l);
						paymentContainer.addView(v);
					} else {
			      v.findViewById(R.id.creditCardContainer).setVisibility(View.GONE);
					}
				}
			} else {
				// NO payment agreement
				View v = inflater.inflate(R.layout.profile_account_creditcard, paymentContainer, false);
	      v.findViewById(R.id.creditCardContainer).setVisibility(View.GONE);
				paymentContainer.addView(v);
			}
			

			// The switch is checked only for an explicit YES; a null choice or any other value
			// leaves it unchecked. getCustomerProfileDto() is dereferenced without a check, so it
			// must be non-null.
			if(customer.getCustomerProfileDto().getConsentChoice() != null 
					&& customer.getCustomerProfileDto().getConsentChoice().equals(ConsentChoice.YES)
					){
				this.newsletterSwitch.setChecked(true);
			} else {
				this.newsletterSwitch.setChecked(false);
			}
			
			// Show personal rights for employee tickets
			if (customer.isEmployeeTicket()) {
				this.personalRightsContainer.setVisibility(View.VISIBLE);
	    	TextView right = (TextView) this.personalRightsContainer.findViewById(R.id.profile_main_personal_rights);
	    	// Falls back to an empty label when the employee customer has no ticket right.
	    	right.setText(customer.getTicketRight() != null ? customer.getTicketRight().getPeriodTicketName() : "");
	    	this.personalRightsContainer.setOnClickListener(new PersonalRightsClickListener(this, customer));
			}

			// Undoes the GONE set in onResume. The zip code and payment views are not part of this
			// toggle.
			this.firstNameView.setVisibility(View.VISIBLE);
			this.lastNameView.setVisibility(View.VISIBLE);
			this.emailView.setVisibility(View.VISIBLE);
			this.mobileView.setVisibility(View.VISIBLE);
			this.customerHeaderView.setVisibility(View.VISIBLE);
			this.newsletterSwitch.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(this, getResources().getString(R.string.error_unable_to_retreive_profile), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Show progress bar, hide profile fields and disable buttons while the customer profile is loaded
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Disabled until onCustomerReady sees a non-null customer, so they cannot act on missing
		// profile data.
		this.changePasswordButton.setClickable(false);
		this.editUserButton.setClickable(false);

		findViewById(R.id.loadingProgress).setVisibility(View.VISIBLE);
		this.firstNameView.setVisibility(View.GONE);
		this.lastNameView.setVisibility(View.GONE);
		this.emailView.setVisibility(View.GONE);
		this.mobileView.setVisibility(View.GONE);	
		this.customerHeaderView.setVisibility(View.GONE);
		this.newsletterSwitch.setVisibility(View.GONE);
		
		SharedPreferences prefs = getSharedPreferences("NSB_Preferences", 0); // Required for retreiving userhash from shared preferences
		// May be null when no token is stored; it is passed to loadCustomerInfo as is.
		String userhash = prefs.getString("userhash", null);	
		this.loadCustomerInfo(userhash);
	}

	/**
	 * Add menu handler for edit user
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		boolean superResult = super.onCreateOptionsMenu(menu);
		// The edit item is added only when the base class returns true. A false result is returned
		// unchanged and no item is added.
		if (superResult) {
			final MenuItem editUserMenu = menu.add(R.string.edit_user);
			editUserMenu.setIcon(android.R.drawable.ic_menu_edit);

			// Attach listener
			editUserMenu.setOnMenuItemClickListener(new EditUserMenuListener(this));
		}
		return superResult;
	}

	/**
	 * Called when an asynchronous task for this class has been completed
	 */
	@Override
	public final void onResultReceived(String returnCode, Bundle extras) {
		// Both arguments are ignored: every result reported here ends in logout.
		logout();
	}
}
