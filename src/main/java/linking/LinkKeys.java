package linking;

import com.obrodex.nsbmob.app.R;

/**
 * Resource ids of the React Native shell's deep links.
 */
public final class LinkKeys {

    /** The URI scheme that the app's links start with. */
    public static final int uriPrefix = R.string.uri_prefix;

    private LinkKeys() { }
}
