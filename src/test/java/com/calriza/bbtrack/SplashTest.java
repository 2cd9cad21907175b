package com.calriza.bbtrack;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.calriza.bbtrack.activty.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launcherShowsContinue() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.calriza.bbtrack");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Button button = splash.findViewById(R.id.buttonContinue);
        assertEquals("Continue", button.getText().toString());
    }
}
