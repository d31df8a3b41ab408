/*
 * Waits for an NFC tag and passes it to the bound NodBinderService, giving the service a Messenger
 * built on an NfcMessageHandler that holds this activity as its NfcEventListener. onStart starts
 * and binds the service and onStop unbinds it; onResume and onPause switch foreground dispatch on
 * and off so tags arrive through onNewIntent. A tag that arrives before the binding completes is
 * kept in pendingTag and handed over in onServiceConnected. loadMediaContent runs a
 * MediaContentTask; on success it opens NodOrderList and finishes, while the error callbacks hide
 * the progress views so another card can be presented.
 */
package com.obrodex.nsbmob.app.activities.old.ticket.nfc;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.tasks.media.MediaContentTask;
import com.obrodex.nsbmob.app.tasks.media.MediaStatus;
import com.obrodex.nsbmob.app.model.nod.CardImageDto;
import com.obrodex.nsbmob.app.service.nfc.NodBinderService;
import com.obrodex.nsbmob.app.service.nfc.NfcEventListener;
import com.obrodex.nsbmob.app.service.nfc.NfcMessageHandler;
import com.obrodex.nsbmob.app.service.nfc.result.NfcResult;
import com.obrodex.nsbmob.app.service.nfc.result.NfcResultStatus;
import com.obrodex.nsbmob.app.util.AppUtils;

@TargetApi(10)
public class NfcReaderActivity extends NsbRootDbActivity implements NfcEventListener {

	/**
	 * Created in onCreate, enabled in onResume and disabled in onPause.
	 */
	private NfcForegroundDispatcher dispatcher;

	/**
	 * Null until the first onServiceConnected; onNewIntent checks it to decide whether to queue a
	 * tag.
	 */
	private NodBinderService nodService;
	/**
	 * Guards unbindService in onStop so it only runs while a connection is held.
	 */
	private boolean serviceBound;

	private View progressBar;
	private View nfcInfoText;
	private View progressLabel;

	/**
	 * Created in onCreate, before onStart binds the service, so it exists when onServiceConnected
	 * hands it over.
	 */
	private Messenger messenger;

	/**
	 * Holds at most one tag; a second tag arriving before the connection replaces the first.
	 */
	private Tag pendingTag;

	private final ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(final ComponentName name, final IBinder binder) {
			// The cast requires the service's onBind to return a NodBinderService.LocalBinder.
			final NodBinderService.LocalBinder localBinder = (NodBinderService.LocalBinder) binder;
			nodService = localBinder.getService();
			serviceBound = true;
			// The messenger is set before any queued tag is handed over, so the service has a
			// reply channel when it handles that tag.
			nodService.setMessenger(messenger);
			if (pendingTag != null) {
				nodService.setTag(pendingTag);
				nodService.notifyTagRemoved();
				// Cleared so the same tag is not handed over again on a later connection.
				pendingTag = null;
			}
		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
			// nodService keeps its reference here, so onNewIntent still hands tags to it after a
			// disconnect.
			serviceBound = false;
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_nod_read_card);

		progressBar = findViewById(R.id.progressBar);
		nfcInfoText = findViewById(R.id.nfc_info_text);
		progressLabel = findViewById(R.id.progress_label);
		progressBar.setVisibility(View.GONE);
		progressLabel.setVisibility(View.GONE);

		dispatcher = new NfcForegroundDispatcher(this);

		messenger = new Messenger(new NfcMessageHandler(this));

		final NfcAdapter nfcAdapter = ((NfcManager) getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
		// A missing adapter and a disabled one lead to the same dialog; the activity stays open
		// either way.
		if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
			showNoConnectionDialog();
		}

	}

	@Override
	protected void showNoConnectionDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.ticket_nod_no_nfc).setTitle(R.string.ticket_nod_no_nfc_title).setCancelable(true)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(R.string.dialog_button_change_settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						openNfcSettings();
						dialog.cancel();
					}
				}).setNegativeButton(R.string.dialog_button_continue, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.cancel();
					}
				});
		final AlertDialog noConnectionAlert = builder.create();
		noConnectionAlert.show();
	}

	/**
	 * Opens the NFC Settings activity.
	 */
	protected void openNfcSettings() {
		// ACTION_NFC_SETTINGS exists only from API 16 (Jelly Bean); older devices get the wireless
		// settings screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
		} else {
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		final Intent serviceIntent = new Intent(this, NodBinderService.class);
		// Starting as well as binding keeps the service running after onStop unbinds it.
		startService(new Intent(this, NodBinderService.class));
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android only allows foreground dispatch while the activity is resumed, hence the pairing
		// with onPause.
		dispatcher.enableForegroundDispatch();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// If onServiceDisconnected already cleared the flag, unbinding is skipped.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		dispatcher.disableForegroundDispatch();

	}

	@Override
	public void onNewIntent(final Intent intent) {
		// Intents without a tag extra are ignored.
		if (intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
			final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (nodService != null) {
				nodService.setTag(tag);
				nodService.notifyTagRemoved();
			} else {
				// Handed to the service once it is connected
				pendingTag = tag;
			}
			// Progress is shown whether the tag went to the service at once or was queued.
			showProgress();
		}
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		progressLabel.setVisibility(View.VISIBLE);
		nfcInfoText.setVisibility(View.GONE);
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
		progressLabel.setVisibility(View.GONE);
		nfcInfoText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showNodMessage(final String codeAndMessage, final String forceFinish) {
		// The numeric status is parsed out of the combined code-and-message string.
		final int statusCode = AppUtils.getStatusCode(codeAndMessage);
		// Example: a status of 404 hides the progress views; 200 leaves them showing.
		if (statusCode > 300) {
			hideProgress();
		}

		// Status 101 produces no dialog; every other code is shown to the user.
		if (statusCode != 101) {
			final String message = getString(R.string.ticket_nod_generic_nod_message, codeAndMessage);
			final Fragment prev = getSupportFragmentManager().findFragmentByTag("nodDialog");
			// A visible dialog tagged "nodDialog" gets the new message instead of a second dialog
			// being stacked; if none is visible a new fragment is shown.
			if (prev != null && prev.isVisible()) {
				// The fragment is already shown; update it
				Log.d("NSB", "dialog is open");
				((NodMessageDialogFragment) prev).setMessage(message);
			} else {
				final NodMessageDialogFragment dialog = new NodMessageDialogFragment();
				dialog.setMessage(message);
				dialog.show(getSupportFragmentManager(), "nodDialog");
			}
		}
	}

	/**
	 * Load the media content (smartcard).
	 */
	@Override
	public void loadMediaContent(final String mediaContent) {
		final MediaContentTask task = new MediaContentTask(this) {
			@Override
			protected void onPostExecute(final Object contractResponse) {
				parseMediaResponse((Bundle) contractResponse);
			}

			protected void parseMediaResponse(final Bundle response) {
				// Enum valueOf throws IllegalArgumentException for a name MediaStatus lacks and
				// NullPointerException for a missing status.
				final MediaStatus status = MediaStatus.valueOf(response.getString("status"));

				if (status == MediaStatus.OK) {
					final CardImageDto mediaContent = (CardImageDto) response.getSerializable("mediaContent");
					openNodOrderList(mediaContent);
				} else {
					final AlertDialog.Builder builder = new AlertDialog.Builder(NfcReaderActivity.this);
					builder.setMessage(getString(R.string.ticket_nod_error_media_content));
					builder.setCancelable(true);
					builder.setPositiveButton(R.string.error_retry, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
							// Retry runs the whole load again with a new task and the same media
							// content string.
							loadMediaContent(mediaContent);
						}
					});
					builder.setNegativeButton(R.string.dialog_abort, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
							finish();
						}
					});
					builder.create().show();
					// Progress is hidden only on failure; on success the activity finishes
					// instead.
					hideProgress();
				}
			}

		};
		final Bundle values = new Bundle();
		values.putString("mediaContent", mediaContent);
		task.execute(values);
	}

	protected void openNodOrderList(final CardImageDto mediaContent) {
		final Intent intent = new Intent(this, NodOrderList.class);
		intent.putExtra("card_contract", mediaContent);
		startActivity(intent);
		// Finishing takes the reader off the back stack, so Back from the list does not return to
		// it.
		finish();
	}

	@Override
	public void onNfcResult(final NfcResult result) {
		// Only non-OK results change the screen; an OK result leaves the progress views showing.
		if (result.getStatus() != NfcResultStatus.OK) {
			hideProgress();
		}
	}

	@Override
	public void onNfcReadFailed() {
		hideProgress();
	}

}
