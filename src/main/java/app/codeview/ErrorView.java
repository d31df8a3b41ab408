/*
 * A text view, dark red with a white "!" centered in it, that takes the place of a code that can't
 * be shown.
 */
package app.codeview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Shown when the code can't be shown. */
public class ErrorView extends TextView {
    public ErrorView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xB0, 0x20, 0x20));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("!");
    }
}
