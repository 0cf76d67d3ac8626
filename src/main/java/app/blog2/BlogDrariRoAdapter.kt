/*
 * Shows every blog category inside one list row, with one tappable sub-item per category.
 * `getItemCount` yields a single row only when categories exist. `onBindViewHolder` hands the
 * whole list to `bindItems`, which fills that row's `LinearLayout`. A tap reads the category from
 * the tapped view, checks whether its id is among the followed categories in `BlogBookmarkStore`,
 * and opens `BlogCategoryArticlesActivity` with that flag.
 */
package app.blog2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.startup.BlogBookmarkStore
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.blogCategoryArticles.BlogCategoryArticlesActivity
import com.dornerio.tbapp.models.misc.BlogCategory

class BlogDrariRoAdapter(private val context: Context, private val drariRo: MutableList<BlogCategory>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * All categories share one row, so any non-empty list counts as 1 item and an empty list as 0;
     * for example, 5 categories still give 1.
     */
    override fun getItemCount(): Int = if (drariRo.isNotEmpty()) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DrariRoViewHolder) {

            // This inflater comes from the adapter's context and builds each sub-item inside
            // `bindItems`.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            holder.bindItems(inflater, drariRo, context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_blog_drariro, parent, false)
        return DrariRoViewHolder(context, view)
    }

    class DrariRoViewHolder(private val context: Context, view: View) :
            RecyclerView.ViewHolder(view), View.OnClickListener {

        fun bindItems(inflater: LayoutInflater, drariRo: MutableList<BlogCategory>, context: Context) {

            val linearlayout = itemView.findViewById<LinearLayout>(R.id.drariro_ll)
            // Clearing first stops a rebound holder from appending a second copy of every
            // category.
            linearlayout.removeAllViews()

            drariRo.forEach {

                val listItem = inflater.inflate(R.layout.list_item_blog_sub_drariro, linearlayout, false)

                listItem.findViewById<TextView>(R.id.drariro_title).text = it.name
                // The tag carries the category so `onClick` can recover it, because the holder is
                // the one listener shared by all sub-items.
                listItem.tag = it
                listItem.setOnClickListener(this)

                linearlayout.addView(listItem)
            }
        }

        override fun onClick(view: View?) {

            // The cast relies on the tag set in `bindItems`, so a view without a `BlogCategory`
            // tag fails here.
            val category = view?.tag as BlogCategory

            // The flag becomes true when any non-null stored id equals the category's id, and an
            // empty category id never matches.
            var alreadyFollowing = false
            val follwingCategories = BlogBookmarkStore(context).followingCategoriesArray

            follwingCategories.forEach {
                if (null != it && !TextUtils.isEmpty(category.getId()) && it == category.getId())
                    alreadyFollowing = true
            }

            BlogCategoryArticlesActivity.start(context, category.getName(), category.getId(), alreadyFollowing, false)
        }
    }
}
