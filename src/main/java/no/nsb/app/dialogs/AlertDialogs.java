package no.nsb.app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.R;

/**
 * The app's dialogs: builders with a title and a message, a loading dialog, and the links they
 * lead to.
 */
public class AlertDialogs {

    /** A dialog builder with the given title and message; an empty one is left out. */
    public static AlertDialog.Builder createDialog(String title, String message, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        if (message != null && !message.isEmpty()) {
            builder.setMessage(message);
        }
        return builder;
    }

    /** A dialog that can't be cancelled, with a spinner and the message (a default one when null). */
    public static AlertDialog.Builder createLoadingDialog(String message, Activity activity, Context context) {
        LinearLayout layout = new LinearLayout(activity);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        return createDialog(null, message != null ? message : context.getString(R.string.loading), activity)
                .setView(layout)
                .setCancelable(false);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            NSBApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NSBApplication.getContext().startActivity(intent);
    }
}
