/*
 * Hosts a FilterDialog fragment for saved-article filtering in the shared fragment-container
 * layout, with a FilterPresenter backed by BlogCategoryRepository. It extends AppCompatActivity
 * directly, unlike the other screens, which extend BaseActivity. onCreate sets the layout and
 * calls setupActionBar, which sets the title and then attaches the fragment and presenter.
 */
package com.dornerio.tbapp.android.savedArticlesFilter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dornerio.tbapp.repo.repositories.BlogCategoryRepository
import com.dornerio.tbapp.resource_module.R
import app.userprofile.dialog.FilterDialog
import filter.FilterPresenter
import app.toast.FragmentHelper

class SavedArticlesFilterActivity : AppCompatActivity() {

    companion object {
        /**
         * Stays private; other classes read it only through getRequestCode.
         */
        private const val REQUEST_CODE_FILTER = 1000
        fun getRequestCode(): Int = SavedArticlesFilterActivity.REQUEST_CODE_FILTER
    }

    private fun initFragment() {
        val manager = supportFragmentManager
        // If the fragment manager restored a FilterDialog after recreation, it is reused instead
        // of added again.
        var fragment = manager.findFragmentById(com.dornerio.tbapp.doubt.R.id.frameLayout) as FilterDialog?

        if (fragment == null) {
            fragment = FilterDialog.newInstance()
            FragmentHelper.addFragment(this, com.dornerio.tbapp.doubt.R.id.frameLayout, fragment)
        }
        FilterPresenter(this, BlogCategoryRepository.getInstance(), fragment)
    }

    /**
     * Public, but calling it also runs initFragment, so each call builds another presenter as well
     * as setting the title.
     */
    fun setupActionBar() {

        val subtitle = getString(R.string.filter)

        FragmentHelper.setupActionBar(this, subtitle, "") {
            onBackPressed()
        }
        initFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dornerio.tbapp.ui.R.layout.activity_fragment_container)
        setupActionBar()
    }
}
