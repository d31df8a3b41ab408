package barcodeview;

import java.util.ArrayList;
import java.util.List;

import barcodehub.BarcodeHub;

/**
 * The attached barcode views. Each payload the hub shows goes to all of them; a view that attaches
 * gets the hub's last payload at once.
 */
public class BarcodeViewListeners {
    private static final BarcodeViewListeners INSTANCE = new BarcodeViewListeners();

    private final List<BarcodeInspectionView> views = new ArrayList<>();

    public static BarcodeViewListeners getInstance() {
        return INSTANCE;
    }

    public synchronized void onViewAttached(BarcodeInspectionView view) {
        views.add(view);
        view.showPayload(BarcodeHub.getInstance().getPayload());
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
