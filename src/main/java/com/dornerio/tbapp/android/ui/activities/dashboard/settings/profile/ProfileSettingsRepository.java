/*
 * Stores and reads profile fields for the settings screen. Values are written to the
 * "local_shared_preference" file under key names defined on ProfileSettingsFragment, then copied
 * into MySharedPreferences by the push methods. Those read the value back from the file, so each
 * save must come before its push. The version label is built here, and server calls go through
 * ProfileApi. updateProfile records which field changed before sending the request body.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.content.Context;

import app.install.DataCallback;
import app.utils2.TextHelper;

import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.events.EventGsonConstants;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ProfileApi;

import java.util.HashMap;
import java.util.Set;

import unnamed.AppHolder;

/**
 * File responsibility:
 * - Handle all preference and data access operations
 * - Manage SharedPreferences and API calls
 * - No UI logic, no Android views
 */
public class ProfileSettingsRepository {

    /**
     * Used for the version name and API calls; preference access goes through AppHolder's
     * application context instead.
     */
    private final android.content.Context context;
    private final ProfileApi profileApi;

    public ProfileSettingsRepository(android.content.Context context) {
        this.context = context;
        this.profileApi = new ProfileApi();
    }

    // SharedPreferences operations
    public String getAppPreference() {
        // Returns the category held by MySharedPreferences, not the one in the local preference
        // file.
        return MySharedPreferences.getCategory();
    }

    public String getCategory() {
        // This reads educationKey, the same key saveCategory writes and pushCategoryToPrefs
        // copies, so those three must change together.
        android.content.SharedPreferences sharedPreferences = AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE);
        return sharedPreferences.getString(ProfileSettingsFragment.educationKey, null);
    }

    public Set<String> getEducationSet() {
        android.content.SharedPreferences sharedPreferences = AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE);
        // Reads the education set under categoryKey; pushEducationToPrefs reads the same key, so
        // both must change together. Returns null when nothing is stored.
        return sharedPreferences.getStringSet(ProfileSettingsFragment.categoryKey, null);
    }

    public String getSavedDob() {
        return MySharedPreferences.getDob();
    }

    public String getSavedName() {
        return MySharedPreferences.getName();
    }

    public String getSavedPin() {
        return MySharedPreferences.getPin();
    }

    public String getRecentUpdatedField() {
        android.content.SharedPreferences preferences = AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE);
        // Returns an empty string when no update has been recorded yet.
        return preferences.getString("recent_updated_field", "");
    }

    public void saveRecentUpdatedField(HashMap<String, String> inputMap) {
        android.content.SharedPreferences.Editor editor = AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).edit();
        // Only one key is recorded, by precedence: name, then pincode, dob, education, category. A
        // map holding both name and dob records the name. A map with none of these keys writes
        // nothing, so the previous value stays.
        if (inputMap.containsKey(ProfileSettingsFragment.nameKey)) {
            editor.putString("recent_updated_field", ProfileSettingsFragment.nameKey);
        } else if (inputMap.containsKey(ProfileSettingsFragment.pincodeKey)) {
            editor.putString("recent_updated_field", ProfileSettingsFragment.pincodeKey);
        } else if (inputMap.containsKey(ProfileSettingsFragment.dobKey)) {
            editor.putString("recent_updated_field", ProfileSettingsFragment.dobKey);
        } else if (inputMap.containsKey(ProfileSettingsFragment.educationKey)) {
            editor.putString("recent_updated_field", ProfileSettingsFragment.educationKey);
        } else if (inputMap.containsKey(ProfileSettingsFragment.categoryKey)) {
            editor.putString("recent_updated_field", ProfileSettingsFragment.categoryKey);
        }
        // commit writes synchronously on the calling thread, so a read straight after sees the
        // value.
        editor.commit();
    }

    public String getVersionText() {
        StringBuilder sb = new StringBuilder();
        // Uses the plain "Version: " prefix only when normalizeSpaces turns both literals into
        // their capitalised forms; otherwise it builds a prefix from the normalized literals
        // separated by spaces. Either way the version name from DateUtils3 follows, for example
        // "Version: " + name.
        if(TextHelper.Companion.normalizeSpaces("prod").equals("Prod") && TextHelper.Companion.normalizeSpaces("release").equals("Release")){
            sb.append("Version: ");
        } else {
            sb.append(TextHelper.Companion.normalizeSpaces("rbigradebProd"));
            sb.append(" ");
            sb.append(TextHelper.Companion.normalizeSpaces("release"));
            sb.append(" ");
        }
        sb.append(DateUtils3.getVersionName(context));
        return sb.toString();
    }

    // SharedPreferences save operations
    public void saveCategory(String category) {
        android.content.SharedPreferences.Editor editor = AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).edit();
        editor.putString(ProfileSettingsFragment.educationKey, category);
        editor.commit();
    }

    public void saveDob(String dob) {
        android.content.SharedPreferences.Editor editor = AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).edit();
        editor.putString(ProfileSettingsFragment.dobKey, dob);
        editor.commit();
    }

    public void saveName(String name) {
        android.content.SharedPreferences.Editor editor = AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).edit();
        editor.putString(ProfileSettingsFragment.nameKey, name);
        editor.commit();
    }

    public void savePincode(String pincode) {
        android.content.SharedPreferences.Editor editor = AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).edit();
        editor.putString(ProfileSettingsFragment.pincodeKey, pincode);
        editor.commit();
    }

    // Push to MySharedPreferences operations
    public void pushCategoryToPrefs() {
        // When a key is absent, category and dob are pushed as null, while name and pincode are
        // pushed as empty strings.
        MySharedPreferences.setCategory(AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).getString(ProfileSettingsFragment.educationKey, null));
    }

    public void pushEducationToPrefs() {
        MySharedPreferences.setDegrees(AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).getStringSet(ProfileSettingsFragment.categoryKey, null));
    }

    public void pushNameToPrefs() {
        MySharedPreferences.setName(AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).getString(ProfileSettingsFragment.nameKey, ""));
    }

    public void pushPincodeToPrefs() {
        MySharedPreferences.setPincode(AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).getString(ProfileSettingsFragment.pincodeKey, ""));
    }

    public void pushDobToPrefs() {
        MySharedPreferences.setDob(AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).getString(ProfileSettingsFragment.dobKey, null));
    }

    // API operations
    public void syncProfile() {
        // Both callbacks are empty, so neither the fetched constants nor an error has any effect
        // here.
        profileApi.fetchConstants(context, new DataCallback<EventGsonConstants>() {
            @Override
            public void onSuccess(EventGsonConstants data) {
            }

            @Override
            public void onError(int statusCode, String message) {
            }
        });
    }

    public void updateProfile(HashMap<String, String> body) {
        // The field is recorded before the request is sent, so it is marked even when the request
        // then fails.
        saveRecentUpdatedField(body);
        profileApi.updateProfileSilently(context, body, LoadingInterface.DUMMY);
    }
}
