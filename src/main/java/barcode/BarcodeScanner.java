package barcode;

import barcodeview.BarcodeInspectionView;

/** Turns barcode payloads into the image its view shows. */
public interface BarcodeScanner {
    void attachView(BarcodeInspectionView view);

    void onPayload(byte[] payload);
}
