package barcodeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import app.activity.ActivitySupplier;
import barcode.BarcodeScanner;

/**
 * The inspection barcode: registers with the shared listeners while attached, hands each payload to
 * its scanner, and shows the scanner's image on the UI thread.
 */
public class BarcodeInspectionView extends BarcodeView {
    private BarcodeViewListeners viewListener;
    private ActivitySupplier activitySupplier;
    private BarcodeScanner listener;
    private BarcodeScanner payloadListener;

    public BarcodeInspectionView(Context context) {
        super(context);
    }

    public void setViewListener(BarcodeViewListeners viewListener) {
        this.viewListener = viewListener;
    }

    public void setActivitySupplier(ActivitySupplier activitySupplier) {
        this.activitySupplier = activitySupplier;
    }

    public void setListener(BarcodeScanner listener) {
        this.listener = listener;
    }

    public void setBarcodePayloadListener(BarcodeScanner payloadListener) {
        this.payloadListener = payloadListener;
    }

    public void showPayload(byte[] payload) {
        payloadListener.onPayload(payload);
    }

    public void showBarcode(Bitmap barcode) {
        Activity activity = activitySupplier.get();
        if (activity != null) {
            activity.runOnUiThread(() -> setImageBitmap(barcode));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewListener.onViewAttached(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewListener.onViewDetached(this);
        listener.attachView(null);
    }
}
