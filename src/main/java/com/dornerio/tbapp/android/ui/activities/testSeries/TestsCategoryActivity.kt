/*
 * Shows the tests of one category, opened through launch with a category id and name as string
 * extras. onCreate sets up a custom toolbar whose title is the category name and whose menu offers
 * search, then places a TestsByCategoryFragment for the id in the container. Without a CATEGORY_ID
 * extra no fragment is added and only the toolbar shows.
 */
package com.dornerio.tbapp.android.ui.activities.testSeries

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.resource_module.R as ResR
import com.dornerio.tbapp.ui.R as UiR
import app.explore.category.TestsByCategoryFragment

class TestsCategoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_test_catetegories)

        setupToolbar()

        val categoryFragment = getCategoryIdFromIntent()?.let { it ->
            TestsByCategoryFragment.newInstance(categoryId = it)
        }
        categoryFragment?.let {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_fl, it)
                    .commit()
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        // The menu comes from the video_list resource; only its action_search item triggers an
        // action here.
        toolbar.inflateMenu(UiR.menu.video_list)
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick)
        findViewById<View>(R.id.toolbar_texts).visibility = View.VISIBLE

        findViewById<TextView>(UiR.id.toolbar_title_tv).text = getCategoryNameFromIntent()

        findViewById<ImageView>(R.id.toolbar_navigation_iv)
                .setImageResource(ResR.drawable.ic_menu_back)
        findViewById<ImageView>(R.id.toolbar_navigation_iv).setOnClickListener(this::onToolbarBackClick)
    }

    /**
     * Returns true for every item, so all menu clicks count as handled even though only search
     * does anything.
     */
    private fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == UiR.id.action_search) {
            openSearch()
        }

        return true
    }

    private fun onToolbarBackClick(view: View?) {
        onBackPressed()
    }

    private fun getCategoryIdFromIntent(): String? {
        return intent.getStringExtra("CATEGORY_ID")
    }

    private fun getCategoryNameFromIntent(): String? {
        return intent.getStringExtra("CATEGORY_NAME")
    }

    /**
     * Search opens with the "test_page" source and a fade in and out in place of the default
     * transition.
     */
    private fun openSearch() {
        SearchActivity.launch(this, "test_page")
        overridePendingTransition(ResR.anim.fade_in, ResR.anim.fade_out)
    }

    companion object {
        /**
         * These keys must match the ones read by getCategoryIdFromIntent and
         * getCategoryNameFromIntent.
         */
        fun launch(context: Context, categoryID: String, categoryName: String) {
            val intent = Intent(context, TestsCategoryActivity::class.java)
            intent.putExtra("CATEGORY_ID", categoryID)
            intent.putExtra("CATEGORY_NAME", categoryName)
            context.startActivity(intent)
        }
    }
}
