/*
 * Reads a CardContractDto from the fragment's "order_details" argument and shows its travellers'
 * product names, joined by commas, together with its status. A tap passes the same contract on to
 * NodTicket under the same key.
 */
package com.obrodex.nsbmob.app.activities.old.ticket.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.nod.CardContractDto;
import com.obrodex.nsbmob.app.model.nod.TravellerDescriptionDto;

/**
 * One contract (ticket) on the travel card: its product and status. A tap opens it in NodTicket.
 */
public class OrderDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must set this argument; without it, contract is null and the binding below
        // fails.
        final CardContractDto contract = (CardContractDto) getArguments().getSerializable("order_details");
        View view = inflater.inflate(R.layout.ticket_nod_order_item, container, false);
        StringBuilder product = new StringBuilder();
        if (contract.getTravellers() != null) {
            for (TravellerDescriptionDto traveller : contract.getTravellers()) {
                // The separator goes before every name but the first, so two travellers give "A,
                // B". A null or empty traveller list shows an empty text.
                product.append(product.length() > 0 ? ", " : "").append(traveller.getProductName());
            }
        }
        ((TextView) view.findViewById(R.id.nod_order_product)).setText(product);
        ((TextView) view.findViewById(R.id.nod_order_status)).setText(String.valueOf(contract.getContractStatus()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on the contract under the same key it was read with, so NodTicket reads
                // it the same way.
                startActivity(new Intent(getActivity(), NodTicket.class).putExtra("order_details", contract));
            }
        });
        return view;
    }
}
