/*
 * Hosts the React Native root component that JavaScript registers as daldetec.
 */
package com.daldetec;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "daldetec";
    }
}
