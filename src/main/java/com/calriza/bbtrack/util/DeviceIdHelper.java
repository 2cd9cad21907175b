/*
 * Reads ANDROID_ID from secure settings through the context's content resolver on every call;
 * nothing is cached.
 */
package com.calriza.bbtrack.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's ANDROID_ID, sent at registration.
 */
public class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
