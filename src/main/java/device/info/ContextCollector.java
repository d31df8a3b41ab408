/*
 * Base for status collectors that keep an Android Context for querying system services.
 */
package device.info;

import android.content.Context;

public abstract class ContextCollector implements StatusCollector {
    protected final Context context;

    public ContextCollector(Context context) {
        this.context = context;
    }
}
