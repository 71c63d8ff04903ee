/*
 * Builds the app's own native modules for React Native: each createNativeModules call makes a new
 * AppState and RNSegment bound to the given context, in that order. The JavaScript module and view
 * manager lists come back empty.
 */
package com.daldetec;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

/**
 * Contributes the app's native modules and no view managers or JavaScript modules.
 */
class DaldetecPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Callers may pick modules by position; the test takes index 1 as RNSegment.
        return Arrays.<NativeModule>asList(
                new AppState(reactContext),
                new RNSegment(reactContext)
        );
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Arrays.asList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.asList();
    }
}
