/*
 * An image view that scales its barcode to fit, centered, keeping its aspect ratio.
 */
package barcodeview;

import android.content.Context;
import android.widget.ImageView;

/** Shows the barcode image. */
public class BarcodeView extends ImageView {
    public BarcodeView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
