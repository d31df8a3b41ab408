package sync

import app.util2.StoredPrefs

import com.obrodex.nsbmob.app.NSBApplication
import com.vy.api.Ticket
import com.vy.db.DatabaseOperations
import com.vy.push.FirebaseTokenService

/**
 * Run each time the React Native shell comes to the front: while a customer is logged in, fetches
 * the validation data of the customer's active trips that have none for today, and stores it, as
 * the push message "fetch-validation-data" does. Works off the main thread.
 */
class SyncTask {
    fun execute() {
        if (!StoredPrefs.instance.hasStoredInt()) {
            return
        }
        val context = NSBApplication.getContext()
        Thread {
            val db = DatabaseOperations.getInstance(context)
            val tokens = db.getActiveTrips(StoredPrefs.instance.getStoredInt())
            if (tokens.isNotEmpty()) {
                Ticket.fetchValidationDataForTokens(tokens, FirebaseTokenService.ValidationDataCallback(db))
            }
        }.start()
    }
}
