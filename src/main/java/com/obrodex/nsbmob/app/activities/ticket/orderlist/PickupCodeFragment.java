/*
 * Reads a pickup code and, when the button is pressed, runs a background task that queries the
 * backend's /sales/pickupcode with that code. A 200 response is parsed into an order, and the
 * activity then opens ConfirmPickupCodeOrderActivity for a result. Any other outcome shows a
 * toast, and the toast tells a failed request apart from a code that found nothing. Each click
 * runs a new task.
 */
package com.obrodex.nsbmob.app.activities.ticket.orderlist;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;

/**
 * Fetches an order by the pickup code given at purchase and opens it in
 * ConfirmPickupCodeOrderActivity (request 314), where its tickets are downloaded.
 */
public class PickupCodeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_pickup_code, container, false);
        final EditText code = view.findViewById(R.id.pickup_code);
        view.findViewById(R.id.pickup_code_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding blanks are trimmed before sending. A fresh task is built per click
                // because an AsyncTask can be executed only once.
                new PickupCodeTask(getActivity()).execute(code.getText().toString().trim());
            }
        });
        return view;
    }

    private final class PickupCodeTask extends AsyncTask<String, Void, OrderHistoryDto> {

        private final Context context;

        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground has finished.
         */
        private Exception error;

        PickupCodeTask(Context context) {
            // The application context is held, so a task that outlives the activity does not keep
            // that activity alive.
            this.context = context.getApplicationContext();
        }

        @Override
        protected OrderHistoryDto doInBackground(String... codes) {
            try {
                BackendRequest request = new BackendRequest("/sales/pickupcode", context);
                request.setParameterVariable("code", codes[0]);
                request.execute(RequestType.HTTP_GET);
                // Any status other than 200 yields null with no error recorded, so the user sees
                // the unknown-code toast rather than the connection one.
                return request.getStatusCode() == 200 ? CustomerJsonParser.parseOrder(request.getBody()) : null;
            } catch (Exception e) {
                // Any exception, whether from the request or from parsing, is recorded and later
                // shown as a connection problem.
                error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(OrderHistoryDto order) {
            // The fragment may have been detached while the request ran. In that case there is no
            // activity to show a toast on or start from, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            if (error != null) {
                Toast.makeText(getActivity(), R.string.dialog_text_no_connection, Toast.LENGTH_LONG).show();
            } else if (order == null) {
                Toast.makeText(getActivity(), R.string.ticket_pickup_code_unknown, Toast.LENGTH_LONG).show();
            } else {
                // Started from the activity rather than from the fragment, so the result for
                // request code 314 is delivered to the activity's onActivityResult.
                getActivity().startActivityForResult(new Intent(getActivity(), ConfirmPickupCodeOrderActivity.class)
                        .putExtra("order_details", order), 314);
            }
        }
    }
}
