package no.nsb.app.view;

import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.obrodex.nsbmob.app.activities.localoperators.LocalOperatorType;

import no.nsb.app.view.navigation.ActivityRouter;

/**
 * A screen whose content is one React Native component, rendered into the root view that
 * {@link #createRootView()} makes, with the properties of {@link #buildInitialProps()}.
 */
public abstract class ReactNativeBaseActivity extends BottomNavigationActivity {

    private ReactRootView rootView;

    /** The name the component is registered under on the JavaScript side. */
    protected abstract String getMainComponentName();

    protected ReactRootView createRootView() {
        return new ReactRootView(this);
    }

    /** The component's initial properties; none by default. */
    protected Bundle buildInitialProps() {
        return null;
    }

    /** Names the local transport tab after the operator that the screen shows. */
    public void setLocalOperatorType(LocalOperatorType localOperatorType) {
        if (localOperatorType != null) {
            getNavigationItem(ActivityRouter.RUTER).setTitle(localOperatorType.getOperator().getDisplayName());
        }
    }

    protected ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = createRootView();
        rootView.startReactApplication(getReactInstanceManager(), getMainComponentName(), buildInitialProps());
        setContentView(rootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause(this);
    }
}
