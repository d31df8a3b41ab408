/*
 * Renders each payload as an Aztec code bitmap, one pixel per module, and hands it back to the
 * attached view. A null payload clears the view's image, and a payload that arrives with no view
 * attached is dropped.
 */
package barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import barcodeview.BarcodeInspectionView;

/**
 * Draws each payload as an Aztec code (bytes carried as ISO-8859-1); no payload clears the view.
 */
public class BarcodeScannerImpl implements BarcodeScanner {
    private volatile BarcodeInspectionView view;

    @Override
    public void attachView(BarcodeInspectionView view) {
        this.view = view;
    }

    @Override
    public void onPayload(byte[] payload) {
        // Reads the volatile field once, so a detach on another thread between the check and the
        // use can't leave a null view.
        BarcodeInspectionView v = view;
        if (v == null) {
            return;
        }
        if (payload == null) {
            v.showBarcode(null);
            return;
        }
        // ISO-8859-1 maps each byte value from 0 to 255 to a single character, so the payload's
        // bytes reach the code unchanged; sizes of 0 keep the matrix at its own size.
        BitMatrix matrix = new AztecWriter().encode(new String(payload, StandardCharsets.ISO_8859_1), BarcodeFormat.AZTEC, 0, 0,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "ISO-8859-1"));
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Scaling the small bitmap up is left to the view, which fits it to its bounds.
        v.showBarcode(bitmap);
    }
}
