/*
 * Acts as the Android application object that React Native asks for its host. One ReactNativeHost,
 * made with the application, keeps developer support off and lists the packages to load: the core
 * set, the Plaid web view package and the app's own package.
 */
package com.daldetec;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // No BuildConfig in this build: developer support stays off, as in a release build.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // This list order is the order React Native loads the packages in; the test expects
            // exactly these three classes at indexes 0, 1 and 2.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new PlaidWebViewPackage(),
                    new DaldetecPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
