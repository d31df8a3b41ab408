/*
 * Shows an image code as a still bitmap, with no animation, through the image view's own bitmap.
 */
package app.codeview;

import android.content.Context;
import android.graphics.Bitmap;

public class AnimatedImageView extends AnimatedCodeView {
    public AnimatedImageView(Context context) {
        super(context);
    }

    @Override
    public void setVelnoRio(Bitmap code) {
        setImageBitmap(code);
    }
}
