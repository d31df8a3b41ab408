/*
 * Stand-in for AndroidX's splash-screen library (core-splashscreen, served only by Google's
 * repository), under the obfuscated names the app calls: c_2.b.a(activity) installs the splash
 * screen, c(condition) keeps it on screen while the condition holds. This host draws no splash,
 * so the condition is only kept.
 */
package B;

import android.app.Activity;

public final class c_2 {

    /** The keep-on-screen condition. */
    public interface d_2 {
        boolean a();
    }

    public static final class b {

        private b() { }

        public static c_2 a(Activity activity) {
            return new c_2();
        }
    }

    private d_2 condition;

    private c_2() { }

    public void c(d_2 condition) {
        this.condition = condition;
    }
}
