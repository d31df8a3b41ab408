/*
 * Stand-in for React Native's default activity delegate, under the obfuscated name the app uses
 * (see com.facebook.react.ReactApplication). Whether the new renderer is on makes no difference on
 * this host, which renders nothing.
 */
package p5;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class a_2 extends ReactActivityDelegate {

    public a_2(ReactActivity activity, String mainComponentName, boolean fabricEnabled) {
        super(activity, mainComponentName);
    }
}
