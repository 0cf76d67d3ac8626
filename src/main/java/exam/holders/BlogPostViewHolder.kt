/*
 * Shows one blog post in a list row: its title, its content rendered from HTML, a tap that opens
 * the post in BlogPostActivity, and a bookmark toggle. bind does nothing for a null post, so a
 * recycled row keeps the text and listeners of its last post. On each bind the bookmark state is
 * read from BlogBookmarkStore and written into the post's saved flag. The icon's click handler
 * uses that flag to choose between a removal confirmation and a save through the API, the offline
 * store and a toast.
 */
package exam.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.startup.BlogBookmarkStore
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.blog.BlogPostActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.OfflineBlogStore
import com.dornerio.tbapp.volley.BlogApi
import bindings.ItemPrepReadExamScreenBinding
import androidx.core.text.HtmlCompat

class BlogPostViewHolder(val binding: ItemPrepReadExamScreenBinding,
                         viewModel: ViewModel
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val layoutRes = R.layout.item_prep_read_exam_screen
        fun create(inflater: LayoutInflater, parent: ViewGroup, viewModel: ViewModel): BlogPostViewHolder {
            val binding = DataBindingUtil.inflate<ItemPrepReadExamScreenBinding>(
                    inflater, layoutRes, parent, false)
            return BlogPostViewHolder(binding, viewModel)
        }
    }

    fun bind(blogPost: BlogPost?, bsp: BlogBookmarkStore, blogApi: BlogApi) {
        if (blogPost != null) {
            bindText(blogPost)
            bindActions(blogPost, bsp, blogApi)
        }
    }

    /**
     * The category name and term id come only from the first category, and only when the term, its
     * list and that first entry are all present; otherwise "" and 0 are passed to the activity.
     */
    private fun bindActions(blogPost: BlogPost, bsp: BlogBookmarkStore, blogApi: BlogApi) {
        var categoryName = ""
        var ttid = 0

        if (blogPost.blogTerm != null && (blogPost.blogTerm.category != null) && blogPost.blogTerm.category.isNotEmpty() && (blogPost.blogTerm.category[0] != null)) {
            categoryName = blogPost.blogTerm.category[0].name ?: ""
            ttid = blogPost.blogTerm.category[0].termId?.toInt() ?: 0
        }

        // The listener captures this post's fields at bind time; the "1" argument is always passed
        // as a fixed value.
        itemView.setOnClickListener {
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
                    categoryName,
                    blogPost.slug
            )
        }

        // The store is read again on every bind, so a recycled row does not show the bookmark
        // state of the post it held before.
        blogPost.saved = bsp.isSaved(blogPost.id)
        binding.ivBookmark.isSelected = blogPost.saved
        binding.ivBookmark.visibility = View.VISIBLE
        binding.ivBookmark.setOnClickListener {
            // Removal is handed to Common.confirmRemoveBlogBookmark, which receives the icon. The
            // isSelected update after this branch still reads the flag as true unless that call
            // has already changed it.
            if (blogPost.saved) {
                Common.confirmRemoveBlogBookmark(
                        itemView.context,
                        "Blog",
                        blogPost,
                        bsp,
                        binding.ivBookmark,
                        categoryName
                )
            } else {
                // Saving has four steps: a server call, a toast, a local copy, and then the flag
                // set to true. With the flag set, the icon is selected and the next tap takes the
                // removal branch.
                blogApi.saveBlogPost(
                        itemView.context,
                        blogPost,
                        MySharedPreferences.getUserId(),
                        true,
                        false
                )
                Common.showLongToast(itemView.context, itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.article_saved))
                OfflineBlogStore.getInstance()
                        .persistArticle(blogPost, itemView.context)

                blogPost.saved = true
            }
            binding.ivBookmark.isSelected = blogPost.saved
        }
    }

    private fun bindText(blogPost: BlogPost) {
        binding.tvTitle.text = blogPost.title
        // The flag value 0 is HtmlCompat.FROM_HTML_MODE_LEGACY, which separates block elements
        // with a single line break.
        binding.tvContent.text = HtmlCompat.fromHtml(blogPost.content, 0)
    }
}
