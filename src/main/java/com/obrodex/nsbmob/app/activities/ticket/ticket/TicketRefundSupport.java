/*
 * Lets the user cancel tickets of an order or get a refund for them. onCreate takes the order, its
 * tickets and its locale from the intent, plus the stored user hash, and starts a
 * RefundOptionsLoader that asks for refund options. showRefundOptions turns the answer into the
 * screen text, the refundable flag and refundRequest. refundTickets sends that refundRequest
 * through TicketRefundTask, so it has content only after showRefundOptions has run. cancelTickets
 * builds its own request from the order's uncanceled tickets and runs TicketCancelTask. Outcomes
 * reach the user through showMessageDialog and showCancelOkDialog.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.refund.InternalRefundRequestDto;
import com.obrodex.nsbmob.app.model.ticket.refund.RefundOptionDto;
import com.obrodex.nsbmob.app.model.ticket.refund.RefundOptionsResponseDto;
import com.obrodex.nsbmob.app.model.ticket.refund.RefundRequestDto;
import com.obrodex.nsbmob.app.tasks.ticket.RefundOptionsTask;
import com.obrodex.nsbmob.app.tasks.ticket.RefundTask;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.text.NumberFormat;
import java.util.List;

public class TicketRefundSupport extends NsbRootActivity {

    private Button cancelButton;
    /**
     * Set by showRefundOptions: true only when at least one option is refundable and the summed
     * refund amount is above zero.
     */
    boolean refundable;
    InternalRefundRequestDto internalRefundRequest;
    /**
     * Login token read from shared preferences and put as is into every request bundle; null when
     * no user hash is stored.
     */
    String userHash;
    /**
     * Holds the ids of the refundable tickets from the last refund options answer; built in
     * showRefundOptions and sent by refundTickets.
     */
    RefundRequestDto refundRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ticket_view_refund_ticket);

        setActionBarTitleRes(R.string.ticket_refund_support_title);

        Bundle b = getIntent().getExtras();
        if(b != null) {
            this.internalRefundRequest = (InternalRefundRequestDto) b.getSerializable("refundRequest");
        }

        SharedPreferences prefs = getSharedPreferences("NSB_Preferences", MODE_PRIVATE);
        userHash = prefs.getString("userhash", null);

        cancelButton = (Button) findViewById(R.id.btn_cancel_ticket);
        cancelButton.setOnClickListener(new CancelButtonClickListener(this));

        // A non-cancelable progress dialog blocks the screen until the loader has an answer; the
        // loader receives the dialog.
        ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_loading));
        progressDialog.setCancelable(false);
        RefundOptionsTask cancelInfo = new RefundOptionsLoader(this, this, progressDialog);

        // The options request is built from internalRefundRequest, so the launching intent must
        // carry the refundRequest extra. It lists every ticket of the order, not only the
        // uncanceled ones.
        RefundRequestDto refundRequest2 = new RefundRequestDto(internalRefundRequest.getOrderId(), internalRefundRequest.getTickets(), internalRefundRequest.getLocale());
        Bundle params = new Bundle();
        params.putString("loginToken", userHash);
        params.putSerializable("refundRequest", refundRequest2);

        cancelInfo.execute(params);

    }

    @Override
    protected void onStart() {
        super.onStart();
        String source = "billett_avbestill_billett";
        // Cancelling a whole order is reported under a different screen name than cancelling a
        // single ticket.
        if (internalRefundRequest != null && internalRefundRequest.isCancelOrder()) {
            source = "billett_avbestill_ordre";
        }

        Tracker tracker = EasyTracker.getInstance(this);
        // Sets the screen name field to source and sends one app view hit each time the screen
        // starts.
        if(tracker != null) {
            tracker.set("&cd", source);
            tracker.send(MapBuilder.createAppView().build());
        }
    }

    void showCancelConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.ticket_refund_support_alert_confirm_ticket_cancellation);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dialog_continue, new ConfirmCancellationListener(this));
        builder.setNegativeButton(R.string.dialog_abort, new AbortCancellationListener(this));
        builder.create().show();
    }

    /**
     * Resolves the message resource and delegates to the String overload.
     */
    void showMessageDialog(int title, int message, boolean finishActivity) {
        showMessageDialog(title, getString(message), finishActivity);
    }

    /**
     * Must follow showRefundOptions, which fills refundRequest with the ids of the refundable
     * tickets.
     */
    void refundTickets(ProgressDialog progressDialog) {
        RefundTask refundTask = new TicketRefundTask(this, this, progressDialog);
        Bundle params = new Bundle();
        params.putString("loginToken", userHash);
        params.putSerializable("refundRequest", refundRequest);
        refundTask.execute(params);
    }

    /**
     * Passes true for finishActivity to the dialog's OK listener.
     */
    void showCancelOkDialog(String message) {
        showMessageDialog(R.string.ticket_refund_support_alert_cancel_ok_header, message, true);
    }

    // Cancels every ticket of the order that is not already canceled.
    void cancelTickets() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.progress_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Unlike the options request, this one lists only tickets that are not yet canceled; if
        // all of them are canceled, the request carries no ticket ids.
        List<TicketDto> tickets = internalRefundRequest.getTickets();
        RefundRequestDto cancelRequest = new RefundRequestDto(internalRefundRequest.getOrderId(), internalRefundRequest.getLocale());
        for (TicketDto ticket : tickets) {
            if (!ticket.isCanceled()) {
                cancelRequest.addTicketId(ticket.getTicketId());
            }
        }

        Bundle params = new Bundle();
        params.putString("loginToken", userHash);
        params.putSerializable("refundRequest", cancelRequest);
        new TicketCancelTask(this, this, progressDialog).execute(params);
    }


    protected final void showRefundOptions(RefundOptionsResponseDto response) {

        TextView bodyText = (TextView) findViewById(R.id.textView1);

        // Any missing piece counts as an error: no response, no option list, an empty list or a
        // null first entry all lead to the error text instead of the options.
        if (response == null || response.getRefundOptions() == null || response.getRefundOptions().isEmpty() || response.getRefundOptions().get(0) == null) {
            cancelButton.setVisibility(8);
            bodyText.setText(getString(R.string.ticket_refund_support_text_error));
        } else {
            cancelButton.setVisibility(View.VISIBLE);

            String fee = formatAmount(response.getFee());
            List<RefundOptionDto> refundOptions = response.getRefundOptions();

            // Example: option A is refundable with 5000, B is not refundable and C is refundable
            // with 0. That gives canRefund true, ids A and C in refundRequest and refundAmount
            // 5000, and the refund text shows the fee and 50.00 as formatted by formatAmount.
            boolean canRefund = false;
            // Uses the device's current locale, not the locale that came with the intent.
            refundRequest = new RefundRequestDto(response.getOrderId(), AppUtils.getCurrentLocale());
            int refundAmount = 0;
            if (refundOptions != null) {
                for (RefundOptionDto refundOption : refundOptions) {
                    if (refundOption.isRefundable()) {
                        canRefund = true;
                        refundRequest.addTicketId(refundOption.getTicketId());
                        refundAmount = refundAmount + refundOption.getRefundAmount();
                    }
                }
            }
            // Refundable options that sum to zero still fall through to the plain cancel text,
            // although their ids stay in refundRequest.
            if (canRefund && refundAmount > 0) {
                refundable = true;
                cancelButton.setText(getString(R.string.ticket_refund_support_button_refund));
                bodyText.setText(Html.fromHtml(getString(R.string.ticket_refund_support_text_refund, fee, formatAmount(refundAmount))));
            } else {
                refundable = false;
                cancelButton.setText(getString(R.string.ticket_refund_support_button_cancel));
                bodyText.setText(getString(R.string.ticket_refund_support_text_cancel));
            }
        }
    }

    final void showMessageDialog(int title, String message, boolean finishActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(true)
                .setPositiveButton(R.string.ok, new MessageDialogOkListener(this, finishActivity));

        // A title of zero or a negative id leaves the dialog without a title.
        if (title > 0) {
            builder.setTitle(title);
        }

        AlertDialog errorDialog = builder.create();
        errorDialog.show();

    }

    // Formats an amount given in hundredths with two decimals.
    static String formatAmount(final int secondPrice) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(2);
        // The double cast before dividing by 100 keeps the cents. With an English default locale,
        // 123456 gives 1,234.56 and 5 gives 0.05, because the format groups thousands and shows at
        // least two decimals.
        return format.format((double) secondPrice / 100);
    }
}
