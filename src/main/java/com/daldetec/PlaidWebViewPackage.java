/*
 * Registers the Plaid web view with React Native. The package supplies no native modules and no
 * JavaScript modules, only one view manager, so the view can be used from JavaScript only once
 * this package is in the app's package list.
 */
package com.daldetec;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

class PlaidWebViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(

        );
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Arrays.asList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new manager instance is created on each call.
        return Arrays.<ViewManager>asList(
                new PlaidWebViewManager()

        );
    }
}
