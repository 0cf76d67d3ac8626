package com.dornerio.tbapp.userprofile.edit

import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The profile editor: it hosts app.profile.edit.EditProfileFragment, which reads "scroll_down"
 * from this screen's intent (the dashboard also passes "dashboard_navigation").
 */
class EditProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.profile.edit.EditProfileFragment"
        private const val FRAGMENT_TAG = "EditProfileFragment"
    }
}
