/*
 * Lists the app's own native bridge modules for React Native and adds no view managers.
 */
package com.vy

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.obrodex.nsbmob.app.reactnative.CalendarManager
import com.obrodex.nsbmob.app.reactnative.NSBNativeBridge
import com.vy.bridge.PushBridge
import com.obrodex.nsbmob.app.reactnative.UserAuthentication
import com.vy.utils.ConsentsUtil
import com.vy.vipps.VippsBridge

class MainPackage : ReactPackage {
	/**
	 * A new instance of each module is built for the given context every time this is called.
	 */
	override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
		listOf(
			NSBNativeBridge(reactContext),
			UserAuthentication(reactContext),
			CalendarManager(reactContext),
			VippsBridge(reactContext),
			PushBridge(reactContext),
			ConsentsUtil(reactContext),
		)

	/**
	 * No native UI components are registered.
	 */
	override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
		emptyList()
}
