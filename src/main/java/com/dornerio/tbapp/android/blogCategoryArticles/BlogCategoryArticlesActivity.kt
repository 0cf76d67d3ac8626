package com.dornerio.tbapp.android.blogCategoryArticles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import blog.category.BlogCategoryArticlesFragment
import blog.category.BlogListPresenterImpl
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.repo.repositories.BlogRepo

/**
 * Hosts the article list of one blog category. The extras are the fragment's arguments, under
 * the fragment's own keys.
 */
class BlogCategoryArticlesActivity : BaseActivity() {

    companion object {
        fun start(context: Context?, title: String, ttid: String, following: Boolean, fromUrl: Boolean) {
            if (context == null) return
            val intent = Intent(context, BlogCategoryArticlesActivity::class.java)
            intent.putExtra(BlogCategoryArticlesFragment.keyTitle, title)
            intent.putExtra(BlogCategoryArticlesFragment.keyTtid, ttid)
            intent.putExtra(BlogCategoryArticlesFragment.keyFollowing, following)
            intent.putExtra(BlogCategoryArticlesFragment.keyFromUrl, fromUrl)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blog_category_articles)
        val fragment = BlogCategoryArticlesFragment.newInstance(intent.extras)
        // The presenter attaches itself to the fragment, which needs it before its view is made.
        BlogListPresenterImpl(this, BlogRepo(), fragment)
        supportFragmentManager.beginTransaction()
            .replace(R.id.blog_category_articles_container, fragment)
            .commitNow()
    }
}
