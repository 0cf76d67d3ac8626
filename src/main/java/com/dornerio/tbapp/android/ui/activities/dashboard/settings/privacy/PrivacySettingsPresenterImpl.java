/*
 * Connects the privacy view to stored preferences and to analytics. loadSettings copies the three
 * stored values into the view. Each toggle handler saves the new value, redraws the view with it
 * and logs a click event, in that order.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.privacy;

public class PrivacySettingsPresenterImpl implements PrivacySettingsPresenter {

    private final PrivacySettingsView view;
    private final PrivacyPrefs prefs;
    private final PrivacyAnalytics analytics;

    public PrivacySettingsPresenterImpl(PrivacySettingsView view,
                                        PrivacyPrefs prefs,
                                        PrivacyAnalytics analytics) {
        this.view = view;
        this.prefs = prefs;
        this.analytics = analytics;
        // Hands itself to the view during construction, so the view can reach it without another
        // setup call.
        view.setPresenter(this);
    }

    @Override
    public void onSoundToggled(boolean isChecked) {
        prefs.setSoundEnabled(isChecked);
        view.setSoundEnabled(isChecked);
        analytics.trackSoundToggle(isChecked);
    }

    @Override
    public void bindListeners() {
        // Delegates back to the view, which owns the widgets the listeners attach to.
        view.bindListeners();
    }

    @Override
    public void loadSettings() {
        view.setNotificationEnabled(prefs.isNotificationEnabled());
        view.setSoundEnabled(prefs.isSoundEnabled());
        view.setVibrateEnabled(prefs.isVibrateEnabled());
    }

    @Override
    public void onVibrateToggled(boolean isChecked) {
        prefs.setVibrateEnabled(isChecked);
        view.setVibrateEnabled(isChecked);
        analytics.trackVibrateToggle(isChecked);
    }

    @Override
    public void onNotificationToggled(boolean isChecked) {
        prefs.setNotificationEnabled(isChecked);
        view.setNotificationEnabled(isChecked);
        analytics.trackNotificationToggle(isChecked);

    }

    /**
     * start and stop do no work here; they satisfy BasePresenter.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
