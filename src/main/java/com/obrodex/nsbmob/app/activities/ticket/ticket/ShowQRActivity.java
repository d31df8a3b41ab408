/*
 * Shows a ticket's data as a full-size QR code on a full-brightness screen, and closes when
 * tapped. onCreate reads the payload from the "qrCodeData" extra and raises the window brightness
 * to maximum. It encodes the payload with ZXing into a square bit matrix, copies that into a
 * black-and-white bitmap, and hides the inherited header's QR button. onDestroy hands brightness
 * control back to the system, and a tap on the frame finishes the activity.
 */
package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.obrodex.nsbmob.app.R;

public class ShowQRActivity extends TicketControllRoot implements
        View.OnClickListener {

    private float originalBrightness;
    private static final BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;

    @Override
    protected final void showQrCode() {
        // This screen already shows the QR code
    }

    private String qrData = "http://railway.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_qr_code_view);

        Intent intent = getIntent();
        // Replaces the field's initial value; if the extra is absent this is null and the encode
        // step below fails into its catch block.
        qrData = intent.getStringExtra("qrCodeData");

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        originalBrightness = lp.screenBrightness;
        // 1.0f is the maximum window brightness.
        lp.screenBrightness = 1.0f;
        getWindow().setAttributes(lp);

        View mFrameHolder = findViewById(R.id.animationFrame);
        // This runs before layout, so the width is normally still 0 and the fallback below
        // supplies the size.
        int mFrameHolderWidth = mFrameHolder.getWidth();
        mFrameHolder.setOnClickListener(this);
        mFrameHolder.setClickable(true);

            if(mFrameHolderWidth==0){
                int dimensionInDp = 300;
                // Converts 300 dp to pixels for the current density, e.g. 600 px at density 2.0,
                // so the code is requested as a 600 x 600 matrix.
                mFrameHolderWidth = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dimensionInDp,
                        getResources().getDisplayMetrics());
            }

            MultiFormatWriter writer = new MultiFormatWriter();
            try {
                // Passing the same value for width and height keeps the code square; any encoding
                // or bitmap failure is only printed, leaving the image view empty.
                BitMatrix bitMatrix = writer.encode(qrData, barcodeFormat, mFrameHolderWidth, mFrameHolderWidth, null);
                int widthBit = bitMatrix.getWidth();
                int heightBit = bitMatrix.getHeight();
                // Render the bit matrix as black and white pixels
                int[] pixels = new int[widthBit * heightBit];
                for (int y = 0; y < heightBit; y++) {
                    // Pixels are stored row by row, so with width 600 the module at x=5, y=2 lands
                    // at index 2*600+5 = 1205.
                    int offset = y * widthBit;
                    for (int x = 0; x < widthBit; x++) {
                        pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(widthBit, heightBit, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, widthBit, 0, 0, widthBit, heightBit);
                ((ImageView) findViewById(R.id.image_view)).setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        View actionBar = findViewById(R.id.actionbar_qr);
        // Hides the QR button, because showQrCode does nothing on this screen.
        actionBar.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // -1f is the window-brightness value meaning no override, so the user's system brightness
        // applies again.
        lp.screenBrightness = -1f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

}
