/* Stand-in for React Native's ThemedReactContext under the obfuscated name that Kotlin callers use (see com.facebook.react.ReactApplication). */
package com.facebook.react.uimanager

typealias m0 = ThemedReactContext
