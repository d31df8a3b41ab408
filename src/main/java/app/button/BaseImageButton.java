/*
 * Abstract image button whose constructor passes zero as the default style attribute, so defaults
 * come from the given style resource.
 */
package app.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

abstract public class BaseImageButton extends ImageButton {
    public BaseImageButton(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0, defStyleRes);
    }
}
