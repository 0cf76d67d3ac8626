/*
 * Binds the settings fragment's tab layout and view pager fields from the inflated view, and fails
 * if either required id is missing or has the wrong type. unbind sets both fields back to null. It
 * works only once: the stored target is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dornerio.tbapp.R;
import butterknife.internal.Utils;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        target.tlSettingsTab = Utils.findRequiredViewAsType(source, R.id.tl_settings_tab, "field 'tlSettingsTab'", TabLayout.class);
        target.vpSettings = Utils.findRequiredViewAsType(source, R.id.vp_settings, "field 'vpSettings'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlSettingsTab = null;
        target.vpSettings = null;
    }
}
