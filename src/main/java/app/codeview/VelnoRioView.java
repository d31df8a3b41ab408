package app.codeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a pixel code; it is active while it has one. A started animation blinks the code, so a still copy can be
 * told from the live one; a touch stops the blinking until released.
 */
public class VelnoRioView extends ImageView {
    private static final long BLINK_MILLIS = 500L;
    private boolean active;
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            setAlpha(getAlpha() == 1f ? 0.6f : 1f);
            postDelayed(this, BLINK_MILLIS);
        }
    };

    public VelnoRioView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setVelnoRio(Bitmap code) {
        setImageBitmap(code);
        active = code != null;
    }

    public boolean isActive() {
        return active;
    }

    public void startAnimation() {
        removeCallbacks(blink);
        post(blink);
    }

    public void stopAnimation() {
        removeCallbacks(blink);
        setAlpha(1f);
    }
}
