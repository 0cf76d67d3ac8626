/*
 * Actions that the account settings screen forwards to its presenter: toggling notifications,
 * sound and vibration, choosing a theme, editing the email, password and phone, and saving or
 * restoring the scroll position across a restart.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.account;

import com.dornerio.tbapp.base.BasePresenter;

interface AccountSettingsPresenter extends BasePresenter {
    void onNotificationToggled(boolean enabled);

    void onVibrationToggled(boolean enabled);

    void selectLightTheme();

    void selectDarkTheme();

    void loadSettings();

    void startPhoneVerification(boolean isMobileVerified);

    void toggleSound(boolean sound);

    void showPasswordForm();

    void onScrollChanged(int scrollPosition);

    void hidePasswordLayout();

    /**
     * Returns false when the form is rejected locally; true only means that a change request was
     * sent.
     */
    boolean updatePassword(String oldPassword, String newPassword1, String newPassword2);

    void showEmptyPasswordError();

    void submitOtp(String text);

    void restoreScrollPosition();

    void bindListeners();

    void saveScrollAndRestart(int scrollPosition);

    void saveEmail(String email);

    void loadUserDetails();
}
