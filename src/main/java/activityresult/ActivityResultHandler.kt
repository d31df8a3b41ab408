package activityresult

import android.app.Activity
import android.content.Intent
import android.util.Log

import java.lang.ref.WeakReference

/**
 * The React Native shell's activity results: MainActivity attaches itself when created and hands
 * on every result it gets. Nothing in the app waits for a result yet, so a result is only logged
 * with the activity it came back to.
 */
object ActivityResultHandler {
    private var activity: WeakReference<Activity>? = null

    @JvmStatic
    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("ActivityResult", "Result $resultCode for request $requestCode in ${activity?.get()}: $data")
    }
}
