/*
 * Shows a list of category chips in a RecyclerView and tracks which one is selected. Each
 * CategoryItem row is created by CategoryViewHolder.Factory and bound with the adapter's
 * selectCategory as its tap callback. A tap reports the item to vmListener, stores its position
 * and rebinds every row so the highlight moves. The selection starts at -1 and is moved to the
 * first row on the first bind.
 */
package app.category

import android.content.Context
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.spacing.CategoryClickListener
import unnamed.CategoryDiffCallback
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem

class CategoryAdapter(
    private val context: Context,
    private val vmListener: CategoryClickListener,
    parentCategoriesModel: CategoryItem?,
    private var isHorizontal: Boolean,
    private val screen: String
) : ListAdapter<Any, RecyclerView.ViewHolder>(CategoryDiffCallback()) {

    /**
     * -1 means nothing is chosen yet; ensureSelection replaces it with 0 while a row is being
     * bound.
     */
    private var selectedPosition: Int = -1

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is CategoryItem) CategoryViewHolder.getLayoutRes()
        else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is CategoryViewHolder) {
            ensureSelection()
            holder.bind(
                item = item as CategoryItem,
                position = position,
                selectedPosition = selectedPosition,
                listener = ::selectCategory,
                isHorizontal = isHorizontal,
                screen = screen
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context)
            .run {
                when (viewType) {
                    CategoryViewHolder.getLayoutRes() -> CategoryViewHolder.Factory.create(
                        context,
                        this,
                        parent
                    )
                    else -> null
                }
            }

        // Only the category layout type is built; any other view type yields null in the when
        // above, and this assertion then throws.
        return viewHolder!!
    }

    /**
     * Example: after the first bind selectedPosition is 0, so tapping row 0 skips the listener,
     * while tapping row 2 reports position 2 and then stores it.
     */
    private fun selectCategory(position: Int, categoryItem: CategoryItem) {
        // don't trigger a click if we're selecting the same item
        if (selectedPosition != position)
            vmListener.onCategoryItemClick(categoryItem, position)

        selectedPosition = position
        // A full rebind is used so that both the previously selected row and the new one restyle.
        notifyDataSetChanged()
    }

    fun ensureSelection() {
        if (selectedPosition == -1) {
            selectedPosition = 0
        }
    }
}
