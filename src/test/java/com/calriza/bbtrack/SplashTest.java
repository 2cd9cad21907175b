/*
 * Checks two things about SplashActivity under Robolectric: launched by a launcher intent it shows
 * a Continue button, and while alive it holds exactly one registered broadcast receiver, which it
 * releases when destroyed.
 */
package com.calriza.bbtrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.calriza.bbtrack.activty.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launcherShowsContinue() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.calriza.bbtrack");
        // setup() runs the activity through create, start and resume, so the layout is inflated
        // before the button is looked up.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Button button = splash.findViewById(R.id.buttonContinue);
        assertEquals("Continue", button.getText().toString());
    }

    @Test
    public void screenLetsGoOfItsReceiverWhenDestroyed() {
        // Counting before setup lets the check ignore receivers that other code has already
        // registered on the application.
        int before = receivers();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(before + 1, receivers());
        splash.destroy();
        assertEquals(before, receivers());
    }

    private static int receivers() {
        // Counts the receivers registered on the application context as Robolectric records them.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
    }
}
