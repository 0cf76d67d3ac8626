/*
 * Operations the presenter calls on the account settings screen. They set the switch, theme and
 * language states, and show the email and phone along with the phone's verified state. Others open
 * and close the password form, show short or long messages, scroll, and restart the screen.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.account;

import com.dornerio.tbapp.base_question.BaseAttemptView;

interface AccountSettingsView extends BaseAttemptView<AccountSettingsPresenter> {
    void setPushNotificationsEnabled(boolean enabled);

    void setPreferredLanguage(String savedLanguageCode);

    void setDarkThemeChecked(boolean checked);

    void setLightThemeChecked(boolean checked);

    void showLanguage(String currentLanguageCode);

    void startPhoneVerification(boolean isMobileVerified);

    void showPhoneUnverified();

    void hidePasswordLayout();

    void showLongMessage(String message);

    void setCountryCode(String defaultCountryCode);

    void setPhoneNumber(String verifiedPhoneNumber);

    void showPhoneVerified();

    void setSoundEnabled(boolean enabled);

    void showPasswordForm();

    void bindListeners();

    void onSettingsSaved();

    void scrollToPosition(int currentScrollPosition);

    void restartSettings();

    void showShortMessage(String message);

    void clearPasswordFields();

    void setVibrationEnabled(boolean enabled);

    /**
     * Takes the dial code and the number separately; loadSettings passes "-" as the code when the
     * stored mobile cannot be split.
     */
    void setPhone(String phoneCode, String phoneNumber);

    void setEmailValue(String email);
}
