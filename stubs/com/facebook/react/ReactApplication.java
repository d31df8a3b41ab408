/*
 * Stand-in for React Native's Android runtime, which no registry serves at the version the app uses.
 * It is a host runtime only: no JavaScript runs; native modules are created and looked up for real.
 */
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
