package com.obrodex.nsbmob.app.activities.order.receipt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;

/**
 * The environmental info of the receipt's journey: the arguments "mainText" (the emissions) and
 * "subText" (how they were calculated).
 */
public class EnvironmentalInfoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_receipt_info, container, false);
		((TextView) view.findViewById(R.id.order_receipt_main_text)).setText(getArguments().getString("mainText"));
		((TextView) view.findViewById(R.id.order_receipt_sub_text)).setText(getArguments().getString("subText"));
		return view;
	}
}
