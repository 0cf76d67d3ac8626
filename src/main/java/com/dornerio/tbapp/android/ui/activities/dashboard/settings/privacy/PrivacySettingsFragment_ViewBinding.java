/*
 * Binds the fragment's nine view fields to views found by id in an inflated layout, and clears
 * them again on unbind. Utils.findRequiredViewAsType fails when a view is missing or has the wrong
 * type, and the description string names the field in that error.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.privacy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class PrivacySettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind, so null here means the bindings are already
     * gone.
     */
    private PrivacySettingsFragment target;

    public PrivacySettingsFragment_ViewBinding(PrivacySettingsFragment target, View source) {
        this.target = target;

        target.notifSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification_general_settings, "field 'notifSwitch'", SwitchCompat.class);
        target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.switch_sound_general_settings, "field 'soundSwitch'", SwitchCompat.class);
        target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.switch_vibrate_general_settings, "field 'vibrateSwitch'", SwitchCompat.class);
        target.statusNotif = Utils.findRequiredViewAsType(source, R.id.value_notification_general_settings, "field 'statusNotif'", TextView.class);
        target.statusSound = Utils.findRequiredViewAsType(source, R.id.value_sounds_general_settings, "field 'statusSound'", TextView.class);
        target.statusVibrate = Utils.findRequiredViewAsType(source, R.id.value_vibrate_general_settings, "field 'statusVibrate'", TextView.class);
        target.llSoundSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_sound, "field 'llSoundSettings'", LinearLayout.class);
        target.llVibrateSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_vibrate, "field 'llVibrateSettings'", LinearLayout.class);
        target.llNotificationSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_notification, "field 'llNotificationSettings'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PrivacySettingsFragment target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released once the layout is gone. After this, any
        // access to them from the fragment throws NullPointerException.
        target.notifSwitch = null;
        target.soundSwitch = null;
        target.vibrateSwitch = null;
        target.statusNotif = null;
        target.statusSound = null;
        target.statusVibrate = null;
        target.llSoundSettings = null;
        target.llVibrateSettings = null;
        target.llNotificationSettings = null;
    }
}
