/*
 * Looks up each account settings view in the inflated layout by resource id and stores it in the
 * matching field of AccountSettingsFragment, then sets all those fields back to null on unbind.
 * The constructor does every lookup in one pass, so the fragment's fields are usable only after it
 * has run with the layout's root view. unbind may succeed only once, and it releases the
 * fragment's hold on its views. Any field that is bound here also needs a matching null assignment
 * in unbind.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.dornerio.tbapp.R;

import butterknife.internal.Utils;

public class AccountSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between binding and unbinding; a null value means the bindings were
     * already cleared.
     */
    private AccountSettingsFragment target;

    /**
     * source must be the root view of the layout. Each lookup fails with an exception when the id
     * is absent or the view has another type, and the quoted field description appears in that
     * error, so a layout missing any of these ids cannot be bound at all.
     */
    public AccountSettingsFragment_ViewBinding(AccountSettingsFragment target, View source) {
        this.target = target;

        // Notification, sound and vibration rows: each row has a switch, a status text and a
        // containing layout.
        target.notifSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification_general_settings, "field 'notifSwitch'", SwitchCompat.class);
        target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.switch_sound_general_settings, "field 'soundSwitch'", SwitchCompat.class);
        target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.switch_vibrate_general_settings, "field 'vibrateSwitch'", SwitchCompat.class);
        target.statusNotif = Utils.findRequiredViewAsType(source, R.id.value_notification_general_settings, "field 'statusNotif'", TextView.class);
        target.statusSound = Utils.findRequiredViewAsType(source, R.id.value_sounds_general_settings, "field 'statusSound'", TextView.class);
        target.statusVibrate = Utils.findRequiredViewAsType(source, R.id.value_vibrate_general_settings, "field 'statusVibrate'", TextView.class);
        target.llSoundSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_sound, "field 'llSoundSettings'", LinearLayout.class);
        target.llVibrateSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_vibrate, "field 'llVibrateSettings'", LinearLayout.class);
        target.llNotificationSettings = Utils.findRequiredViewAsType(source, R.id.settings_general_notification, "field 'llNotificationSettings'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.settings_scroll_view, "field 'scrollView'", ScrollView.class);

        // Account rows: email, password with its change form of three inputs, and phone with
        // country code, number, verified icon and edit icon.
        target.tvEmailValue = Utils.findRequiredViewAsType(source, R.id.value_email_profile_settings, "field 'tvEmailValue'", TextView.class);
        target.tvPasswordValue = Utils.findRequiredViewAsType(source, R.id.tv_value_password_profile_settings, "field 'tvPasswordValue'", TextView.class);
        target.ivEditPasswordButton = Utils.findRequiredViewAsType(source, R.id.img_edit_password_profile_settings, "field 'ivEditPasswordButton'", ImageView.class);
        target.llChangePasswordLayout = Utils.findRequiredViewAsType(source, R.id.ll_change_password_layout, "field 'llChangePasswordLayout'", LinearLayout.class);
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.value_old_password_profile_settings, "field 'etOldPassword'", EditText.class);
        target.etNewPassword1 = Utils.findRequiredViewAsType(source, R.id.value_new_password_1_profile_settings, "field 'etNewPassword1'", EditText.class);
        target.etNewPassword2 = Utils.findRequiredViewAsType(source, R.id.value_new_password_2_profile_settings, "field 'etNewPassword2'", EditText.class);
        target.tvTextCountryCode = Utils.findRequiredViewAsType(source, R.id.value_country_code_profile_settings, "field 'tvTextCountryCode'", TextView.class);
        target.tvTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.value_phone_profile_settings, "field 'tvTextPhoneNumber'", TextView.class);
        target.ivVerifiedPhone = Utils.findRequiredViewAsType(source, R.id.iv_verified_phone, "field 'ivVerifiedPhone'", ImageView.class);
        target.ivEditPhone = Utils.findRequiredViewAsType(source, R.id.img_edit_phone_profile_settings, "field 'ivEditPhone'", ImageView.class);

        target.rbLightTheme = Utils.findRequiredViewAsType(source, R.id.value_theme_light_general_settings, "field 'rbLightTheme'", RadioButton.class);
        target.rbDarkTheme = Utils.findRequiredViewAsType(source, R.id.value_theme_dark_general_settings, "field 'rbDarkTheme'", RadioButton.class);

        // Language rows: current language, preferred language and the text views used to change
        // them.
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.lang_tv, "field 'tvLanguage'", TextView.class);
        target.preferredLangTv = Utils.findRequiredViewAsType(source, R.id.preferred_lang_tv, "field 'preferredLangTv'", TextView.class);
        target.changePreferredLangTv = Utils.findRequiredViewAsType(source, R.id.change_preferred_lang_tv, "field 'changePreferredLangTv'", TextView.class);
        target.tvAltLanguage = Utils.findRequiredViewAsType(source, R.id.alt_lang_tv, "field 'tvAltLanguage'", TextView.class);
        target.tvChangeLanguage = Utils.findRequiredViewAsType(source, R.id.change_lang_tv, "field 'tvChangeLanguage'", TextView.class);

        target.rlPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'rlPasswordLayout'", RelativeLayout.class);
        target.lowResolutionRb = Utils.findRequiredViewAsType(source, R.id.low_resolution_rb, "field 'lowResolutionRb'", RadioButton.class);
        target.mediumResolutionRb = Utils.findRequiredViewAsType(source, R.id.medium_resolution_rb, "field 'mediumResolutionRb'", RadioButton.class);
        target.highResolutionRb = Utils.findRequiredViewAsType(source, R.id.high_resolution_rb, "field 'highResolutionRb'", RadioButton.class);

        // The language container is bound last; like every other lookup, it must exist in the
        // layout.
        target.rlLang = Utils.findRequiredViewAsType(source, R.id.lang_rl, "field 'rlLang'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so that the field can be cleared before the views are
        // released.
        AccountSettingsFragment target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so any later unbind call fails at the check above.
        this.target = null;

        // Every field assigned in the constructor is set back to null here, in the same groups, so
        // the fragment keeps no view references after unbind.
        target.notifSwitch = null;
        target.soundSwitch = null;
        target.vibrateSwitch = null;
        target.statusNotif = null;
        target.statusSound = null;
        target.statusVibrate = null;
        target.llSoundSettings = null;
        target.llVibrateSettings = null;
        target.llNotificationSettings = null;
        target.scrollView = null;

        target.tvEmailValue = null;
        target.tvPasswordValue = null;
        target.ivEditPasswordButton = null;
        target.llChangePasswordLayout = null;
        target.etOldPassword = null;
        target.etNewPassword1 = null;
        target.etNewPassword2 = null;
        target.tvTextCountryCode = null;
        target.tvTextPhoneNumber = null;
        target.ivVerifiedPhone = null;
        target.ivEditPhone = null;

        target.rbLightTheme = null;
        target.rbDarkTheme = null;

        target.tvLanguage = null;
        target.preferredLangTv = null;
        target.changePreferredLangTv = null;
        target.tvAltLanguage = null;
        target.tvChangeLanguage = null;

        target.rlPasswordLayout = null;
        target.lowResolutionRb = null;
        target.mediumResolutionRb = null;
        target.highResolutionRb = null;

        target.rlLang = null;
    }
}
