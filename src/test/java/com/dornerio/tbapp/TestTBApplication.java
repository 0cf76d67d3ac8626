package com.dornerio.tbapp;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

/**
 * The app under Robolectric. A device runs the manifest's start-up provider, which sets WorkManager up,
 * before the application's onCreate; Robolectric runs it after, and makes a new application for each
 * test in one JVM. So WorkManager is set up here first, and let go around onCreate so that the
 * provider's and the next test's set-up find it free (they keep the one instance).
 */
public class TestTBApplication extends TBApplication {
    @Override
    public void onCreate() {
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(this, new Configuration.Builder().build());
        super.onCreate();
        WorkManagerImpl.setDelegate(null);
    }
}
