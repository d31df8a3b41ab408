/*
 * Shows a customer number field, prefilled when a positive number is given, and hands the confirm
 * button's click to the subclass, which reads the number through getCustomerId.
 */
package com.obrodex.nsbmob.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.obrodex.nsbmob.app.R;

/**
 * Asks for the customer number on a customer card; onConfirm runs when it is given.
 */
public abstract class CustomerCardDialog extends Dialog {

    private final EditText numberField;

    public CustomerCardDialog(Context context, int customerNumber) {
        super(context);
        // The layout is set before the findViewById calls below, which find nothing in an empty
        // dialog.
        setContentView(R.layout.customer_card_dialog);
        setTitle(R.string.customer_card_dialog_title);
        numberField = (EditText) findViewById(R.id.customer_card_number);
        if (customerNumber > 0) {
            numberField.setText(String.valueOf(customerNumber));
        }
        findViewById(R.id.customer_card_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not dismiss the dialog; it stays open unless onConfirm closes it.
                onConfirm();
            }
        });
    }

    public abstract void onConfirm();

    /** The number typed, 0 when it is none. */
    public int getCustomerId() {
        // Spaces are trimmed, so " 123 " gives 123; letters, an empty field or a value beyond int
        // range give 0.
        try {
            return Integer.parseInt(numberField.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
