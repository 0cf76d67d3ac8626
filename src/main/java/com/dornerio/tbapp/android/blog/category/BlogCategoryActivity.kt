package com.dornerio.tbapp.android.blog.category

import android.os.Bundle
import android.widget.FrameLayout
import blogcategory.BlogCategoryPresenterImpl
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.blog.BlogActivity
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.repo.repositories.BlogCategoriesRepository

/**
 * The blog's category tree (BlogCategoryFragment). A top-level category opens the blog list of
 * that name.
 */
class BlogCategoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.container
        setContentView(container)
        // After a restart the fragment manager has put the fragment back already.
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as BlogCategoryFragment?
            ?: BlogCategoryFragment.newInstance().also {
                supportFragmentManager.beginTransaction().replace(R.id.container, it, FRAGMENT_TAG).commit()
            }
        // The presenter hands itself to the fragment, before the fragment resumes and refreshes.
        BlogCategoryPresenterImpl(BlogCategoriesRepository(), fragment)
    }

    fun showCategoryArticles(name: String) {
        BlogActivity.start(this, name)
    }

    companion object {
        private const val FRAGMENT_TAG = "BlogCategoryFragment"
    }
}
