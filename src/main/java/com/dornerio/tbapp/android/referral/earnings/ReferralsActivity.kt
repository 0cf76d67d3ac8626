/*
 * Shows the referral earnings screen by putting a ReferralFragment inside the shared
 * fragment-container layout and building a ReferralPresenter for it. onCreate sets the layout and
 * then calls setupActionBar, which sets the title and back action and then calls initFragment, so
 * the fragment is attached only after the action bar is set up.
 */
package com.dornerio.tbapp.android.referral.earnings

import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.repo.repositories.ReferralRepository
import com.dornerio.tbapp.resource_module.R
import features.ReferralPresenter
import app.toast.FragmentHelper
import referral.ReferralFragment

class ReferralsActivity : BaseActivity() {

    companion object {

    }

    /**
     * Sets the earnings title with an empty second text, makes the back action call onBackPressed,
     * and then attaches the fragment.
     */
    private fun setupActionBar() {

        val subtitle = getString(R.string.earnings_title)

        FragmentHelper.setupActionBar(this, subtitle, "") {
            onBackPressed()
        }
        initFragment()
    }

    private fun initFragment() {
        val manager = supportFragmentManager
        // After the activity is recreated, the fragment manager may already hold the earlier
        // fragment; reusing it avoids adding a second copy to the same container.
        var fragment = manager.findFragmentById(com.dornerio.tbapp.doubt.R.id.frameLayout) as ReferralFragment?

        if (fragment == null) {
            fragment = ReferralFragment.create()
            FragmentHelper.addFragment(this, com.dornerio.tbapp.doubt.R.id.frameLayout, fragment)
        }

        // A new presenter is built on every call and is not kept in a field, so the activity holds
        // no reference to it.
        ReferralPresenter(this, ReferralRepository.getInstance(), fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.dornerio.tbapp.ui.R.layout.activity_fragment_container)

        setupActionBar()
    }
}
