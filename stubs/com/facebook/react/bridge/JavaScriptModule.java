/* Stand-in for React Native's JavaScriptModule (see com.facebook.react.ReactApplication): an interface whose calls go to JavaScript. */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
