/*
 * Shows a QuickSolvedDoubtFragment for the DoubtBundle passed under "doubt_bundle". The fragment
 * sits beneath an action-bar toolbar titled with R.string.similar_doubt. init sets the toolbar
 * before adding the fragment. The fragment is tagged with DoubtFragment.getTag(), not with its own
 * class name.
 */
package com.dornerio.tbapp.doubt.doubt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import doubt2.DoubtFragment
import doubt2.QuickSolvedDoubtFragment
import app.toast.FragmentHelper
import app.utils.UiHelper
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.resource_module.R

class QuickSolvedDoubtActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dornerio.tbapp.doubt.R.layout.quick_solved_doubt_activity)
        init()
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        init()
    }

    override fun onBackPressed() {
        // When the fragment back stack is not empty, super.onBackPressed pops a fragment instead
        // of finishing. The title is restored first for the screen that remains.
        if(supportFragmentManager.backStackEntryCount > 0) {
            setupToolbar(R.string.similar_doubt)
        }
        super.onBackPressed()
        // The fade also runs when only a fragment was popped.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun init() {
        setupToolbar(R.string.similar_doubt)
        showDoubtFragment()
        initViewModel()
    }

    private fun initViewModel() {
    }

    private fun showDoubtFragment() {
        intent.getParcelableExtra<DoubtBundle>("doubt_bundle")?.let { doubtBundle ->
            FragmentHelper.addFragment(this, com.dornerio.tbapp.doubt.R.id.container, QuickSolvedDoubtFragment.newInstance(doubtBundle), DoubtFragment.getTag())
        }
    }

    /**
     * Each call rebuilds the toolbar. A click on the object returned by UiHelper.configureToolbar
     * triggers onBackPressed. The toolbar is then installed as the support action bar.
     */
    fun setupToolbar(toolbarTitleRes: Int) {
        val toolbar = findViewById<Toolbar>(com.dornerio.tbapp.doubt.R.id.toolbar_actionbar)
        UiHelper.configureToolbar(toolbar, getString(toolbarTitleRes), "")
            .setOnClickListener {
                onBackPressed()
            }
        setSupportActionBar(toolbar)
    }

    companion object Launcher {

        fun start(context: Context, doubtBundle: DoubtBundle) {
            val intent = Intent(context, QuickSolvedDoubtActivity::class.java)
            intent.putExtra("doubt_bundle", doubtBundle)
            context.startActivity(intent)
        }

    }
}
