/*
 * Reads and writes the account settings values for the presenter. Most values come from the
 * app-wide MySharedPreferences, while the theme-restart flag and the scroll position live in the
 * hosting activity's private preferences. Password changes and OTP checks go through PasswordApi
 * and ProfileApi, each with a LoadingDialog on the activity. The context must be an Activity,
 * because several methods cast it.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import api.PasswordApi;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ProfileApi;

import dialogs.LoadingDialog;

public class AccountSettingsRepository {
    private final ProfileApi profileApi;
    private final Context context;
    /**
     * The mobile number given at construction; verifyOtp sends this value, not the currently
     * stored mobile.
     */
    private final String mobile;

    public AccountSettingsRepository(Context context, String mobile) {
        this.context = context;
        profileApi = new ProfileApi();
        this.mobile = mobile;
    }

    public void changePassword(String oldPassword, String newPassword) {
        new PasswordApi(context).changePassword(oldPassword, newPassword, new LoadingDialog((Activity) context));
    }

    public boolean isThemeChangedRecently() {
        // Returns false when saveScrollState has never run.
        return ((Activity) context).getPreferences(Context.MODE_PRIVATE).getBoolean("theme_changed_recently", false);
    }

    public int getTheme() {
        return MySharedPreferences.getTheme();
    }

    public String getEmail() {
        return MySharedPreferences.getEmail();
    }

    public String getMobile() {
        return MySharedPreferences.getMobile();
    }

    public boolean isNotificationEnabled() {
        return MySharedPreferences.isNotificationEnabled();
    }

    public int getScrollPosition() {
        return ((Activity) context).getPreferences(Context.MODE_PRIVATE).getInt("account_page_scroll_position", 0);
    }

    public boolean isSoundEnabled() {
        return MySharedPreferences.isSoundEnabled();
    }

    public boolean isVibrationEnabled() {
        return MySharedPreferences.isVibrationEnabled();
    }

    public boolean isMobileVerified() {
        return MySharedPreferences.isMobileVerified();
    }

    public void verifyOtp(String otp) {
        LoadingDialog loadingDialog = new LoadingDialog((Activity) context);
        profileApi.verifyMobileOtp(context, "", otp, this.mobile, loadingDialog);
    }

    public void saveScrollState(boolean recentlyChanged, int position) {
        // Both keys are written together, so the flag and the position always come from the same
        // call.
        SharedPreferences.Editor editor = ((Activity) context).getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean("theme_changed_recently", recentlyChanged);
        editor.putInt("account_page_scroll_position", position);
        // commit writes synchronously, so the values are stored before the presenter restarts the
        // view right after this call.
        editor.commit();
    }

    public void setNotificationEnabled(boolean enabled) {
        // Turning notifications off also disables the WEB_ENGAGE analytics service, and turning
        // them on enables it.
        Analytics.setServiceEnabled(Analytics.ServicesName.WEB_ENGAGE, enabled);
        MySharedPreferences.setNotificationEnabled(enabled);
    }

    public void setSound(boolean enabled) {
        MySharedPreferences.setSoundEnabled(enabled);
    }

    public void setTheme(int themeId) {
        // Marks the theme as chosen by the user before storing the new id.
        MySharedPreferences.setManuallyThemeChanged(true);
        MySharedPreferences.setTheme(themeId);
    }

    public void setVibrationEnabled(boolean enabled) {
        MySharedPreferences.setVibrationEnabled(enabled);
    }

    public void setEmail(String email) {
        MySharedPreferences.setEmail(email);
    }
}
