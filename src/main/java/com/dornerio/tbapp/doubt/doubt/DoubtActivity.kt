/*
 * Hosts a single doubt screen. The launcher stores a DoubtBundle under "doubt_bundle". Both
 * onCreate and onNewIntent call init, which reads that extra and adds a DoubtFragment into
 * R.id.container. If the extra is missing, nothing is added and the container stays empty.
 */
package com.dornerio.tbapp.doubt.doubt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import doubt2.DoubtFragment
import app.toast.FragmentHelper

class DoubtActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.doubt_activity)
        init()
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        init()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The fade pair is applied after the default back handling has popped or finished.
        overridePendingTransition(
            com.dornerio.tbapp.resource_module.R.anim.fade_in,
            com.dornerio.tbapp.resource_module.R.anim.fade_out
        )
    }

    private fun init() {
        showDoubtFragment()
        initViewModel()
    }

    private fun initViewModel() {
    }

    private fun showDoubtFragment() {
        // The fragment is tagged with its class name, so the same key is used on every init.
        intent.getParcelableExtra<DoubtBundle>("doubt_bundle")?.let { doubtBundle ->
            FragmentHelper.addFragment(this, R.id.container, DoubtFragment.newInstance(doubtBundle), DoubtFragment::class.java.name)
        }
    }

    companion object Launcher {

        fun start(context: Context?, doubtBundle: DoubtBundle) {
            val intent = Intent(context, DoubtActivity::class.java)
            intent.putExtra("doubt_bundle", doubtBundle)
            // With a null context the intent is built but never started.
            context?.startActivity(intent)
        }
    }
}
