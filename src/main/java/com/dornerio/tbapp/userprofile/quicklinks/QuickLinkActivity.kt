/*
 * Hosts a RecentActivityFragment inside the fragment container of the quick_link_activity layout.
 */
package com.dornerio.tbapp.userprofile.quicklinks

import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.userprofile.R
import app.quicklinks.RecentActivityFragment

class QuickLinkActivity : BaseActivity() {

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.quick_link_activity)

        // Only a fresh start adds the fragment; on recreation the fragment manager restores the
        // existing one, so adding it again would duplicate it.
        if(savedInstanceState == null){
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, RecentActivityFragment.newInstance())
                .commit()
        }

    }

}
