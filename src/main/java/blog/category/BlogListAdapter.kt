/*
 * Backs a RecyclerView of blog posts followed by one load-more footer row. The items list holds
 * the BlogPost objects in order and ends with a LoadMoreItem while the footer is shown.
 * getItemViewType picks the row kind from the item's class, and onCreateViewHolder and
 * onBindViewHolder send each row to the matching holder and bind method. Footer taps and bookmark
 * taps go out through the BlogItemListener passed to the constructor, while opening a post and
 * sharing are handled here directly. Bookmark state is read from BlogBookmarkStore on each bind,
 * not taken from the post as it was loaded.
 */
package blog.category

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
import app.startup.BlogBookmarkStore
import categories.BlogCategories
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.android.blog.BlogPostActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.volley.BlogApi

class BlogListAdapter(
    val context: Context,
    title: String,
    val ttid: String,
    private val articles: Array<BlogPost>,
    private val blogArticleLoader: BlogItemListener,
    private val blogCategoryName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val listener
        get() = blogArticleLoader
    val categoryName
        get() = blogCategoryName
    /**
     * View type codes are 0 for post rows and 1 for the footer. onCreateViewHolder compares
     * against these same fields, so the two values must stay distinct.
     */
    private var blogViewType: Int = 0
    private val loadMoreViewType : Int = 1

    /**
     * Mixed list of BlogPost and LoadMoreItem objects. The paging methods below treat its last
     * slot as the footer.
     */
    private var items = ArrayList<Any>()
    private var bookmarkStore = BlogBookmarkStore(context)

    init {
        BlogApi()
        // The constructor's articles are copied in once. Later pages arrive only through
        // appendPosts.
        items.addAll(articles)
        items.add(LoadMoreItem())
    }

    /**
     * Swaps the footer for the new posts and puts it back at the end. For example, 10 posts plus
     * footer, with 5 new posts, becomes 15 posts plus footer. It relies on the last item being the
     * footer: after removeLoadMoreItem it would drop a post instead. No notify call is made here.
     */
    fun appendPosts(blogPost: Array<BlogPost>) {
        // The last item is always the load-more footer.
        items.removeAt(items.size - 1)
        items.addAll(blogPost)
        items.add(LoadMoreItem())
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Any item that is not a BlogPost gets the footer type.
            items[position] is BlogPost -> blogViewType
            items[position] is LoadMoreItem -> loadMoreViewType
            else -> loadMoreViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // The holder type decides the cast, so items[position] must hold the class that
            // getItemViewType reported for that position.
            holder is BlogPostViewHolder -> bindBlogPost(items[position] as BlogPost, holder, position)
            holder is LoadMoreViewHolder -> bindLoadMore(items[position] as LoadMoreItem, holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)

        when {
            viewType == blogViewType -> {
                val view = inflater.inflate(AppR.layout.list_item_blog, parent, false)
                holder = BlogPostViewHolder(view)
            }
            viewType == loadMoreViewType -> {
                val view: View = inflater.inflate(AppR.layout.dashboard_item_got_to_blogs, parent, false)
                holder = LoadMoreViewHolder(view)
            }
            else -> throw NullPointerException()
        }

        return holder
    }

    /**
     * Removes the last item whatever it is. Call it only while the footer is present, or the last
     * post goes instead. On an empty list removeAt throws.
     */
    fun removeLoadMoreItem(){
        items.removeAt(items.size - 1)
    }

    private fun bindBlogPost(
        post: BlogPost,
        holder: BlogPostViewHolder,
        position: Int
    ) {
        holder.contentLayout.setOnClickListener {
            // Picks the category name for the post screen. It tries the global name for the post's
            // ttid, then this adapter's category name, then the post title. For example, an
            // unknown ttid on an adapter with an empty name falls through to the title.
            var categoryName = BlogCategories.categoryNames.get(post.ttid)
            if (TextUtils.isEmpty(categoryName)) {
                if (!TextUtils.isEmpty(this@BlogListAdapter.categoryName)) {
                    categoryName = this@BlogListAdapter.categoryName
                } else {
                    categoryName = post.title
                }
            }
            BlogPostActivity.start(
                    context,
                    post.id,
                    post.title,
                    post.getCategoryId(),
                    post.content,
                    post.word_count.toString(),
                    post.date.toString(),
                    "1",
                    ttid,
                    categoryName,
                    post.slug
            )
        }

        // Only the first row hides its margin view. The else branch is needed because a recycled
        // holder keeps the visibility from its earlier position.
        if (position == 0) {
            holder.marginView.visibility = View.GONE
        } else {
            holder.marginView.visibility = View.VISIBLE
        }

        // A null title falls back to the blog_title resource.
        holder.titleText.text = Common.compressSpaceAndTrim(post.title ?: context.getString(R.string.blog_title))
        // Line breaks are removed before spaces are compressed. Null content is reported to
        // Crashlytics, and the row shows empty text instead.
        holder.contentText.text = Common.compressSpaceAndTrim(post.content?.replace("\r", "")?.replace("\n", "") ?: run {
            FirebaseCrashlytics.getInstance().recordException(Exception("Null content for blog post: ${post.id}"))
            ""
        })

        // A date of 0 counts as unset, so saved_time is used instead. If saved_time is null too, 0
        // itself is formatted.
        val date = if (post.date != 0L) post.date else post.saved_time?.toLong() ?: 0L
        val dateString = Common.formatEpochDate(date)
        holder.dateText.text = dateString

        val id = post.id
        // Re-read on every bind and written back onto the post, so the save button's branch below
        // sees the store's current value.
        post.saved = bookmarkStore.isBookmarked(id)
        if (post.saved)
            holder.saveImage.setImageResource(R.drawable.ic_blog_bookmarked)
        else
            holder.saveImage.setImageResource(R.drawable.ic_blog_bookmark)
        holder.saveImage.visibility = View.VISIBLE
        // categoryName here is the adapter's property, not the local from the click handler above.
        // The branch follows post.saved: a saved post calls onSaveBlog and logs the unsave event,
        // and any other post calls onUnsaveBlog and logs the save event. The icon changes only
        // when the row is bound again.
        holder.saveButton.setOnClickListener { view ->
            if (post.saved) {
                listener.onSaveBlog(post)
                Analytics.trackEvent(
                        ClickActionEvent(
                                "Blog",
                                categoryName,
                                "Article Unsave Offline",
                                ""
                        ), view.context
                )
            } else {
                listener.onUnsaveBlog(post)
                Analytics.trackEvent(
                        ClickActionEvent(
                                "Blog", categoryName,
                                "Article Save Offline",
                                ""
                        ), view.context
                )
            }

        }
        holder.shareButton.setOnClickListener {
            // The row's progress bar and share icon are passed along with the post.
            Common.shareBlogPost(context, post, holder.shareProgress, holder.shareImage)
            Analytics.trackEvent(ClickActionEvent("Blog", categoryName, "Article Shared", ""), context)
        }
    }

    private fun bindLoadMore(s: LoadMoreItem, holder: LoadMoreViewHolder) {
        // A tap shows the loading text, then asks the listener for the next page. The next bind
        // resets the label to the item's text, so the loading text lasts only until the row is
        // bound again.
        holder.goToBlogsView.setOnClickListener {
            holder.readMoreText.text = context.getString(R.string.loading)
            listener.onLoadMore()
        }
        holder.readMoreText.text = s.text
    }

    /**
     * Looks up the row's views once per holder, so binds need not call findViewById again.
     */
    class BlogPostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText = itemView.findViewById<TextView>(AppR.id.blog_title)
        val contentText = itemView.findViewById<TextView>(AppR.id.blog_content)
        val dateText = itemView.findViewById<TextView>(AppR.id.blog_date)
        val saveImage = itemView.findViewById<ImageView>(AppR.id.blog_save_image)
        private val group = itemView.findViewById<ViewGroup>(AppR.id.blog_outer_layout)
        val contentLayout = itemView.findViewById<RelativeLayout>(AppR.id.blog_layout)
        val marginView = itemView.findViewById<View>(AppR.id.margin_view)
        val shareButton = itemView.findViewById<View>(AppR.id.blog_share_button)
        val shareProgress = itemView.findViewById<ProgressBar>(AppR.id.share_progress)
        val shareImage = itemView.findViewById<ImageView>(AppR.id.blog_share_image)
        val saveButton = itemView.findViewById<View>(AppR.id.blog_save_button)

    }

    /**
     * Declared inner so its label can come from the adapter's context. Each instance reads the
     * string when it is created.
     */
    inner class LoadMoreItem {
        val text: String = context.getString(R.string.load_more_arrow)
    }

    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val goToBlogsView = itemView.findViewById<View>(AppR.id.go_to_blogs)
        val readMoreText = itemView.findViewById<TextView>(AppR.id.read_more)
    }

    /**
     * The adapter calls this for bookmark taps and footer taps.
     */
    interface BlogItemListener {
        fun onSaveBlog(blogPost: BlogPost)
        fun onUnsaveBlog(blogPost: BlogPost)
        fun onLoadMore()
    }
}
