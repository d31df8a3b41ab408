/*
 * Lets the three display callbacks be called from any thread by posting each one to the UI thread
 * of the Activity that activitySupplier returns; CodeView's own handling then runs there. Attach
 * and detach are reported to viewListener, so a hub can add or drop this view as a listener. Both
 * fields must be set before use: a callback with no supplier, or an attach or detach with no
 * listener, throws NullPointerException.
 */
package app.codeview;

import app.activity.ActivitySupplier;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

public class ThreadSafeCodeView extends CodeView {

    private ViewAttachListener viewListener;

    private ActivitySupplier activitySupplier;

    public ThreadSafeCodeView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * These helpers call the superclass versions, so the posted work runs CodeView's display logic
     * instead of re-entering the overrides below and posting again.
     */
    private void clearBase() {
        super.onNoCode();
    }

    private void setDataBase(byte[] resource, int version) {
        super.onCodeReady(resource, version);
    }

    private void showErrorBase() {
        super.onUnsupported();
    }

    @Override
    public void onUnsupported() {
        // When the supplier returns null, the callback is dropped and the view stays as it was.
        Activity activity = activitySupplier.get();

        if (activity != null) {
            activity.runOnUiThread(this::showErrorBase);
        }
    }

    @Override
    public void onNoCode() {
        Activity activity = activitySupplier.get();

        if (activity != null) {
            activity.runOnUiThread(this::clearBase);
        }
    }

    @Override
    public void onCodeReady(byte[] resource, int version) {
        Activity activity = activitySupplier.get();

        if (activity != null) {
            // The byte array reference is captured and read later on the UI thread, not at the
            // moment of this call.
            activity.runOnUiThread(() -> setDataBase(resource, version));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        viewListener.onViewAttached(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        viewListener.onViewDetached(this);
    }

    public void setActivitySupplier(ActivitySupplier activitySupplier) {
        this.activitySupplier = activitySupplier;
    }

    public void setViewListener(ViewAttachListener viewListener) {
        this.viewListener = viewListener;
    }

    public interface ViewAttachListener {
        void onViewDetached(CodeView codeView);
        void onViewAttached(CodeView codeView);
    }
}
