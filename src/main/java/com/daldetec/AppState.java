/*
 * Forwards host activity lifecycle changes to JavaScript as appStateChange events. The constructor
 * registers the module as a lifecycle listener. After that, each pause, resume or destroy callback
 * builds a map with a single state key and emits it through the device event emitter. Pause maps
 * to background, resume to active and destroy to inactive.
 */
package com.daldetec;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public final class AppState extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private View mSplashScreen;

    public AppState(ReactApplicationContext reactContext) {
        super(reactContext);
        // Without this registration none of the three callbacks below would ever run.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostPause() {

        WritableMap params = Arguments.createMap();
        params.putString("state", "background");
        // JavaScript listeners subscribe to appStateChange and read the state field of the
        // payload.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("appStateChange", params);
    }

    @Override
    public void onHostDestroy() {
        WritableMap params = Arguments.createMap();
        params.putString("state", "inactive");
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("appStateChange", params);
    }

    @Override
    public void onHostResume() {
        WritableMap params = Arguments.createMap();
        params.putString("state", "active");
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("appStateChange", params);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name rather than the class name.
        return "AppStateAndroid";
    }


}
