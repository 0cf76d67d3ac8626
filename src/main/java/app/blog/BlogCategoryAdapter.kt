/*
 * Draws one top-level category row per entry in the caller's list and rebuilds that row's
 * sub-category rows from scratch on every bind. Expansion lives on the BlogCategory objects
 * themselves. onBindViewHolder reads isExpanded to set the arrow angle and the container's
 * visibility, and the expander's click handler flips it and animates the arrow with
 * ViewUtils.rotate.
 */
package app.blog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.ViewUtils
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.misc.BlogCategory

/**
 * The blog's exam categories, one row each. A category with sub-categories gets an expander that
 * shows or hides them below its name; each category keeps its expanded state across rebinds.
 */
class BlogCategoryAdapter(
    private val context: Context,
    private val categories: MutableList<BlogCategory>
) : RecyclerView.Adapter<BlogCategoryAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name_tv)
        val expander: ImageView = view.findViewById(R.id.expander)
        val children: LinearLayout = view.findViewById(R.id.category_level2_container)
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(
            LayoutInflater.from(context).inflate(R.layout.list_item_blog_category_level1, parent, false)
        )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.name.text = category.name
        // A recycled holder still holds the previous category's sub-rows, so without clearing them
        // the rows would pile up across binds.
        holder.children.removeAllViews()
        val subCategories = category.children
        if (subCategories.isNullOrEmpty()) {
            holder.expander.visibility = View.GONE
            holder.children.visibility = View.GONE
            return
        }
        for (subCategory in subCategories) {
            val row = LayoutInflater.from(context)
                .inflate(R.layout.list_item_blog_category_level2, holder.children, false)
            row.findViewById<TextView>(R.id.name_tv).text = subCategory.name
            holder.children.addView(row)
        }
        holder.expander.visibility = View.VISIBLE
        // A rebind sets the arrow's angle directly, with no animation: -180 when expanded and 0
        // when collapsed.
        holder.expander.rotation = if (category.isExpanded) -180f else 0f
        holder.children.visibility = if (category.isExpanded) View.VISIBLE else View.GONE
        // The listener is replaced on each bind, so a recycled holder toggles the category it now
        // shows. For example, from collapsed at 0 degrees, a click sets isExpanded to true, shows
        // the sub-rows and rotates the arrow from 0 to -180.
        holder.expander.setOnClickListener {
            category.isExpanded = !category.isExpanded
            if (category.isExpanded) {
                holder.children.visibility = View.VISIBLE
                ViewUtils.rotate(holder.expander, 0, -180)
            } else {
                holder.children.visibility = View.GONE
                ViewUtils.rotate(holder.expander, -180, 0)
            }
        }
    }
}
