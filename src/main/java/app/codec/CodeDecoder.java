package app.codec;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Pixel codes: the data's bits, most significant first, row by row in the smallest square that holds
 * them; a set bit is black.
 */
public final class CodeDecoder {
    private CodeDecoder() {
    }

    public static Bitmap decode(byte[] data, int version) {
        int bits = data.length * 8;
        int side = Math.max(1, (int) Math.ceil(Math.sqrt(bits)));
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int i = 0; i < bits; i++) {
            if ((data[i / 8] & (0x80 >>> (i % 8))) != 0) {
                bitmap.setPixel(i % side, i / side, Color.BLACK);
            }
        }
        return bitmap;
    }
}
