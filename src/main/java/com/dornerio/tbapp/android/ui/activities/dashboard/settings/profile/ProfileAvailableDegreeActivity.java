/*
 * Hosts the degree picker. It sets a container layout and places a ProfileAvailableDegreeFragment
 * in it, passing the launching intent's extras on as the fragment's arguments.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile;

import android.os.Bundle;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;

public class ProfileAvailableDegreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_available_degree);
        Bundle extras = getIntent().getExtras();
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_fragment_container,
                ProfileAvailableDegreeFragment.newInstance(extras)).commit();
    }
}
