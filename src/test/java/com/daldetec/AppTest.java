/*
 * Runs the app's native pieces under Robolectric with no JavaScript runtime. setUp builds a React
 * context over the test application, attaches a deep-stubbed bridge, and pulls the host's package
 * list by reflection. Each test then drives one piece through that shared state: package wiring
 * and module names, app state events on the device event emitter, Segment calls reaching the disk
 * queue, and the Plaid web view loading a source URI.
 */
package com.daldetec;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.*;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.*;
import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays React Native's part: a context over the app, a mocked bridge, the host's own packages. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private Application app;
    private ReactApplicationContext context;
    /**
     * Deep stubs make chained bridge calls return mocks instead of null; the app state test
     * overrides getJSModule for the emitter it checks.
     */
    private CatalystInstance catalyst = mock(CatalystInstance.class, RETURNS_DEEP_STUBS);
    private List<ReactPackage> packages;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        context = new ReactApplicationContext(app);
        // Binding the mocked instance gives modules a bridge to reach JavaScript modules through.
        context.initializeWithInstance(catalyst);
        ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
        // getPackages is protected, so it is reached through the declaring class; invoke still
        // runs the anonymous host's override by normal dispatch.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        packages = (List<ReactPackage>) getPackages.invoke(host);
    }

    @Test
    public void startsDaldetecWithTheThreePackages() {
        assertEquals("daldetec", new MainActivity().getMainComponentName());
        assertEquals(Arrays.asList(MainReactPackage.class, PlaidWebViewPackage.class, DaldetecPackage.class),
                Arrays.asList(packages.get(0).getClass(), packages.get(1).getClass(), packages.get(2).getClass()));
        List<String> names = new ArrayList<>();
        for (NativeModule module : packages.get(2).createNativeModules(context)) {
            names.add(module.getName());
        }
        assertEquals(Arrays.asList("AppStateAndroid", "RNSegment"), names);
    }

    @Test
    public void emitsAppStateChangesAfterItIsCreated() {
        RCTDeviceEventEmitter emitter = mock(RCTDeviceEventEmitter.class);
        // Routes every event the modules send to one mock so the calls can be counted and
        // captured.
        doReturn(emitter).when(catalyst).getJSModule(RCTDeviceEventEmitter.class);
        // Outside the try block createMap is no longer mocked, so all map-building calls must
        // happen inside it.
        try (MockedStatic<Arguments> arguments = mockStatic(Arguments.class)) {
            arguments.when(Arguments::createMap).thenAnswer(invocation -> new JavaOnlyMap());
            // This pause happens before the module exists and must not be emitted; the three
            // expected events come from the resume, pause and destroy that follow.
            context.onHostPause();
            packages.get(2).createNativeModules(context);
            context.onHostResume(null);
            context.onHostPause();
            context.onHostDestroy();
        }
        ArgumentCaptor<Object> params = ArgumentCaptor.forClass(Object.class);
        verify(emitter, times(3)).emit(eq("appStateChange"), params.capture());
        List<String> states = new ArrayList<>();
        for (Object map : params.getAllValues()) {
            states.add(((ReadableMap) map).getString("state"));
        }
        // Trace: resume maps to active, pause to background, destroy to inactive.
        assertEquals(Arrays.asList("active", "background", "inactive"), states);
    }

    @Test
    public void sendsIdentifyTrackScreenAndResetToSegment() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        RNSegment segment = (RNSegment) packages.get(2).createNativeModules(context).get(1);
        segment.setupWithConfiguration("key", false);
        // A second setup with another key must leave the first client in place, since the queue
        // file read below is named "key", not "other".
        segment.setupWithConfiguration("other", false);
        segment.identify("ann", JavaOnlyMap.of("plan", "pro", "age", 30.0), null);
        Traits traits = Analytics.with(app).getAnalyticsContext().traits();
        assertEquals("ann", traits.userId());
        assertEquals("pro", traits.getString("plan"));
        // Numbers come from JavaScript as doubles, so the age is compared as 30.0.
        assertEquals(30.0, traits.get("age"));
        segment.track("Paid", JavaOnlyMap.of("amount", "5"), null);
        segment.screen("Home", JavaOnlyMap.of("tab", "news"), null);
        File queue = new File(app.getDir("segment-disk-queue", 0), "key");
        String events = "";
        // Events are written off the test thread, so the loop idles the main looper and polls the
        // file up to 100 times, 50 ms apart (about five seconds), until the later screen event
        // appears.
        for (int i = 0; i < 100 && !events.contains("Home"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            events = queue.exists() ? new String(Files.readAllBytes(queue.toPath())) : "";
        }
        // These are raw JSON substrings, so the serialized key order and spacing must match
        // exactly.
        assertTrue(events.contains("\"event\":\"Paid\",\"properties\":{\"amount\":\"5\"}"));
        assertTrue(events.contains("\"name\":\"Home\",\"properties\":{\"tab\":\"news\"}"));
        segment.reset();
        // The user id is read again from the shared client after reset; null shows reset cleared
        // it.
        assertNull(Analytics.with(app).getAnalyticsContext().traits().userId());
    }

    @Test
    public void showsPlaidWebViewLoadingItsSource() {
        ViewManager manager = packages.get(1).createViewManagers(context).get(0);
        assertEquals("PlaidWebView", manager.getName());
        // Props are null at creation; the source is applied afterwards through updateProperties,
        // the same call path the UI manager uses.
        WebView view = (WebView) manager.createView(new ThemedReactContext(context, app), null);
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("source", JavaOnlyMap.of("uri", "https://plaid.test/"))));
        // The shadow records the last URL handed to the view for loading.
        assertEquals("https://plaid.test/", shadowOf(view).getLastLoadedUrl());
    }
}
