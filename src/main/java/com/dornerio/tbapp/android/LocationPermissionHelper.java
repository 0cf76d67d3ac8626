/*
 * Runs the runtime permission flow for coarse and fine location on behalf of DashboardActivity.
 * Each request method first checks whether the permission is already held and, if so, calls
 * straight into the activity. If Android says a rationale should be shown, it hands the activity a
 * callback whose proceed asks the system and whose cancel reports the refusal; otherwise it asks
 * the system at once. The activity must forward the system's answer to onLocationPermissionResult
 * with the same request code. That method then picks the granted, permanently refused or
 * refused-for-now branch.
 */
package com.dornerio.tbapp.android;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.PermissionRequest;

final class LocationPermissionHelper {

    // Request code 0 is used for coarse location, 1 for fine location.
    private static final String[] coarsePermissions = { Manifest.permission.ACCESS_COARSE_LOCATION };
    private static final String[] finePermissions   = { Manifest.permission.ACCESS_FINE_LOCATION };

    /**
     * Already granted means the last location is fetched at once; in the rationale branch the
     * system is only asked when the activity later calls proceed on the callback.
     */
    static void requestCoarseLocation(DashboardActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, coarsePermissions)) {
            activity.requestLastLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, coarsePermissions)) {
            activity.proceedWithLocationRequest(new CoarseLocationCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, coarsePermissions, 0);
        }
    }

    static void requestFineLocation(DashboardActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, finePermissions)) {
            activity.initLocationAndViews();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, finePermissions)) {
            activity.onFineLocationRationale(new FineLocationCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, finePermissions, 1);
        }
    }

    /**
     * A denied result with no rationale to show means Android will not ask again, so that case is
     * split from a plain refusal; request codes other than 0 and 1 are ignored.
     */
    static void onLocationPermissionResult(DashboardActivity activity, int requestCode, int[] result) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(result)) {
                activity.requestLastLocation();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, coarsePermissions)) {
                activity.refreshHome();
            } else {
                activity.releaseCallbacks();
            }
        } else if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(result)) {
                activity.initLocationAndViews();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, finePermissions)) {
                activity.onFineLocationGranted();
            } else {
                activity.onFineLocationDenied();
            }
        }
    }

    /**
     * Holds the activity only weakly, so a callback left waiting on the rationale does not keep a
     * finished activity in memory; once the activity is collected, proceed and cancel do nothing.
     */
    private static final class CoarseLocationCallback implements PermissionRequest {
        private final WeakReference<DashboardActivity> activityRef;

        private CoarseLocationCallback(DashboardActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            DashboardActivity activity = this.activityRef.get();
            if(activity == null) { return; }
            ActivityCompat.requestPermissions(activity, coarsePermissions, 0);
        }

        @Override
        public void cancel() {
            DashboardActivity activity = this.activityRef.get();
            if(activity == null) { return; }
            activity.releaseCallbacks();
        }
    }

    /**
     * Works like the coarse callback, but it requests with code 1 and reports a cancel as
     * onFineLocationDenied.
     */
    private static final class FineLocationCallback implements PermissionRequest {
        private final WeakReference<DashboardActivity> activityRef;

        private FineLocationCallback(DashboardActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            DashboardActivity activity = this.activityRef.get();
            if(activity == null) { return; }
            ActivityCompat.requestPermissions(activity, finePermissions, 1);
        }

        @Override
        public void cancel() {
            DashboardActivity activity = this.activityRef.get();
            if(activity == null) { return; }
            activity.onFineLocationDenied();
        }
    }

}
