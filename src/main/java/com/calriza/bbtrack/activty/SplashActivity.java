/*
 * Chooses the first real screen from the stored token; a saved token is copied into ApiConstants
 * so later calls carry it.
 */
package com.calriza.bbtrack.activty;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import app.data.remote.config.ApiConstants;

import com.calriza.bbtrack.R;

/**
 * First screen. Continue opens the main screen when a token is stored, else the login screen.
 */
public class SplashActivity extends BaseActivity {
    Button buttonContinue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    public void OnClicked(View view) {
        // null means no saved login; the key must match the Token key LoginActivity writes.
        String token = PreferenceManager.getDefaultSharedPreferences(this).getString("Token", null);
        if (token != null) {
            ApiConstants.token = token;
            startActivity(new Intent(this, MainActivity.class));
        } else
            startActivity(new Intent(this, LoginActivity.class));
        // Finished so back from the next screen exits instead of returning here.
        finish();
    }
}
