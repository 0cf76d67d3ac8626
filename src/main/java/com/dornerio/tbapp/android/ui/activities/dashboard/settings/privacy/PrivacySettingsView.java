/*
 * Calls the presenter makes on the privacy screen: show each switch's state and attach the
 * widgets' listeners.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.privacy;

import com.dornerio.tbapp.base_question.BaseAttemptView;

interface PrivacySettingsView extends BaseAttemptView<PrivacySettingsPresenter> {

    void setSoundEnabled(boolean b);

    void bindListeners();

    void setNotificationEnabled(boolean b);

    void setVibrateEnabled(boolean b);
}
