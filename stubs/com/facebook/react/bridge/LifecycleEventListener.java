/* Stand-in for React Native's LifecycleEventListener (see com.facebook.react.ReactApplication): told when the host activity resumes, pauses or goes. */
package com.facebook.react.bridge;

public interface LifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
