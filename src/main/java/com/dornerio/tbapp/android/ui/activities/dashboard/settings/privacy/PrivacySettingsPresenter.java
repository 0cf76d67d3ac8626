/*
 * Actions the privacy screen sends to its presenter: attach listeners, load saved values, and
 * handle each switch's new state.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.privacy;

import com.dornerio.tbapp.base.BasePresenter;

interface PrivacySettingsPresenter extends BasePresenter {

    void onSoundToggled(boolean isChecked);

    void bindListeners();

    void loadSettings();

    void onVibrateToggled(boolean isChecked);

    void onNotificationToggled(boolean isChecked);
}
