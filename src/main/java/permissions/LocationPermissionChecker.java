package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Whether the app may still ask for the coarse location permission, and the asking itself. Once
 * asked, it asks again only while the system would still show the request (the user has not
 * chosen "don't ask again").
 */
public class LocationPermissionChecker {

    private static final String PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String PREFS = "location_permission";
    private static final String KEY_ASKED = "asked";
    private static final int REQUEST_CODE = 4301;

    private final Activity activity;

    public LocationPermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    /** True while the permission is not granted and the app has not been told to stop asking. */
    public boolean isAllowed() {
        if (isGranted()) return false;
        boolean asked = prefs().getBoolean(KEY_ASKED, false);
        return !asked || ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION);
    }

    /**
     * Asks for the permission when it is not granted: always when force is set, otherwise only
     * while {@link #isAllowed()}.
     */
    public void check(boolean force) {
        if (isGranted()) return;
        if (force || isAllowed()) {
            prefs().edit().putBoolean(KEY_ASKED, true).apply();
            ActivityCompat.requestPermissions(activity, new String[]{PERMISSION}, REQUEST_CODE);
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }
}
