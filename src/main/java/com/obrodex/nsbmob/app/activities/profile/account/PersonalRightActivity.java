/*
 * Lists the employee ticket rights of a customer passed in the customerProfile extra. The
 * customer's own right comes first, then the right of each related ticket bearer. Each one is
 * inflated from a single element layout and appended to the personal_ticket_rights container.
 * addTicketRightView fills in the name, period ticket name, remaining-of-total orders and customer
 * number, and hides the order count when that right does not show it.
 */
package com.obrodex.nsbmob.app.activities.profile.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.TicketRight;

public class PersonalRightActivity extends NsbRootActivity {
  private LayoutInflater inflater;
  private CustomerDto customer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The extra is required: every later line reads customer without a null check.
    customer = (CustomerDto) getIntent().getSerializableExtra("customerProfile");

    setContentView(R.layout.profile_personal_right);

    inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Get the ticket rights container
    final LinearLayout personalRightList = (LinearLayout) findViewById(R.id.personal_ticket_rights);
    // Add ticket rights
    if (customer.getTicketRight() != null) {
      addTicketRightView(personalRightList, customer.getTicketRight());
    }

    if (customer.getRelatedEmployeeTicketBearers() != null) {
      for (TicketRight ticketRight : customer.getRelatedEmployeeTicketBearers()) {
        addTicketRightView(personalRightList, ticketRight);
      }
    }
  }

  private void addTicketRightView(LinearLayout container, TicketRight ticketRight) {
    // Inflated with attachToRoot false so the container's layout params apply, then added
    // explicitly at the end of the method.
    View view = inflater.inflate(R.layout.profile_personal_right_element, container, false);
    TextView nameTextView = (TextView) view.findViewById(R.id.name);
    nameTextView.setText(ticketRight.getName());

    // Ticket type
    TextView labelTicketType = (TextView) view.findViewById(R.id.label_ticket_type);
    labelTicketType.setText(ticketRight.getPeriodTicketName());
    TextView ticketType = (TextView) view.findViewById(R.id.ticket_type);
    // The remaining count fills the first placeholder and the total the second; for example, 3
    // remaining of 10 orders passes "3" and then "10".
    ticketType.setText(getString(R.string.profile_ticket_right_amount_left, String.valueOf(ticketRight.getRemainingOrders()),
        String.valueOf(ticketRight.getNumberOfOrders())));

    TextView customerNumber = (TextView) view.findViewById(R.id.customer_number);
    customerNumber.setText(String.valueOf(ticketRight.getCustomerId()));
    
    // Show number of orders only if enabled for this ticket right.
    if (ticketRight.isShowNumberOfOrders()) {
      ticketType.setVisibility(View.VISIBLE);
    } else {
      ticketType.setVisibility(View.GONE);
    }
    container.addView(view);
  }

}
