/*
 * Stand-in for com.truecaller.android.sdk.clients.callVerification.RequestPermissionHandler
 * (Truecaller SDK 2.x, not served here): the runtime permissions that call verification needs,
 * and the answer the user gave to the request for them.
 */
package com.truecaller.android.sdk.clients.callVerification;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionHandler {
    private final List<String> permissions;
    private final List<String> deniedPermissions = new ArrayList<>();

    public RequestPermissionHandler(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public List<String> getPermissions() {
        return new ArrayList<>(permissions);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        deniedPermissions.clear();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
    }

    public List<String> getDeniedPermissions() {
        return new ArrayList<>(deniedPermissions);
    }
}
