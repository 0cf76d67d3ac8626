package com.dornerio.tbapp.android.blog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.repo.repositories.BlogRepository
import blog.BlogCommonPresenter
import blog.BlogView

/**
 * The blog: the articles of one list (the drawer and deeplinks open "For You"). It hosts
 * blog.BlogCommonFragment, which reads the list's title from its arguments.
 */
class BlogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The list loads only once a presenter is set, before the fragment's view exists (also
        // when the fragment is put back after a restart).
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is BlogView) BlogCommonPresenter(this, BlogRepository(), fragment)
        }
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "blog.BlogCommonFragment"
        private const val FRAGMENT_TAG = "BlogCommonFragment"

        /** The key BlogCommonFragment reads the title under. */
        const val TITLE = "title"

        fun start(context: Context, title: String) {
            val intent = Intent(context, BlogActivity::class.java)
            intent.putExtra(TITLE, title)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** The blog list of an app link. */
        fun openBlogList(context: Context, title: String) {
            start(context, title)
        }
    }
}
