/*
 * Shows three privacy switches and keeps them in step with stored preferences through a presenter.
 * onCreate builds the presenter once with PrivacyPrefs and PrivacyAnalytics. onCreateView binds
 * the views, then asks the presenter to attach listeners and load saved values, which calls back
 * into this fragment's setters. A tap on a row or a switch reads the switch's new checked state
 * and hands it to the presenter, which saves it, updates the view and logs an event.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.resource_module.R;

import app.events2.EventFailure;

public class PrivacySettingsFragment extends BaseFragment
        implements View.OnClickListener, PrivacySettingsView {

    @BindView(R.id.value_notification_general_settings)
    TextView statusNotif;
    @BindView(R.id.value_sounds_general_settings)
    TextView statusSound;
    @BindView(R.id.value_vibrate_general_settings)
    TextView statusVibrate;
    @BindView(R.id.switch_notification_general_settings)
    SwitchCompat notifSwitch;
    @BindView(R.id.switch_sound_general_settings)
    SwitchCompat soundSwitch;
    @BindView(R.id.switch_vibrate_general_settings)
    SwitchCompat vibrateSwitch;
    @BindView(R.id.settings_general_sound)
    LinearLayout llSoundSettings;
    @BindView(R.id.settings_general_vibrate)
    LinearLayout llVibrateSettings;
    @BindView(R.id.settings_general_notification)
    LinearLayout llNotificationSettings;


    /**
     * Created in onCreate, and it must be non-null before onCreateView and the lifecycle hooks,
     * which call it without checks.
     */
    private PrivacySettingsPresenter presenter;

    public PrivacySettingsFragment() {
    }

    /**
     * Left empty: the presenter constructor calls this, but the field is assigned directly in
     * onCreate instead.
     */
    @Override
    public void setPresenter(PrivacySettingsPresenter presenter) {

    }

    private void onVibrateClick(View v) {
        // The switch has already toggled itself by the time its click listener runs, so isChecked
        // holds the new state.
        boolean isSwitchOn = vibrateSwitch.isChecked();
        presenter.onVibrateToggled(isSwitchOn);
    }


    @Override
    public void setSoundEnabled(boolean isEnabled) {
        // The label text is fixed and only the switch reflects the value. setChecked does not fire
        // click listeners, so loading settings does not save or log them again.
        statusSound.setText(getString(R.string.sound));
        soundSwitch.setChecked(isEnabled);
    }

    @Override
    public void bindListeners() {
        // Row taps go to onClick below, which forwards each one to the matching switch.
        llSoundSettings.setOnClickListener(this);
        llVibrateSettings.setOnClickListener(this);
        llNotificationSettings.setOnClickListener(this);

        notifSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSwitchOn = notifSwitch.isChecked();
                presenter.onNotificationToggled(isSwitchOn);
            }
        });


        soundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSwitchOn = soundSwitch.isChecked();
                presenter.onSoundToggled(isSwitchOn);
            }
        });

        vibrateSwitch.setOnClickListener(v -> onVibrateClick(v));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // performClick toggles the switch and runs its click listener, so a row tap takes the same
        // path as a tap on the switch itself. Ids that match no row are ignored.
        if (id == com.dornerio.tbapp.R.id.settings_general_sound) {
            soundSwitch.performClick();

        } else if (id == com.dornerio.tbapp.R.id.settings_general_vibrate) {
            vibrateSwitch.performClick();

        } else if (id == com.dornerio.tbapp.R.id.settings_general_notification) {
            notifSwitch.performClick();


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an existing presenter if onCreate runs again on this instance.
        if (presenter == null) {
            presenter = new PrivacySettingsPresenterImpl(this,
                    new PrivacyPrefs(getActivity()),
                    new PrivacyAnalytics(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_privacy_settings, container, false);
        ButterKnife.bind(this, view);

        // Views must be bound before listeners are attached and values are loaded, since both
        // steps touch the bound fields.
        presenter.bindListeners();
        presenter.loadSettings();

        return view;
    }

    public void onEvent(EventFailure eventFailure) {
        // Records the failure's error with Crashlytics, and nothing else on this screen reacts to
        // it.
        FirebaseCrashlytics.getInstance().recordException(eventFailure.error);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void setNotificationEnabled(boolean isEnabled) {
        statusNotif.setText(getString(R.string.allow_push_notifications));
        notifSwitch.setChecked(isEnabled);
    }

    @Override
    public void setVibrateEnabled(boolean isEnabled) {
        statusVibrate.setText(getString(R.string.vibrations));
        vibrateSwitch.setChecked(isEnabled);
    }
}
