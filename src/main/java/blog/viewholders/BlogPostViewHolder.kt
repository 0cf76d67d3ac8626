package blog.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.params.BlogPostActivityParams
import navigation.NavigationHelper

/**
 * A saved article in the library lists: its title and a one-line summary. A tap opens the article.
 */
class BlogPostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView = itemView.findViewById<TextView>(R.id.blog_title)
    private val contentView = itemView.findViewById<TextView>(R.id.blog_content)

    fun bind(blogPost: BlogPost) {
        titleView.text = blogPost.title.orEmpty()
        contentView.text = blogPost.content.orEmpty().replace("\r", "").replace("\n", "")
        itemView.setOnClickListener {
            NavigationHelper.navigate(Pair(itemView.context, BlogPostActivityParams(
                blogId = blogPost.id,
                title = blogPost.title,
                category = blogPost.categoryId,
                content = blogPost.content,
                wordCount = blogPost.word_count,
                date = blogPost.date.toString(),
                ttId = blogPost.ttid,
                slug = blogPost.slug,
            )))
        }
    }

    companion object {
        val layoutRes = R.layout.list_item_blog

        /** The fragment manager is taken as the library adapters hand it to their rows; this row opens no dialog. */
        fun create(inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager): BlogPostViewHolder {
            return BlogPostViewHolder(inflater.inflate(layoutRes, parent, false))
        }
    }
}
