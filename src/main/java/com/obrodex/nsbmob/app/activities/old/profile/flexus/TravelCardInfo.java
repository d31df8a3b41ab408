/*
 * Shows the logged-in customer's travel cards as one inflated row per card contract, appended
 * below the static children of the ticket layout. onCreate counts those static children before any
 * row exists. onStart asks the base class to load customer info with the stored token.
 * onCustomerReady removes the rows from an earlier call and rebuilds them from the customer's
 * cards. Contracts that have an order GUID get a button that opens
 * TravelCardRenewSelectPickupPoint with that contract.
 */
package com.obrodex.nsbmob.app.activities.old.profile.flexus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.profile.AbstractLoggedInActivity;
import com.obrodex.nsbmob.app.model.travelcard.CardContractDto;
import com.obrodex.nsbmob.app.model.travelcard.CardDto;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.List;

public class TravelCardInfo extends AbstractLoggedInActivity {

	/**
	 * Stored login value, set to an empty string rather than null when nothing is stored, and
	 * passed to loadCustomerInfo on every onStart.
	 */
	private String loginToken;
	private LinearLayout contractLayout;
	private View progressView;
	/**
	 * Children the container has from the XML layout, including the progress view; rows added
	 * later always sit at or after this index.
	 */
	private int layoutChildCount;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_travelcard);
		setActionBarTitleRes(R.string.profile_account_travelcard_Title);
		
		SharedPreferences settings = getSharedPreferences("NSB_Preferences", 0);
		// Reads a value under a fixed key from the private preferences file; mode 0 is
		// Context.MODE_PRIVATE.
		loginToken = settings.getString("11615ac427ae6a19d24e7380ef13dac5", null);
		if (loginToken == null) {
			loginToken = "";
		}
		
		contractLayout = (LinearLayout) findViewById(R.id.ticketLayout);
		progressView = contractLayout.findViewById(R.id.ticketLayout_progress);
		// Must be taken before onCustomerReady runs below, or the count would include contract
		// rows and they would never be removed.
		layoutChildCount = contractLayout.getChildCount();
		// If customer data is already held by the base class, rows are built at once instead of
		// waiting for the load started in onStart.
		if (customer != null) {
			onCustomerReady();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Runs each time the activity becomes visible, so the rows are rebuilt from fresh data;
		// onCustomerReady clears the old ones first.
		loadCustomerInfo(loginToken);
	}
	
	/**
	 * Adds one row per contract of the card; a null contract list adds nothing.
	 */
	private void addCardContracts(LinearLayout parentLayout, CardDto card, boolean last) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		List<CardContractDto> contracts = card.getCardContracts();
		
		if (contracts != null) {
			for (CardContractDto contractObject : contracts){
					// With a null parent, the row's layout params come from addView, not from the
					// root of the inflated XML.
					View resultElement = inflater.inflate(R.layout.profile_travelcard_ticket_element, null);
					
					String productState = AppUtils.getLocalizedText(contractObject.contractStatusString);
					((TextView)resultElement.findViewById(R.id.journey_element_state)).setText(productState);
					
					((TextView)resultElement.findViewById(R.id.journey_element_reference_number)).setText(getString(R.string.profile_account_travelcard_cardNumber, card.getCardNumber()));
					
					// Enabled contracts show their end date in the travel date field; disabled
					// ones hide both the date and the valid time, leaving state, card number and
					// route.
					if (contractObject.enabled) {
						
						View validTime = resultElement.findViewById(R.id.journey_element_valid_time);
						validTime.setVisibility(View.GONE);
						
						TextView travelDate = (TextView) resultElement.findViewById(R.id.journey_element_travel_date);
						travelDate.setText(AppUtils.getLocalizedText(contractObject.endDateString));
						travelDate.setVisibility(View.VISIBLE);
					} else {
						
						resultElement.findViewById(R.id.journey_element_travel_date).setVisibility(View.GONE);
						resultElement.findViewById(R.id.journey_element_valid_time).setVisibility(View.GONE);
					}
					
					((TextView) resultElement.findViewById(R.id.journey_element_travel_route)).setText(contractObject.topology != null? (contractObject.productDescription + " (" + contractObject.topology + ")") : contractObject.productDescription);
					
					
					// Binds the button before the row is attached, so it is never visible in an
					// unbound state.
					bindDownloadButton(resultElement, contractObject, card.getCardNumber());
					parentLayout.addView(resultElement);
			}
		}
	}

	/**
	 * Tag put on the download button so the click listener can read the contract back from the
	 * clicked view.
	 */
	class CardContractTag {
		public CardContractTag(String cardNumber, CardContractDto contract) {
			super();
			this.cardNumber = cardNumber;
			this.contract = contract;
		}
		String cardNumber;
		CardContractDto contract;
	}

	/**
	 * The button is shown only when the order GUID is neither null nor empty; otherwise it is set
	 * to GONE.
	 */
	private void bindDownloadButton(View resultElement, final CardContractDto contract, final String cardNumber) {
		//Bind download buttons
		Button downloadButton = (Button) resultElement.findViewById(R.id.journey_element_download_button);
		if (contract.getOrderGuid() != null && !contract.getOrderGuid().equals("")) {
			downloadButton.setVisibility(Button.VISIBLE);
			downloadButton.setTag(new CardContractTag(cardNumber, contract));
			downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TravelCardInfo.this, TravelCardRenewSelectPickupPoint.class);
					// Reads the contract from the view's tag; here it is the same object as the
					// captured parameter.
					CardContractTag cardContractTag = (CardContractTag) v.getTag();
					CardContractDto contract = cardContractTag.contract;
					intent.putExtra("card_contract", contract);
					// The "travelCardNumber" extra carries the contract's order GUID, not the card
					// number.
					intent.putExtra("travelCardNumber", contract.getOrderGuid());
					TravelCardInfo.this.startActivity(intent);
				}
			});
		} else {
			downloadButton.setVisibility(Button.GONE);
		}
	}
	
	
	/**
	 * Rows from an earlier call are removed before new ones are appended. With no cards at all, the
	 * activity closes itself.
	 */
	@Override
	protected void onCustomerReady() {
		progressView.setVisibility(View.GONE);
		// Drops everything after the static children: with 2 static children and 5 old rows this
		// is removeViews(2, 5); on the first call the count is 0.
		contractLayout.removeViews(layoutChildCount, contractLayout.getChildCount() - layoutChildCount);
		if (customer != null) {
			List<CardDto> cards = customer.getCustomerCards().getCards();
			if ((cards != null) && (cards.size() > 0)) {
				for (int i = 0; i < cards.size(); i++) {
					CardDto card = cards.get(i);
					// Cards are rendered in list order; the flag is true only for the last index,
					// e.g. i == 2 for three cards.
					addCardContracts(contractLayout, card, i==(cards.size()-1));
				}
			} else {
				finish();
			}
		}
	}
}
