package com.obrodex.nsbmob.app.activities.order.receipt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;

/**
 * The receipt's info while it has no environmental calculation: the thanks for the purchase and
 * the payment card that the receipt was started with, if any.
 */
public class ReceiptFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_receipt_info, container, false);
		((TextView) view.findViewById(R.id.order_receipt_main_text)).setText(R.string.order_receipt_thanks);
		CustomerPaymentAgreementDto paymentType = ((OrderReceipt) getActivity()).paymentType;
		if (paymentType != null) {
			((TextView) view.findViewById(R.id.order_receipt_sub_text)).setText(getString(R.string.order_receipt_paid_with, paymentType.getGuiString()));
		}
		return view;
	}
}
