/*
 * Robolectric tests of the main screen: one checks that each bottom-navigation pick replaces the
 * shown fragment, the other follows location sharing from a denied start, through the grant and
 * service start, to a simulated GPS fix reaching the backend. Each test signs up a fresh user with
 * a new phone, so users never collide.
 */
package com.calriza.bbtrack;

import static com.calriza.bbtrack.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.calriza.bbtrack.activty.LocationService;
import com.calriza.bbtrack.activty.MainActivity;
import com.calriza.bbtrack.fragment.profile.ProfileFragment;
import com.calriza.bbtrack.fragment.settings.SettingsFragment;
import com.calriza.bbtrack.fragment.talk.TalkFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void bottomNavigationSwitchesScreens() throws Exception {
        MainActivity main = startMain(register("Ann", newPhone(), "secret"));
        assertTrue(shown(main) instanceof ProfileFragment);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // setSelectedItemId runs the selection listener just as a tap would.
        navigation.setSelectedItemId(R.id.navigation_talk);
        assertTrue(shown(main) instanceof TalkFragment);
        navigation.setSelectedItemId(R.id.navigation_settings);
        assertTrue(shown(main) instanceof SettingsFragment);
        navigation.setSelectedItemId(R.id.navigation_profile);
        assertTrue(shown(main) instanceof ProfileFragment);
    }

    @Test
    public void locationServiceSendsFixesOnceAllowed() throws Exception {
        String phone = newPhone();
        MainActivity main = startMain(register("Ann", phone, "secret"));
        // Robolectric grants no permission by default, so no service starts and the request goes
        // out instead.
        assertNull(shadowOf(main).getNextStartedService());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // Granted before the callback, because LocationService checks the permission again before
        // registering for fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Calls the result handler directly with request code 1 and result 0, the value of
        // PERMISSION_GRANTED.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        Intent started = shadowOf(main).getNextStartedService();
        // Robolectric records the started service but does not run it, so the test builds it from
        // the recorded intent and runs onStartCommand with flags 0 and startId 1.
        LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.01);
        fix.setLongitude(28.97);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix);
        // sendLocation is asynchronous, so the test polls until the backend records a location for
        // this phone.
        waitUntil(() -> backend().location(phone) != null);
        // Compared within 1e-9 because the coordinates make a round trip through decimal text.
        assertArrayEquals(new double[]{41.01, 28.97}, backend().location(phone), 1e-9);
    }
}
