/*
 * Shows one fragment at a time in nav_host_fragment, replacing it on each bottom-navigation pick.
 * LocationService starts at once when fine location is already granted, or only after the user
 * grants it in the permission dialog.
 */
package com.calriza.bbtrack.activty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calriza.bbtrack.R;
import com.calriza.bbtrack.fragment.profile.ProfileFragment;
import com.calriza.bbtrack.fragment.settings.SettingsFragment;
import com.calriza.bbtrack.fragment.talk.TalkFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Main screen: the profile, talk and settings screens in nav_host_fragment, chosen by the bottom
 * navigation. Location is shared once the permission is given.
 */
public class MainActivity extends BaseActivity {
    /**
     * Assigned by MainActivity_ViewBinding; onCreate uses it right after super.onCreate, so
     * binding must be done by then.
     */
    BottomNavigationView navigation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each pick builds a new fragment, so the previous screen's state is not kept; default
        // also covers navigation_profile.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_talk:
                        showFragment(new TalkFragment());
                        return true;
                    case R.id.navigation_settings:
                        showFragment(new SettingsFragment());
                        return true;
                    default:
                        showFragment(new ProfileFragment());
                        return true;
                }
            }
        });
        // Only on first creation; after recreation the fragment manager restores the shown
        // fragment itself, so adding one here would duplicate it.
        if (savedInstanceState == null)
            showFragment(new ProfileFragment());

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            startLocationService();
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked and only the first result is read; an interrupted dialog
        // gives empty arrays, which the length test guards against.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startLocationService();
    }

    private void startLocationService() {
        // On API 26 and later this obliges LocationService to call startForeground soon, which it
        // does first.
        ContextCompat.startForegroundService(this, new Intent(this, LocationService.class));
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever the container held and adds no back-stack entry, so back never
        // returns to the previous tab; commit runs later, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }
}
