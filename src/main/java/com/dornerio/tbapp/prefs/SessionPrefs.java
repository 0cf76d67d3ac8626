package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.tbapp.models.vault.SavedTest;
import com.dornerio.tbapp.models.vault.SavedTestMetaData;
import com.google.gson.Gson;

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
    private static final String SAVED_TEST_PREFIX = "saved_test_";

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
        return prefs.edit().putStringSet(SAVED_TESTS_KEY, ids).remove(SAVED_TEST_PREFIX + id).commit();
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

    /**
     * Keeps the test (as JSON, with the time it was saved) and adds its id to the saved ids.
     */
    public static boolean saveTest(SavedTest savedTest) {
        String id = savedTest.getTest().id;
        if (id == null) return false;
        Set<String> ids = savedTestIds();
        ids.add(id);
        String json = new Gson().toJson(new SavedTestMetaData(savedTest.getTest(), System.currentTimeMillis()));
        return prefs.edit().putStringSet(SAVED_TESTS_KEY, ids).putString(SAVED_TEST_PREFIX + id, json).commit();
    }

    /**
     * The saved tests kept by saveTest; ids saved without their test are left out.
     */
    public static ArrayList<SavedTestMetaData> getSavedTests() {
        ArrayList<SavedTestMetaData> tests = new ArrayList<>();
        Gson gson = new Gson();
        for (String id : savedTestIds()) {
            String json = prefs.getString(SAVED_TEST_PREFIX + id, null);
            if (json != null) tests.add(gson.fromJson(json, SavedTestMetaData.class));
        }
        return tests;
    }
}
