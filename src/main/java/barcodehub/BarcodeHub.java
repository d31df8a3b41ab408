package barcodehub;

import app.barcode.BarcodeUpdateService;
import barcodeview.BarcodeViewListeners;

/**
 * The shared barcode hub: holds the running update service and the payload it last showed, for the
 * barcode views to draw.
 */
public class BarcodeHub {
    private static final BarcodeHub INSTANCE = new BarcodeHub();

    private volatile BarcodeUpdateService service;
    private volatile byte[] payload;

    public static BarcodeHub getInstance() {
        return INSTANCE;
    }

    public void setService(BarcodeUpdateService service) {
        this.service = service;
        if (service == null) {
            payload = null;
        }
    }

    public void showPayload(byte[] payload) {
        this.payload = payload;
        BarcodeViewListeners.getInstance().showPayload(payload);
    }

    public byte[] getPayload() {
        return payload;
    }
}
