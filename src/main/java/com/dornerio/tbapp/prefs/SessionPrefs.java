package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Static wrapper over the preferences file "SessionPrefs": the ids of the tests the student saved
 * for later, and the clearing of the onboarding flags that "TestbookPrefs" holds. init must run
 * before any other method.
 */
public class SessionPrefs {

    private static final String SAVED_TESTS_KEY = "saved_test_ids";

    private static SharedPreferences prefs;
    private static SharedPreferences appPrefs;

    /**
     * Only the first call opens the files; later calls are ignored.
     */
    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SessionPrefs", Context.MODE_PRIVATE);
            appPrefs = context.getSharedPreferences("TestbookPrefs", Context.MODE_PRIVATE);
        }
    }

    private static Set<String> savedTestIds() {
        // A copy, since the set that getStringSet returns must not be changed.
        return new HashSet<>(prefs.getStringSet(SAVED_TESTS_KEY, new HashSet<>()));
    }

    public static ArrayList<String> getSavedTestIds() {
        return new ArrayList<>(savedTestIds());
    }

    public static boolean removeSavedTest(String id) {
        Set<String> ids = savedTestIds();
        ids.remove(id);
        return prefs.edit().putStringSet(SAVED_TESTS_KEY, ids).commit();
    }

    public static boolean isTestSaved(String id) {
        return id != null && savedTestIds().contains(id);
    }

    public static boolean isSavedOffline(String id) {
        return isTestSaved(id);
    }

    public static boolean isBookmarked(String id) {
        return isTestSaved(id);
    }

    /**
     * Removes the onboarding flags, so the next start shows onboarding again.
     */
    public static void clearOnboardingState() {
        appPrefs.edit()
                .remove("user_onboarding_completed")
                .remove("new_user_signup")
                .remove("opened_first_time_onboarding")
                .apply();
    }
}
