/*
 * Supplies the settings ViewPager2 with its pages. The profile and account pages get the drawer
 * navigation value in their own arguments bundles, and the pass page gets no arguments.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dornerio.tbapp.android.ui.activities.dashboard.settings.account.AccountSettingsFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile.ProfileSettingsFragment;

/**
 * Three settings pages. Each createFragment call returns a new fragment; the latest one for a
 * position is kept in fragments.
 */
public class SettingsPagerAdapter extends FragmentStateAdapter {

    /**
     * Static, so shared by every instance; it sizes the fragments array and is the item count, so
     * raising it needs a matching case in createFragment.
     */
    private static int pageCount = 3;
    Fragment[] fragments = new Fragment[pageCount];
    String drawerNavigation;

    public SettingsPagerAdapter(FragmentActivity fragmentActivity, String drawerNavigation) {
        super(fragmentActivity);
        this.drawerNavigation = drawerNavigation;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0: {
                // Each page builds its own Bundle, so the profile and account pages never share an
                // arguments object.
                Bundle args = new Bundle();
                args.putString("dashboard_drawer_navigation", drawerNavigation);
                fragments[position] = ProfileSettingsFragment.newInstance(args);
                return fragments[position];
            }
            case 1: {
                Bundle args = new Bundle();
                args.putString("dashboard_drawer_navigation", drawerNavigation);
                fragments[position] = AccountSettingsFragment.newInstance(args);
                return fragments[position];
            }
            // Passing null leaves the pass fragment without arguments, since its newInstance sets
            // arguments only when they are non-null.
            case 2:
                fragments[position] = TBPassSettingsFragment.newInstance(null);
                return fragments[position];
            // Not reached while getItemCount returns 3, since positions then run from 0 to 2.
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

}
