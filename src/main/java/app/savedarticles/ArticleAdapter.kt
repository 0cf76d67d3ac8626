/*
 * Binds the caller's ArrayList of saved posts to list_item_blog rows. updateArticles and
 * removeArticle change that same list without notifying the RecyclerView, so the caller must call
 * notify afterwards. onLoadMore is called each time the last row is bound, including when it is
 * bound again after scrolling back.
 */
package app.savedarticles

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.android.blog.BlogPostActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.resource_module.R

/**
 * The saved articles, one blog row each. A tap opens the article, the bookmark asks the listener
 * to delete it, and binding the last row asks the listener for the next page.
 */
class ArticleAdapter(
    private val activity: Activity,
    private val screenName: String,
    private val articles: ArrayList<BlogPost>,
    private val listener: ArticleListener
) : RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

    interface ArticleListener {
        fun onLoadMore()
        fun onDeleteRequested(blogPost: BlogPost)
    }

    /**
     * Looks up each row view once, when the holder is created.
     */
    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ViewIds.blog_title)
        val contentView: TextView = itemView.findViewById(ViewIds.blog_content)
        val dateView: TextView = itemView.findViewById(ViewIds.blog_date)
        val saveImage: ImageView = itemView.findViewById(ViewIds.blog_save_image)
        val saveButton: View = itemView.findViewById(ViewIds.blog_save_button)
        val layout: View = itemView.findViewById(ViewIds.blog_layout)
        val marginView: View = itemView.findViewById(ViewIds.margin_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(com.dornerio.tbapp.R.layout.list_item_blog, parent, false)
        return ArticleViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val blogPost = articles[position]
        // Only the first row hides the spacer above it.
        holder.marginView.visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.titleView.text = Common.htmlToText(blogPost.title ?: activity.getString(R.string.blog_title))
        // Carriage returns and newlines are dropped before the HTML is converted; a null content
        // shows an empty text.
        holder.contentView.text = Common.htmlToText(blogPost.content?.replace("\r", "")?.replace("\n", "") ?: "")
        // Saved articles without a publish date show the time they were saved.
        val epoch = if (blogPost.date == 0L) blogPost.saved_time?.toLong() ?: 0L else blogPost.date
        holder.dateView.text = Common.formatEpochDate(epoch)
        // Every row is a saved article, so the bookmark always shows as set.
        holder.saveImage.setImageResource(R.drawable.ic_blog_bookmarked)
        // The tap only asks the listener; the row stays until removeArticle runs and the change is
        // notified.
        holder.saveButton.setOnClickListener { listener.onDeleteRequested(blogPost) }
        holder.layout.setOnClickListener {
            BlogPostActivity.start(
                activity,
                blogPost.id, blogPost.title, blogPost.getCategoryId(), blogPost.content,
                blogPost.word_count.toString(), blogPost.date.toString(),
                "1", blogPost.ttid, screenName, blogPost.slug
            )
            // The row position is sent as text with the event.
            Analytics.trackEvent(ClickActionEvent(screenName, "", "Saved Article Opened", position.toString()), activity)
        }
        if (position == articles.size - 1) {
            listener.onLoadMore()
        }
    }

    /**
     * The count reads the shared list, so it changes as soon as that list does.
     */
    override fun getItemCount(): Int = articles.size

    /** Replaces the rows with the given articles; the caller notifies the change. */
    fun updateArticles(newArticles: List<BlogPost>) {
        // Passing the adapter's own list would clear it before copying it and leave no rows, so
        // that case is skipped.
        if (newArticles !== articles) {
            articles.clear()
            articles.addAll(newArticles)
        }
    }

    /** Drops the article with the same id; the caller notifies the change. */
    fun removeArticle(blogPost: BlogPost) {
        // Matches by id, so every copy of the post in the list is removed.
        articles.removeAll { it.id == blogPost.id }
    }
}
