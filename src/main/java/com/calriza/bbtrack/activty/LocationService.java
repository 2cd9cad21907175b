/*
 * Runs in the foreground once MainActivity starts it: onStartCommand posts the required
 * notification, then registers this service for GPS fixes if fine location is granted. Each fix in
 * onLocationChanged becomes one sendLocation call carrying the shared token, and onDestroy
 * unregisters. Replies and failures are ignored, so a fix whose call fails is not sent again.
 */
package com.calriza.bbtrack.activty;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.config.ApiConstants;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Foreground service that sends each location fix to the backend while location is permitted.
 */
public class LocationService extends Service implements LocationListener {
    private static final String CHANNEL_ID = "location";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Channels exist only from API 26; on older systems NotificationCompat ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Location", NotificationManager.IMPORTANCE_LOW));
        }
        // Must follow startForegroundService quickly or the system stops the app; the notification
        // id must be non-zero.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Sharing your location")
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .build());
        // Without the permission requestLocationUpdates would throw, so the service then stays in
        // the foreground but sends nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // At most one fix about every 10000 ms with no distance threshold; the callbacks come
            // on the main looper because onStartCommand runs there.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, this);
        }
        // After a kill the system restarts the service with a null intent, which is harmless since
        // the intent is never read.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The token is read at send time, so each fix goes out under whatever ApiConstants.token
        // holds at that moment.
        ApiClient.getClient().create(ApiService.class)
                .sendLocation(ApiConstants.token, location.getLatitude(), location.getLongitude())
                .enqueue(new Callback<ApiResponse<ApiResult>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }
}
