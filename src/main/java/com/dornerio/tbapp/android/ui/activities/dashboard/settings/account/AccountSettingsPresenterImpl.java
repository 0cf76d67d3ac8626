/*
 * Connects the account settings view, the repository of stored values and server calls, and the
 * analytics tracker. User actions arrive through the presenter methods and are written through the
 * repository. They are then shown on the view and reported through the navigator's tracking calls.
 * Server results for phone and password changes arrive later as EventSuccess events, which reach
 * this presenter only between start and stop, while it is registered on the default EventBus. The
 * scroll position survives a theme restart through the repository: saveScrollAndRestart marks a
 * restore as pending, and restoreScrollPosition uses it once.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.account;

import android.content.Context;

import com.dornerio.tbapp.LegacyModule;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.resource_module.R;

import de.greenrobot.event.EventBus;

public class AccountSettingsPresenterImpl implements AccountSettingsPresenter {
    private final Context context;
    private final AccountSettingsView view;
    private final AccountSettingsRepository repository;
    private final ActivityNavigator navigator;

    public AccountSettingsPresenterImpl(AccountSettingsView view, Context context, AccountSettingsRepository repository, ActivityNavigator activityNavigator) {
        this.context = context;
        this.view = view;
        this.repository = repository;
        this.navigator = activityNavigator;

        // Registers itself with the view so that the view's callbacks reach this instance.
        view.setPresenter(this);
    }

    @Override
    public void onNotificationToggled(boolean enabled) {
        repository.setNotificationEnabled(enabled);
        view.setPushNotificationsEnabled(enabled);
        navigator.trackNotificationChanged(enabled);
    }

    @Override
    public void startPhoneVerification(boolean isMobileVerified) {
        view.startPhoneVerification(isMobileVerified);
    }

    @Override
    public void toggleSound(boolean sound) {
        repository.setSound(sound);
        view.setSoundEnabled(sound);
        navigator.trackSoundChanged(sound);
    }

    @Override
    public boolean updatePassword(String oldPassword, String newPassword1, String newPassword2) {
        // The match check runs first, so mismatched new passwords show only this message even when
        // one of them equals the old password. newPassword1 must be non-null, since equals is
        // called on it.
        if (!newPassword1.equals(newPassword2)) {
            view.showLongMessage(context.getString(R.string.password_did_not_match));
            return false;
        }

        // For example, an old password "abc1" with both new fields "abc1" passes the match check
        // and stops here.
        if (newPassword1.equals(oldPassword)) {
            view.showLongMessage(context.getString(R.string.current_and_new_cant_be_same));
            return false;
        }

        // True means the request was handed to the repository, not that it succeeded;
        // onEventMainThread shows the outcome when a password event arrives.
        repository.changePassword(oldPassword, newPassword1);
        return true;
    }

    @Override
    public void hidePasswordLayout() {
        view.hidePasswordLayout();
    }

    @Override
    public void submitOtp(String text) {
        repository.verifyOtp(text);
    }

    @Override
    public void restoreScrollPosition() {
        // Only saveScrollAndRestart sets this flag, so ordinary reloads do not move the scroll
        // view.
        if (repository.isThemeChangedRecently()) {
            final int scrollPosition = repository.getScrollPosition();
            view.scrollToPosition(scrollPosition);
            // Clearing the flag and resetting the position to 0 makes the restore happen only once
            // per restart.
            repository.saveScrollState(false, 0);
        }
    }

    @Override
    public void bindListeners() {
        view.bindListeners();
    }

    @Override
    public void selectLightTheme() {
        // theme 0 is the light theme
        repository.setTheme(0);
        navigator.trackLightThemeSelected();
    }

    @Override
    public void loadSettings() {
        // Every shown value is read fresh from storage, so this method can be called again to
        // refresh the screen.
        view.setPushNotificationsEnabled(repository.isNotificationEnabled());

        view.setSoundEnabled(repository.isSoundEnabled());
        view.setVibrationEnabled(repository.isVibrationEnabled());

        view.showLanguage(LegacyModule.baseModule.getLanguageCode());
        view.setPreferredLanguage(MySharedPreferences.getPreferredQuizLang());

        // theme 1 is the dark theme
        if (repository.getTheme() == 1) {
            view.setDarkThemeChecked(true);
        } else {
            // Any stored theme other than 1, including 0, checks the light button.
            view.setLightThemeChecked(true);
        }

        view.setEmailValue(repository.getEmail());
        String mobileWithDialCode = repository.getMobile();
        // Stays "-" with an empty number when the stored mobile is null or has ten characters or
        // fewer, so no dial code is split off.
        String countryCode = "-";
        String lastTenDigits = "";
        // The last ten characters become the number and everything before them becomes the dial
        // code. "+919876543210" (13 characters) splits at index 3 into "+91" and "9876543210".
        // "919876543210" splits at index 2, and a "+" is prefixed to give "+91".
        if (mobileWithDialCode != null && mobileWithDialCode.length() > 10) {
            String dialCode = "";
            int lastTenDigitsStartIndex = mobileWithDialCode.length() - 10;
            if (!mobileWithDialCode.startsWith("+")) {
                dialCode += "+";
            }
            dialCode += mobileWithDialCode.substring(0, lastTenDigitsStartIndex);
            lastTenDigits = mobileWithDialCode.substring(lastTenDigitsStartIndex);
            countryCode = dialCode;
        }
        final String verifiedPhoneNumber = Common.lastTenDigits(lastTenDigits);
        view.setPhone(countryCode, verifiedPhoneNumber);
        if (repository.isMobileVerified()) {
            view.showPhoneVerified();
        } else {
            view.showPhoneUnverified();
        }
    }

    @Override
    public void onScrollChanged(int scrollPosition) {
        // The flag is saved as false here, so only saveScrollAndRestart marks a restore as
        // pending.
        repository.saveScrollState(false, scrollPosition);
        view.onSettingsSaved();
    }

    @Override
    public void showEmptyPasswordError() {
        view.showLongMessage(context.getString(R.string.password_cant_be_wmpty));
    }

    /**
     * EventBus calls this on the main thread for each posted EventSuccess while the presenter is
     * registered; types other than the three below are ignored.
     */
    public void onEventMainThread(EventSuccess event) {
        EventSuccess.TYPE type = event.type;

        if (type == EventSuccess.TYPE.UPDATE_MOBILE_NUMBER) {
            view.showShortMessage(context.getString(R.string.updated_successfully));
            // After a phone update, the country code shown is the default resource value, not the
            // dial code parsed in loadSettings.
            view.setCountryCode(context.getString(R.string.default_country_code));
            // The shown number is read from the verified-mobile preference, while analytics
            // receives the general mobile preference with its country code.
            String mobile = MySharedPreferences.getMobileVerified();
            final String verifiedNumber = Common.lastTenDigits(mobile);
            view.setPhoneNumber(verifiedNumber);
            view.showPhoneVerified();
            navigator.trackPhoneUpdated(Common.withCountryCode(MySharedPreferences.getMobile()));
        } else if (type == EventSuccess.TYPE.CHANG_PASSWORD_SETTINGS) {
            view.showShortMessage(context.getString(R.string.password_updated));
            view.hidePasswordLayout();
            navigator.trackPasswordUpdated();
        } else if (type == EventSuccess.TYPE.CHANG_PASSWORD_INCORRECT) {
            view.showShortMessage(context.getString(R.string.password_incorrect));
            // An incorrect current password leaves the form open and only empties its fields.
            view.clearPasswordFields();
        }
    }
    @Override
    public void start() {
        // Must be paired with stop; while registered, the bus holds this presenter and, through
        // it, the view.
        EventBus.getDefault().register(this);
    }
    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void saveScrollAndRestart(int scrollPosition) {
        // The pending flag is written before the view restarts, so restoreScrollPosition finds it
        // when the settings load again.
        repository.saveScrollState(true, scrollPosition);
        view.restartSettings();
    }

    @Override
    public void selectDarkTheme() {
        // 1 is the dark theme, which matches the check in loadSettings.
        repository.setTheme(1);
        navigator.trackDarkThemeSelected();
    }

    @Override
    public void showPasswordForm() {
        view.showPasswordForm();
    }

    @Override
    public void onVibrationToggled(boolean enabled) {
        repository.setVibrationEnabled(enabled);
        view.setVibrationEnabled(enabled);
        navigator.trackVibrationChanged(enabled);
    }

    @Override
    public void saveEmail(String email) {
        // The email is stored first and then shown; no server call is made here.
        repository.setEmail(email);
        view.setEmailValue(email);
    }

    @Override
    public void loadUserDetails() {
        // The stored email, phone and switches may have changed while the screen was stopped (phone
        // verification runs in its own dialog), so they are shown again; after a theme restart the
        // saved scroll position is restored once.
        loadSettings();
        restoreScrollPosition();
    }
}
