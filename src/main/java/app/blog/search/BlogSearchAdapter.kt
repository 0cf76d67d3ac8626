package app.blog.search

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.masterclass.IntentExtras
import app.startup.BlogBookmarkStore
import blog.category.BlogListAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.android.blog.BlogPostActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.volley.BlogApi

/**
 * Shows blog search results as post rows followed by one load-more footer row, using the flat
 * items list below. Clicks on a row, its save button or its share button are handed to the private
 * handlers further down.
 */
class BlogSearchAdapter(
    val context: Context,
    title: String,
    val ttid: String,
    articles: Array<BlogPost>,
    val blogArticleLoader: BlogListAdapter.BlogItemListener,
    val blogCategoryName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type code for post rows. getItemViewType and onCreateViewHolder must agree on this
     * value and on paginationViewType.
     */
    private var blogViewType = 0
    private val paginationViewType: Int = 1

    /**
     * Holds BlogPost and LoadMoreItem objects together. After init and after addArticles, the last
     * entry is a single LoadMoreItem.
     */
    private val items: ArrayList<Any> = ArrayList()

    /**
     * Bookmark state is read from this store on every bind, not taken from the incoming posts.
     */
    private val bookmarks = BlogBookmarkStore(context)

    init {
        BlogApi()
        // The footer is appended after the initial posts. An empty array still gives one footer
        // row.
        items.addAll(articles)
        items.add(LoadMoreItem())
    }

    /**
     * Inflates a layout by view type. Any code other than the two known ones leaves viewHolder
     * null, and the !! then throws.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == blogViewType) {
            val view = inflater.inflate(com.dornerio.tbapp.R.layout.list_item_blog, parent, false)
            viewHolder = BlogPostViewHolder(view)
        } else if (viewType == paginationViewType) {
            val view = inflater.inflate(
                com.dornerio.tbapp.R.layout.list_item_pagination_footer, parent, false
            )
            viewHolder = PaginationViewHolder(view)
        }
        return viewHolder!!
    }

    private fun bindPagination(item: LoadMoreItem, holder: PaginationViewHolder) {
    }

    private fun bindBlogPost(
        blogPost: BlogPost,
        holder: BlogPostViewHolder,
        position: Int
    ) {
        // The listener captures the position at bind time, and that position is sent to analytics
        // on click.
        holder.layout.setOnClickListener { onArticleClick(blogPost, this, position, it) }
        // Only the first row hides its margin view. Recycled views need the explicit VISIBLE
        // branch, or they would keep a hidden margin.
        if (position == 0) holder.marginView.visibility = View.GONE
        else
            holder.marginView.visibility = View.VISIBLE
        holder.titleView.text = Common.htmlToText(
            blogPost.title ?: context.getString(R.string.blog_title)
        )
        var content = ""
        // Line breaks are stripped before HTML-to-text conversion. Null content is reported to
        // Crashlytics and shown as an empty string.
        if (blogPost.content != null) {
            content = blogPost.content!!.replace("\r", "").replace("\n", "")
        } else {
            FirebaseCrashlytics.getInstance().recordException(Exception("Null content for blog post: ${blogPost.id}"))
        }
        holder.contentView.text = Common.htmlToText(content)
        var epoch: Long = blogPost.date
        // A date of 0 falls back to saved_time. For example, date 0 with saved_time null leaves
        // epoch at 0, and that 0 is passed to formatEpochDate.
        if (epoch == 0L) {
            epoch = if (blogPost.saved_time == null) 0L else blogPost.saved_time!!.toLong()
        }
        val date = Common.formatEpochDate(epoch)
        holder.dateView.text = date
        val bid = blogPost.id

        // The bookmark flag is written back into the post, so onSaveClick reads the state from the
        // last bind.
        blogPost.saved = bookmarks.isBookmarked(bid)
        if (blogPost.saved) {
            holder.saveImage.setImageResource(R.drawable.ic_blog_bookmarked)
        } else {
            holder.saveImage.setImageResource(R.drawable.ic_blog_bookmark)
        }
        holder.saveImage.visibility = View.VISIBLE
        holder.saveButton.setOnClickListener { onSaveClick(blogPost, this, it) }

        holder.shareButton.setOnClickListener(
            {
                onShareClick(
                    this,
                    blogPost,
                    holder,
                    it
                )
            }
        )
    }

    /**
     * Holds the footer's text and progress bar. bindPagination currently sets neither.
     */
    class PaginationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var paginationText: TextView
        var paginationProgressBar: ProgressBar

        init {
            paginationProgressBar = itemView.findViewById(ViewIds.paginationProgressBar)
            paginationText = itemView.findViewById(ViewIds.paginationTV)
        }
    }

    class BlogPostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView
        var contentView: TextView
        var dateView: TextView
        var saveImage: ImageView
        var layout: RelativeLayout
        var outerLayout: ViewGroup
        var marginView: View
        var shareButton: View
        var shareProgress: ProgressBar
        var shareImage: ImageView
        var saveButton: View

        init {
            titleView = itemView.findViewById(ViewIds.blog_title)
            contentView = itemView.findViewById(ViewIds.blog_content)
            dateView = itemView.findViewById(ViewIds.blog_date)
            saveImage = itemView.findViewById(ViewIds.blog_save_image)
            layout = itemView.findViewById(ViewIds.blog_layout)
            outerLayout = itemView.findViewById(ViewIds.blog_outer_layout)
            marginView = itemView.findViewById(ViewIds.margin_view)
            saveButton = itemView.findViewById(ViewIds.blog_save_button)
            shareButton = itemView.findViewById(ViewIds.blog_share_button)
            shareProgress = itemView.findViewById(ViewIds.share_progress)
            shareImage = itemView.findViewById(ViewIds.blog_share_image)
        }
    }

    /**
     * Drops the last entry, which is expected to be the footer, then appends the new posts and a
     * fresh footer. For example, 10 posts plus footer (11 items) with 5 added gives 16 items.
     */
    fun addArticles(blogPost: Array<BlogPost>) {
        if (items.size > 0)
            items.removeAt(items.size - 1)
        items.addAll(blogPost)
        items.add(LoadMoreItem())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any entry that is not a BlogPost gets the pagination type, so onBindViewHolder then casts it
     * to LoadMoreItem.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position] is BlogPost) {
            return blogViewType
        } else if (items[position] is LoadMoreItem) {
            return paginationViewType
        }
        return paginationViewType
    }

    /**
     * Removes whichever entry is last without checking its type. Call it only while the footer is
     * at the end.
     */
    fun removeLoadMoreItem() {
        if (items.size > 0)
            items.removeAt(items.size - 1)
        notifyDataSetChanged()
    }

    /**
     * Inner class, so each instance needs the adapter's context to read its string.
     */
    inner class LoadMoreItem {
        private val text = context.getString(R.string.load_more_arrow)
    }

    /**
     * Relies on getItemViewType and onCreateViewHolder pairing each holder type with the matching
     * item type before the casts run.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BlogPostViewHolder) {
            bindBlogPost(items[position] as BlogPost, holder, position)
        } else if (holder is PaginationViewHolder) {
            bindPagination(items[position] as LoadMoreItem, holder)
        }
    }

    private fun onArticleClick(
        blogPost: BlogPost,
        adapter: BlogSearchAdapter,
        blogPosition: Int,
        v: View
    ) {
        // Screen name comes from the ttid lookup first. If that is empty, the category name is
        // used, and if that is also empty, the post title.
        var screenName = IntentExtras.ttidScreenNames.get(blogPost.ttid)
        if (TextUtils.isEmpty(screenName)) {
            if (!TextUtils.isEmpty(adapter.blogCategoryName)) {
                screenName = adapter.blogCategoryName
            } else {
                screenName = blogPost.title
            }
        }

        // Opens the post screen, passing the numeric fields as strings along with the adapter's
        // ttid.
        BlogPostActivity.start(
            adapter.context,
            blogPost.id, blogPost.title, blogPost.getCategoryId(), blogPost.content,
            blogPost.word_count.toString(), blogPost.date.toString(),
            "1", adapter.ttid, screenName, blogPost.slug
        )

        // add analytics
        Analytics.trackEvent(
            ClickActionEvent(
                "Blog Search",
                "",
                "Search Article Opened",
                blogPosition.toString()
            ), adapter.context
        )
    }

    private fun onSaveClick(
        blogPost: BlogPost,
        adapter: BlogSearchAdapter,
        v: View
    ) {
        // Picks the listener call from the saved flag set during the last bind. The row icon is
        // not redrawn here.
        if (blogPost.saved) {
            adapter.blogArticleLoader.onSaveBlog(blogPost)
        } else {
            adapter.blogArticleLoader.onUnsaveBlog(blogPost)
        }
    }

    private fun onShareClick(
        adapter: BlogSearchAdapter,
        blogPost: BlogPost,
        holder: BlogPostViewHolder,
        v: View
    ) {
        // The holder's progress bar and share icon are passed along, so the share helper can
        // update that row's views.
        Common.shareBlogPost(
            adapter.context, blogPost,
            holder.shareProgress, holder.shareImage
        )
        // add analytics
        Analytics.trackEvent(
            ClickActionEvent(
                "Blog Search Result", "", "Article Shared",
                ""
            ), adapter.context
        )
    }


    /**
     * Also removes the footer. A later addArticles call finds nothing to drop and appends a new
     * footer after the posts.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
