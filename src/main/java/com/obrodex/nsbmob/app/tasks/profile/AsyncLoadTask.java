package com.obrodex.nsbmob.app.tasks.profile;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * A background load of a logged-in screen, cancelled when the screen pauses.
 */
public abstract class AsyncLoadTask extends AsyncTask<Bundle, Void, Object> {
}
