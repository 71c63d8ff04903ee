/*
 * Bridges JavaScript analytics calls to the Segment Android library. setupWithConfiguration builds
 * a client with the Localytics integration and installs it as the process-wide singleton.
 * identify, track, screen and reset fetch that instance through Analytics.with, so setup should
 * run before them for those calls to use the configured key. The event methods first copy each
 * entry of a JavaScript map into a Traits or Properties object.
 */
package com.daldetec;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.segment.analytics.android.integrations.localytics.LocalyticsIntegration;

import java.util.HashMap;

public final class RNSegment extends ReactContextBaseJavaModule {

    private Activity mActivity = null;
    private Application mApplication = null;
    private ReactApplicationContext reactContext = null;

    public RNSegment(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mActivity = mActivity;
        this.mApplication = mApplication;
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void setupWithConfiguration(String apiKey, Boolean debug) {
        try {
            Analytics analytics = new Analytics.Builder(reactContext, apiKey)
                    .use(LocalyticsIntegration.FACTORY)
                    .logLevel(debug ? Analytics.LogLevel.VERBOSE : Analytics.LogLevel.NONE)
                    .build();
            // Segment throws IllegalStateException if the singleton is set a second time; the
            // catch swallows it, so a repeated setup keeps the first client.
            Analytics.setSingletonInstance(analytics);

        } catch (IllegalStateException e) {
        }
    }

    @ReactMethod
    public void identify(String userID, ReadableMap traits, ReadableMap options) {

        // The iterator yields the keys and toHashMap yields the converted values of the same map,
        // so every key has a matching entry in values.
        ReadableMapKeySetIterator iter = traits.keySetIterator();

        Traits segmentTraits = new Traits();
        HashMap<String, Object> values = traits.toHashMap();
        // Values keep their JavaScript type: strings, numbers, booleans, maps and arrays.
        while (iter.hasNextKey()) {

            String key = iter.nextKey();

            Object val = values.get(key);
            // For example, {name: 'A', age: 30} becomes traits name = "A" and age = 30.0, because
            // JavaScript numbers arrive as Double.
            segmentTraits.putValue(key, val);
        }

        Analytics.with(reactContext).identify(userID, segmentTraits, null);
    }

    @ReactMethod
    public void track(String screenName, ReadableMap properties, ReadableMap options) {

        ReadableMapKeySetIterator iter = properties.keySetIterator();

        Properties segmentProperties = new Properties();
        HashMap<String, Object> values = properties.toHashMap();
        // Same conversion as in identify.
        while (iter.hasNextKey()) {

            String key = iter.nextKey();

            Object val = values.get(key);
            segmentProperties.putValue(key, val);

        }

        Analytics.with(reactContext).track(screenName, segmentProperties, null);
    }

    @ReactMethod
    public void screen(String screenName, ReadableMap properties, ReadableMap options) {

        ReadableMapKeySetIterator iter = properties.keySetIterator();

        Properties segmentProperties = new Properties();
        HashMap<String, Object> values = properties.toHashMap();
        while (iter.hasNextKey()) {

            String key = iter.nextKey();

            Object val = values.get(key);
            segmentProperties.putValue(key, val);

        }

        // The category is null, so the screen is recorded by name alone, together with the copied
        // properties.
        Analytics.with(reactContext).screen(null, screenName, segmentProperties, null);
    }

    @ReactMethod
    public void reset() {
        // Clears the stored user identity and traits, so later events carry no user id until
        // identify runs again.
        Analytics.with(reactContext).reset();
    }

    @Override
    public String getName() {
        return "RNSegment";
    }

}
