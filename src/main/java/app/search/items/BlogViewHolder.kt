/*
 * Binds one blog post search result into a card and wires up its card, bookmark and share taps.
 * bind takes a category name and id from the first category of the post's term, then fills the
 * title, content, date and bookmark icon, and sends each tap to a private handler. A card tap
 * posts search events on the default EventBus before it opens the post screen. A bookmark tap
 * either hands removal of a saved post to a confirmation or saves the post remotely and offline
 * and switches the icon. On every bind, the BlogBookmarkStore decides the saved flag.
 */
package app.search.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.android.blog.BlogPostActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.misc.CategoryItem
import com.dornerio.tbapp.models.search.SearchClickedEvent
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.OfflineBlogStore
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.volley.BlogApi
import de.greenrobot.event.EventBus
import app.startup.BlogBookmarkStore
import bindings.SearchBlogItemBinding
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent

class BlogViewHolder(
    val binding: SearchBlogItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        /**
         * The view is inflated with attachToRoot false because RecyclerView attaches item views
         * itself.
         */
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): BlogViewHolder {
            val binding: SearchBlogItemBinding = DataBindingUtil.inflate(
                inflater,
                com.dornerio.tbapp.R.layout.search_blog_item,
                viewGroup,
                false
            )

            return BlogViewHolder(binding)
        }
    }

    fun bind(
        blogPost: BlogPost,
        bsp: BlogBookmarkStore,
        blogApi: BlogApi
    ) {
        // ttid stays 0 and category stays empty unless the post's term has a first category. For
        // example, a term with an empty category list keeps both defaults, and those defaults are
        // still passed to the post screen.
        var ttid = 0
        var category = ""

        val blogTerm = blogPost.blogTerm
        if (blogTerm != null) {
            val blogCategoryArray = blogTerm.category
            if (blogCategoryArray != null) {
                val blogCategory: CategoryItem? = blogCategoryArray.getOrNull(0)
                if (blogCategory != null) {
                    category =
                        if (blogCategory.name != null) blogCategory.name.orEmpty() else ""
                    ttid =
                        if (blogCategory.termId != null) blogCategory.termId.toInt() else 0
                }
            }
        }

        // The listener captures the ttid and category computed above, so each bind replaces it
        // with values for the current post.
        binding.blogCard.setOnClickListener { view ->
            handleBlogClick(blogPost = blogPost, ttid = ttid, category = category, view = view)
        }

        // A null title falls back to the blog_title string resource.
        binding.titleText.text = blogPost.title ?: itemView.context.getString(R.string.blog_title)

        val blogContent = blogPost.content
        val content = if (blogContent != null) {
            // Carriage returns and newlines are stripped, so the content shows as one run of text;
            // for example "a\r\nb" becomes "ab".
            var content = blogContent.replace("\r", "")
            content = content.replace("\n", "")
            content
        } else {
            // Null content is reported to Crashlytics together with the post id, and the card
            // shows empty text.
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("Null content for blog post: ${blogPost.id}"))
            ""
        }

        binding.contentText.text = content

        // Falls back to the saved time when the post has no publish date
        val epoch = blogPost.date
            .takeIf { it != 0L }
            ?: blogPost.saved_time?.toLong()
            ?: 0

        // When date is 0 and saved_time is null, formatEpochDate receives 0.
        val date = Common.formatEpochDate(epoch)
        binding.dateText.text = date
        // The tag view is always hidden on search blog cards.
        binding.tagView.visibility = View.GONE
        // The saved flag is read from the store on each bind and overwrites the model's value, so
        // the icon follows the store rather than the incoming object.
        blogPost.saved = bsp.isSaved(blogPost.id)
        if (blogPost.saved) {
            binding.bookmarkIcon.setImageResource(R.drawable.ic_blog_bookmarked)
        } else {
            binding.bookmarkIcon.setImageResource(R.drawable.ic_blog_bookmark)
        }

        binding.bookmarkIcon.visibility = View.VISIBLE
        binding.bookmarkButton.setOnClickListener { view ->
            handleSaveClick(
                blogPost = blogPost,
                bsp = bsp,
                category = category,
                blogApi = blogApi,
                view = view
            )
        }

        binding.shareButton.setOnClickListener { view ->
            handleShareClick(
                blogPost = blogPost,
                view = view
            )
        }

        if (blogPost.saved) {
            binding.bookmarkIcon.setImageResource(R.drawable.ic_blog_bookmarked)
        } else {
            binding.bookmarkIcon.setImageResource(R.drawable.ic_blog_bookmark)
        }
    }

    private fun handleBlogClick(
        blogPost: BlogPost,
        ttid: Int,
        category: String?,
        view: View
    ) {
        // A SearchClickedEvent is posted only when both searchId and searchPage are set, with
        // layoutPosition as the position and "Articles" as the result type.
        if (blogPost.searchId != null && blogPost.searchPage != null) {
            EventBus.getDefault().post(
                SearchClickedEvent(
                    blogPost.searchId.toString(),
                    blogPost.id,
                    blogPost.title,
                    blogPost.searchPage.toString(),
                    layoutPosition,
                    "Articles"
                )
            )
        }

        trackSearchClick(post = blogPost)
        // The ttid and category passed here are the values derived in bind; the date is passed as
        // the string form of the raw date field.
        BlogPostActivity.start(
            itemView.context,
            blogPost.id,
            blogPost.title,
            blogPost.categoryId,
            blogPost.content,
            blogPost.word_count.toString(),
            blogPost.date.toString(),
            "1",
            ttid.toString(),
            category,
            blogPost.slug
        )
    }

    private fun handleSaveClick(
        blogPost: BlogPost,
        bsp: BlogBookmarkStore,
        category: String?,
        blogApi: BlogApi,
        view: View
    ) {
        // A saved post is not unsaved directly here: the confirmation receives the store and the
        // icon view and handles removal.
        if (blogPost.saved) {
            Common.confirmRemoveBlogBookmark(
                itemView.context,
                "Blog",
                blogPost,
                bsp,
                binding.bookmarkIcon,
                category
            )
        } else {
            // An unsaved post is saved through blogApi with the stored user id, persisted offline,
            // marked saved on the model and shown with the filled icon.
            blogApi.saveBlog(
                itemView.context,
                blogPost,
                MySharedPreferences.getUserId(),
                true,
                false
            )
            Common.showLongToast(itemView.context, itemView.context.getString(R.string.article_saved))
            OfflineBlogStore.getInstance().persistArticle(blogPost, itemView.context)
            blogPost.saved = true
            binding.bookmarkIcon.setImageResource(R.drawable.ic_blog_bookmarked)
        }
    }

    private fun handleShareClick(
        blogPost: BlogPost,
        view: View
    ) {
        // Sharing is delegated together with the progress and icon views, so that call controls
        // what they show during the share.
        Common.shareBlogPost(
            itemView.context,
            blogPost,
            binding.shareProgress,
            binding.shareIcon
        )
    }

    private fun trackSearchClick(post: BlogPost) {
        // Only the two named search pages post an analytics event, each with its own event name;
        // any other page, including null, posts nothing.
        when (post.searchPage) {
            "IndividualBlogsSearchPage" -> EventBus.getDefault()
                .post(SearchAnalyticsEvent(post, "search_blog_click"))
            "AllResultsPage" -> EventBus.getDefault()
                .post(SearchAnalyticsEvent(post, "search"))
        }
    }
}
