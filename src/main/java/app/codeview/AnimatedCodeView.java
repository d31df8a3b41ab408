/*
 * Base of the views that show an image code; each subclass decides how setVelnoRio puts the image
 * on screen.
 */
package app.codeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The view for image codes. */
public abstract class AnimatedCodeView extends ImageView {
    protected AnimatedCodeView(Context context) {
        super(context);
    }

    public abstract void setVelnoRio(Bitmap code);
}
