package com.daldetec;

import com.facebook.react.views.webview.ReactWebViewManager;

/**
 * React Native's web view, exposed to JavaScript as "PlaidWebView".
 */
class PlaidWebViewManager extends ReactWebViewManager {

    @Override
    public String getName() {
        return "PlaidWebView";
    }
}
