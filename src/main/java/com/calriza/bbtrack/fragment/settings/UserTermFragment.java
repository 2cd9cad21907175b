/*
 * Page that loads the terms of use into a WebView each time its view is created. webView is
 * assigned by the generated binding, so loadTermsPage can only run after ButterKnife.bind.
 */
package com.calriza.bbtrack.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.calriza.bbtrack.R;

public class UserTermFragment extends Fragment {
    WebView webView;

    private void loadTermsPage() {
        String url = "http://terms.example/term-of-use.html";
        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_term, container, false);
        ButterKnife.bind(this, view);
        // Called after binding so that webView is set; every recreation of the view loads the page
        // again.
        loadTermsPage();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
