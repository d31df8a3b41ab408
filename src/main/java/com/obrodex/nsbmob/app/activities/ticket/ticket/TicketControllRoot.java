/*
 * Base activity for the ticket-control screens. onCreate replaces the support action bar's content
 * with a green custom header, and wires its back and QR views to listener objects bound to this
 * activity. Subclasses supply showQrCode for the QR button. It requires a support action bar,
 * since the bar is used unconditionally after the log check.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import android.support.v7.app.ActionBar;

public abstract class TicketControllRoot extends NsbRootActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; it gets attached when set as the action bar's custom view
        // below.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.controll_header, null);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Log.d("RailApp", "showing actionbar");
        }
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(header);
        int green = getResources().getColor(R.color.green);
        actionBar.setBackgroundDrawable(new ColorDrawable(green));
        // Looked up only after setCustomView, since these views belong to the header just
        // installed.
        TextView backView = (TextView) findViewById(R.id.actionbar_back);
        backView.setOnClickListener(new BackClickListener(this));
        TextView qrView = (TextView) findViewById(R.id.actionbar_qr);
        qrView.setOnClickListener(new QrClickListener(this));

    }


    protected abstract void showQrCode();

}
