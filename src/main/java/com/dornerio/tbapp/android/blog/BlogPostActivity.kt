/*
 * start packs a post's fields into intent extras, and onCreate reads them back to fill the title,
 * a date and reading-time line, and a web view. Saving goes through StoragePermissionHelper, which
 * also receives the permission result. saveBlogPost and the two denied methods pass the work to
 * DownloadUtils.
 */
package com.dornerio.tbapp.android.blog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.params.BlogPostActivityParams
import viewutils.DownloadUtils

/**
 * One blog post: its title, date and reading length, and its content. Opened from a blog list
 * with the post's fields, or from an app link with the post's address as the intent's data.
 * Saving the post downloads its page, after the storage permission is given.
 */
class BlogPostActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blog_post)
        val title = intent.getStringExtra(TITLE)
        findViewById<TextView>(R.id.blog_post_title).text = title ?: ""
        // A count that is missing or not a whole number gives null, which drops the reading time
        // from the line below.
        val wordCount = intent.getStringExtra(WORD_COUNT)?.toIntOrNull()
        // listOfNotNull keeps only the parts that are present and joins them with a dot: a date
        // and 450 words give the date · 2 min read, and neither gives an empty line.
        findViewById<TextView>(R.id.blog_post_meta).text = listOfNotNull(
            // The lists hand the post's date on as its epoch seconds, as they show it formatted.
            intent.getStringExtra(DATE)?.let { date -> date.toLongOrNull()?.let { Common.formatEpochDate(it) } ?: date },
            wordCount?.let { "${minutesToRead(it)} min read" }
        ).joinToString(" · ")
        val webView = findViewById<WebView>(R.id.blog_post_content)
        val content = intent.getStringExtra(CONTENT)
        val link = intent.data?.toString()
        // Content wins over the link. Null or empty content falls through to the intent's address,
        // and with neither the view stays blank.
        when {
            // With no base address, relative links and images inside the HTML have nothing to
            // resolve against.
            !content.isNullOrEmpty() -> webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
            link != null -> webView.loadUrl(link)
        }
    }

    /** Saves the post, asking for the storage permission first when it is not held. */
    fun requestSave(blogTitle: String, blogLink: String) {
        StoragePermissionHelper.requestSaveWithPermission(this, blogTitle, blogLink)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // super gets the result first; only the request code and grant results go to the helper.
        StoragePermissionHelper.onStoragePermissionResult(this, requestCode, grantResults)
    }

    fun saveBlogPost(blogTitle: String, blogLink: String) {
        // The file is named from the title as given, so Exam Tips saves as Exam Tips.html; the
        // link is fetched, not the HTML held in CONTENT.
        DownloadUtils.downloadFile(
            blogLink, "$blogTitle.html", this, DownloadUtils.getDownloadSource(), null, blogTitle
        )
    }

    fun onStoragePermissionDenied() {
        DownloadUtils.showPermissionDenied(this)
    }

    fun onStoragePermissionPermanentlyDenied() {
        DownloadUtils.showPermissionNeverAskAgain(this)
    }

    /**
     * Keys shared by start and onCreate; renaming one on a single side loses that value.
     */
    companion object {
        const val BLOG_ID = "blog_id"
        const val TITLE = "title"
        const val CATEGORY = "category"
        const val CONTENT = "content"
        const val WORD_COUNT = "word_count"
        const val DATE = "date"
        const val PREVIOUS_ACTIVITY = "previous_activity"
        const val TTID = "ttid"
        const val CATEGORY_NAME = "category_name"
        const val SLUG = "slug"

        private const val WORDS_PER_MINUTE = 200

        /**
         * Integer division rounds down, and the result is at least one minute: 450 words give 2,
         * and 150 give 1 rather than 0.
         */
        private fun minutesToRead(wordCount: Int) = maxOf(1, wordCount / WORDS_PER_MINUTE)

        fun start(
            context: Context,
            blogId: String?,
            title: String?,
            category: String?,
            content: String?,
            wordCount: String?,
            date: String?,
            previousActivity: String?,
            ttid: String?,
            categoryName: String?,
            slug: String?
        ) {
            val intent = Intent(context, BlogPostActivity::class.java)
                .putExtra(BLOG_ID, blogId)
                .putExtra(TITLE, title)
                .putExtra(CATEGORY, category)
                .putExtra(CONTENT, content)
                .putExtra(WORD_COUNT, wordCount)
                .putExtra(DATE, date)
                .putExtra(PREVIOUS_ACTIVITY, previousActivity)
                .putExtra(TTID, ttid)
                .putExtra(CATEGORY_NAME, categoryName)
                .putExtra(SLUG, slug)
            // startActivity from a context that is not an activity needs a new task, so that case
            // adds the flag.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun start(context: Context, params: BlogPostActivityParams) {
            // The numeric word count becomes text here for onCreate to parse back; 900 shows as 4
            // min read, and null stays null.
            start(
                context, params.blogId, params.title, params.category, params.content,
                params.wordCount?.toString(), params.date, params.previousActivity, params.ttId,
                params.categoryName, params.slug
            )
        }
    }
}
