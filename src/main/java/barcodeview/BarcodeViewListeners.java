package barcodeview;

import java.util.ArrayList;
import java.util.List;

import barcodehub.BarcodeHub;

/**
 * The attached barcode views. Each payload the hub shows goes to all of them; when a view attaches,
 * the hub's service shows its last payload again.
 */
public class BarcodeViewListeners {
    private static final BarcodeViewListeners INSTANCE = new BarcodeViewListeners();

    private final List<BarcodeInspectionView> views = new ArrayList<>();

    public static BarcodeViewListeners getInstance() {
        return INSTANCE;
    }

    public void onViewAttached(BarcodeInspectionView view) {
        synchronized (this) {
            views.add(view);
        }
        BarcodeHub.getInstance().replayLastPayload();
    }

    public synchronized void onViewDetached(BarcodeInspectionView view) {
        views.remove(view);
    }

    public synchronized void showPayload(byte[] payload) {
        for (BarcodeInspectionView view : views) {
            view.showPayload(payload);
        }
    }
}
