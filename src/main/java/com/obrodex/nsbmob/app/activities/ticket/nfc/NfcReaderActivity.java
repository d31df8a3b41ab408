/*
 * Waits for an NFC card to be tapped and passes the tag to a started and bound NodBinderService,
 * which reads it and reports back through the NfcCallback methods. onCreate sets up the screen
 * with the progress views hidden and checks the device's default NFC adapter. onStart starts and
 * binds the service, and onResume and onPause turn foreground dispatch on and off so that tags
 * arrive in onNewIntent. A tag switches the screen to its progress state. Status messages, status
 * changes and a stopped reader can switch it back, and read card content goes to a background
 * task.
 */
package com.obrodex.nsbmob.app.activities.ticket.nfc;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootDbActivity;
import com.obrodex.nsbmob.app.background.task.BackgroundTask;
import com.obrodex.nsbmob.app.service.nfc.NfcCallback;
import com.obrodex.nsbmob.app.service.nfc.NfcMessageHandler;
import com.obrodex.nsbmob.app.service.nfc.NodBinderService;
import com.obrodex.nsbmob.app.service.nfc.status.NfcStatus;
import com.obrodex.nsbmob.app.service.nfc.status.NfcStatusCode;
import com.obrodex.nsbmob.app.util.JourneyFormatter;

@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public class NfcReaderActivity extends NsbRootDbActivity implements NfcCallback {
	
	Tag tag;
	/**
	 * Created in onCreate and used only in onResume and onPause to turn foreground NFC dispatch on
	 * and off.
	 */
	private NfcForegroundHelper nfcHelper;
	
	// The messenger used to receive messages from the Service.
    Messenger messenger;
    // Flag indicating whether we currently are bound to the service.
	boolean bound;
	// The local Service instance
	NodBinderService nodService;
	// The service connection
	private ServiceConnection serviceConnection = new NodServiceConnection(this);

	private View progressBar;
	private View nfcInfoText;
	private View progressLabel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ticket_nod_read_card);
		progressBar = findViewById(R.id.progressBar);
		nfcInfoText = findViewById(R.id.nfc_info_text);
		progressLabel = findViewById(R.id.progress_label);
		
		// The screen starts out waiting for a card, so only the info text area can show until a
		// tag arrives.
		progressBar.setVisibility(View.GONE);
		progressLabel.setVisibility(View.GONE);
		
		nfcHelper = new NfcForegroundHelper(this);
        
        // Create the Messenger for Service communication
        // The Handler that gets information back from the Service
        messenger = new Messenger(new NfcMessageHandler(this));
        
		// NFC counts as available only when an adapter exists and is enabled. A device with no
		// adapter, or with NFC turned off, gets the dialog, but the activity keeps running either
		// way.
		NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
		boolean nfcAvailable = false;
		NfcAdapter adapter = manager.getDefaultAdapter();
		if (adapter != null) {
			if( adapter.isEnabled()){
				nfcAvailable = true;
			}
		}
		if(!nfcAvailable){
			showNfcUnavailableDialog();
		}
	}


	/**
	 * The positive button goes to SettingsClickListener and the negative one to
	 * CancelClickListener. Because the dialog is cancelable, Back also dismisses it.
	 */
	@Override
	protected final void showNfcUnavailableDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setMessage(R.string.ticket_nod_no_nfc)
				.setTitle(R.string.ticket_nod_no_nfc_title)
				.setCancelable(true)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(
						R.string.dialog_button_change_settings,
						new SettingsClickListener(this))
				.setNegativeButton(
						R.string.dialog_button_continue,
						new CancelClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
    @Override
    protected void onStart() {
    	super.onStart();
        // Bind to the NOD service
		Intent intent = new Intent(this, NodBinderService.class);
		// Starting the service as well as binding it keeps it running after unbindService in
		// onStop, until it is stopped some other way.
		startService(new Intent(this, NodBinderService.class));
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        
		// Report the activity start to the Analytics tracker
		EasyTracker.getInstance(this).activityStart(this);
    }
       
	@Override
	protected void onResume() {
		super.onResume();
		// Dispatch is on only while the activity is resumed, which matches the disable call in
		// onPause.
		nfcHelper.enableForegroundDispatch();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// Unbind from the NOD service
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
		
		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		nfcHelper.disableForegroundDispatch();
	}
	
	@Override
	public void onNewIntent(Intent intent){
		// Intents without a tag extra are ignored and the screen stays as it is.
		if( intent.hasExtra(NfcAdapter.EXTRA_TAG)){
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			nodService.setTag(tag);
			nodService.startReading();
			
			// Shows progress instead of the info text until showInfoState is called.
			progressBar.setVisibility(View.VISIBLE);
			progressLabel.setVisibility(View.VISIBLE);
			nfcInfoText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns the screen to its waiting state. It is called for codes above 300, for a stopped
	 * reader and for any status other than READING.
	 */
	final void showInfoState(){
		progressBar.setVisibility(View.GONE);
		progressLabel.setVisibility(View.GONE);
		nfcInfoText.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void showNodMessage(String message){
		// For example, code 301 resets the screen and shows a dialog, 200 keeps the progress and
		// shows a dialog, and 101 keeps the progress with no dialog.
		int messageCode = JourneyFormatter.parseStatusCode(message);
		
		// For status codes above 300 we show the info-view again
		if(messageCode > 300){
			showInfoState();
		}
		
		
		// No dialog is shown for status code 101.
		if(messageCode != 101){
			String displayMessage = getString(R.string.ticket_nod_generic_nod_message, message);
			
			// If a dialog tagged "nodDialog" is visible, its text is replaced so that repeated
			// messages don't stack dialogs. Otherwise a new one is shown under that tag.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag("nodDialog");
			if (fragment != null && fragment.isVisible()) {
				// The dialog is open, we just update the text.
				Log.d("NSB", "dialog is open");
				((NodMessageDialog)fragment).setMessage(displayMessage);
			} else {
		        NodMessageDialog dialog = new NodMessageDialog();
		        dialog.setMessage(displayMessage);
		        dialog.show(getSupportFragmentManager(), "nodDialog");
			}
		}
	}

	@Override
	public final void readMediaContent(String mediaContent) {
		// The content goes both to the task's constructor and, under "mediaContent", into the
		// parameter bundle that execute receives.
		BackgroundTask task = new NodCardReadTask(this, this, mediaContent);
		Bundle parameters = new Bundle();
		parameters.putString("mediaContent", mediaContent);
		task.execute(parameters);
	}

	@Override
	public final void onReaderStopped() {
		showInfoState();
	}

	@Override
	public final void onNfcStatus(NfcStatus status) {
		// Every status except READING ends the progress display.
		if( status.getCode() != NfcStatusCode.READING ){
			showInfoState();
		}
	}
}
