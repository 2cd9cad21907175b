/*
 * Assigns UserTermFragment.webView from the layout, throwing if R.id.webView is absent or is not a
 * WebView.
 */
package com.calriza.bbtrack.fragment.settings;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;

public class UserTermFragment_ViewBinding implements Unbinder {
    public UserTermFragment_ViewBinding(UserTermFragment target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
    }
}
