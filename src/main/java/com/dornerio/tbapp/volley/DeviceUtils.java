package com.dornerio.tbapp.volley;

import android.content.Context;
import android.provider.Settings;

/**
 * What the APIs send about the device.
 */
public class DeviceUtils {
    private DeviceUtils() {
    }

    /** The device's Android id; null without a context. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
