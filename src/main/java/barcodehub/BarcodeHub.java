package barcodehub;

import app.barcode.BarcodeUpdateService;
import barcodeview.BarcodeViewListeners;

/**
 * The shared barcode hub: holds the running update service and hands the payloads it shows to the
 * barcode views.
 */
public class BarcodeHub {
    private static final BarcodeHub INSTANCE = new BarcodeHub();

    private volatile BarcodeUpdateService service;

    public static BarcodeHub getInstance() {
        return INSTANCE;
    }

    public void setService(BarcodeUpdateService service) {
        this.service = service;
    }

    public void showPayload(byte[] payload) {
        BarcodeViewListeners.getInstance().showPayload(payload);
    }

    /** Shows the running service's last payload again, as when a view attaches. */
    public void replayLastPayload() {
        BarcodeUpdateService service = this.service;
        if (service != null) {
            service.replayLastPayload();
        }
    }
}
