package com.calriza.bbtrack;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.remote.config.ApiConstants;
import app.data.remote.host.BackendStandIn;

import com.calriza.bbtrack.activty.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine, which has no device: Robolectric hosts the app, the backend
 * stand-in runs on a loopback port, and the launcher screen's visible text is printed.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ApiConstants.baseUrl = new BackendStandIn().url();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Screen: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println((view instanceof android.widget.Button ? "[" : "") + ((TextView) view).getText()
                    + (view instanceof android.widget.Button ? "]" : ""));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
