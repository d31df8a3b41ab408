/*
 * Keeps one shared hub that collects attached code views and relays each display callback to every
 * one of them in registration order. Views add and remove themselves through the attach listener
 * methods. The list is guarded by synchronizing on the hub, and deliveries run while that lock is
 * held. When a view attaches, the controller, if one is set, is asked to runState.
 */
package app.codeview;

import velnorio.CodeDisplayCallback;
import velnorio.VelnoRioController;

import java.util.ArrayList;
import java.util.List;

/**
 * The ViewListenerHub is a bridging mechanism to keep track of the
 * attached views and relays the codes from the code controller
 * to the registered views.
 */
public class ViewListenerHub implements ThreadSafeCodeView.ViewAttachListener, CodeDisplayCallback {

    private static final ViewListenerHub INSTANCE = new ViewListenerHub();

    /**
     * Raw list holding the attached CodeViews; each entry is cast to CodeDisplayCallback when a
     * callback is relayed.
     */
    private List listeners = new ArrayList<>();

    private VelnoRioController controller;

    public static ViewListenerHub getInstance() {
        return INSTANCE;
    }

    @Override
    public void onUnsupported() {
        synchronized (this) {
            for (Object objListener : listeners) {
                CodeDisplayCallback listener = (CodeDisplayCallback) objListener;

                listener.onUnsupported();
            }
        }
    }

    @Override
    public void onNoCode() {
        synchronized (this) {
            for (Object objListener : listeners) {
                CodeDisplayCallback listener = (CodeDisplayCallback) objListener;

                listener.onNoCode();
            }
        }
    }

    @Override
    public void onViewDetached(CodeView codeView) {
        synchronized (this) {
            listeners.remove(codeView);
        }
    }

    @Override
    public void onViewAttached(CodeView codeView) {
        // Only the add is locked; runState is called outside the lock. Attaching the same view
        // twice adds it twice, so it gets each callback twice until two detaches remove both
        // entries.
        synchronized (this) { listeners.add(codeView); }

        // A local copy keeps the null check and the call on the same controller even if
        // setController runs in between.
        VelnoRioController vc = controller;

        if (vc != null) {
            vc.runState();
        }
    }

    @Override
    public void onCodeReady(byte[] data, int version) {
        synchronized (this) {
            for (Object listener : listeners) {
                ((CodeDisplayCallback) listener).onCodeReady(data, version);

            }
        }
    }

    public void setController(VelnoRioController controller) {
        this.controller = controller;
    }
}
