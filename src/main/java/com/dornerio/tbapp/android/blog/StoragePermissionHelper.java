/*
 * Asks for external storage write permission before saving a blog post through BlogPostActivity.
 * When the permission is missing, the post's title and link are parked in the static
 * pendingCallback and the system is asked with request code 0. The activity must pass the answer
 * to onStoragePermissionResult, which on a grant replays the save from the parked values.
 */
package com.dornerio.tbapp.android.blog;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {

    private static final String[] storagePermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Only one request is remembered: a second request made before the answer replaces the first,
     * so only the later post is saved.
     */
    private static GrantableRequest pendingCallback;

    static void requestSaveWithPermission(BlogPostActivity activity, String blogTitle, String blogLink) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.saveBlogPost(blogTitle, blogLink);
        } else {
            pendingCallback = new StoragePermissionCallback(activity, blogTitle, blogLink);
            ActivityCompat.requestPermissions(activity, storagePermissions, 0);
        }
    }

    static void onStoragePermissionResult(BlogPostActivity activity, int requestCode, int[] result) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(result)) {
                if (pendingCallback != null) { pendingCallback.grant(); }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                activity.onStoragePermissionPermanentlyDenied();
            } else {
                activity.onStoragePermissionDenied();
            }
            // Cleared after every code-0 answer, granted or not, so the parked post cannot be
            // saved by a later answer.
            pendingCallback = null;
        }
    }

    /**
     * Keeps the activity weakly; if it has been collected, grant, proceed and cancel do nothing.
     */
    private static final class StoragePermissionCallback implements GrantableRequest {
        private final WeakReference<BlogPostActivity> activityRef;
        private final String blogTitle;
        private final String blogLink;

        private StoragePermissionCallback(BlogPostActivity activity, String blogTitle, String blogLink) {
            this.activityRef = new WeakReference<>(activity);
            this.blogTitle = blogTitle;
            this.blogLink = blogLink;
        }

        @Override
        public void proceed() {
            BlogPostActivity activity = this.activityRef.get();
            if(activity == null) { return; }
            ActivityCompat.requestPermissions(activity, storagePermissions, 0);
        }

        @Override
        public void grant() {
            BlogPostActivity activity = this.activityRef.get();
            if(activity == null) { return; }
            activity.saveBlogPost(this.blogTitle, this.blogLink);
        }

        @Override
        public void cancel() {
            BlogPostActivity activity = this.activityRef.get();
            if(activity == null) { return; }
            activity.onStoragePermissionDenied();
        }
    }

}
