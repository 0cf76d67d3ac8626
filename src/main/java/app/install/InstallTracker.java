/*
 * Reports an app install to the server as a POST to "/app-install" carrying the device id, medium,
 * referrer and an optional extra id. A success removes the stored "install_api" key, and a network
 * error stores the URL under it so resendPendingInstall can try again later. Emulators and x86
 * devices send nothing and clear the key instead.
 */
package app.install;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ApiClient;
import com.dornerio.tbapp.volley.DeviceUtils;
import com.dornerio.tbapp.volley.GsonGetRequest;

import java.util.HashMap;

public class InstallTracker extends ApiClient {

    private void sendInstallRequest(final String url) {
        // installs on emulators and x86 devices are not reported
        if (isX86Device() || isEmulator()) {
            // Clearing the key here stops a stored URL from being retried again on such a device.
            MySharedPreferences.removeKey("install_api");
            return;
        }
        GsonGetRequest<EventSuccessSimpleGson> request = new GsonGetRequest<>(Request.Method.POST, url, EventSuccessSimpleGson.class,
                new Response.Listener<EventSuccessSimpleGson>() {
                    @Override
                    public void onResponse(EventSuccessSimpleGson eventSuccessSimpleGson) {
                        MySharedPreferences.removeKey("install_api");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Saving the exact URL means a later resend repeats the same query without
                        // rebuilding it.
                        MySharedPreferences.setInstallApi(url);
                    }
                });

        request.setRetryPolicy(eventManager);
        RequestManager.queue.add(request);
    }

    private boolean isEmulator() {
        // Any one of these Build fingerprint, model or manufacturer matches is enough to treat the
        // device as an emulator.
        boolean qemu = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion");
        if (qemu) {
            return true;
        }
        // Falls back to a generic brand paired with a generic device name, or a product named
        // "google_sdk".
        boolean result = Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic");
        result |= "google_sdk".equals(Build.PRODUCT);
        return result;
    }

    private boolean isX86Device() {
        // Reads the os.version system property, which is null-checked before the substring test.
        String os_version = System.getProperty("os.version");
        return (os_version != null) && (os_version.contains("x86"));
    }

    public void trackInstall(Context context, String tapfiliateId, final String referrer) {
        String deviceId = DeviceUtils.getDeviceId(context);
        // Without a device id no request is sent and nothing is stored.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Double-brace initialisation creates an anonymous HashMap subclass whose initializer
        // captures deviceId and referrer.
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put("deviceId", deviceId);
                put("medium", "android");
                put("referrer", referrer);
            }
        };
        if (tapfiliateId != null) {
            params.put("tapfiliateId", tapfiliateId);
        }
        final String url = buildUrl("/app-install", params);
        sendInstallRequest(url);
    }

    /**
     * Resends the URL saved by the last failed attempt; another failure stores it again, and a
     * success removes it.
     */
    public void resendPendingInstall() {
        String url = MySharedPreferences.getInstallApi();
        sendInstallRequest(url);
    }

}
