/*
 * Hosts a nested, horizontally scrolling list of categories inside one row of an outer list.
 * Factory.create inflates the row and hands it the click listener. bind accepts only a
 * CategoryItemHorizontal and passes its categories to an inner CategoryAdapter. That adapter is
 * built on the first bind and reused afterwards, so later binds only submit a new list for
 * diffing.
 */
package app.category

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.spacing.CategoryClickListener
import app.superbinding.HorizontalCategoriesBinding
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItemHorizontal
import com.dornerio.tbapp.bralara.R

class CategoryHorizontalViewHolder(
    val binding: HorizontalCategoriesBinding,
    val vmListener: CategoryClickListener,
    var categoryItem: CategoryItem?,
    lifecycle1: Lifecycle
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Set once by setupRecyclerView; bindCategories checks isInitialized before its first use.
     */
    lateinit var horizontalAdapter: CategoryAdapter

    fun bind(
        item: Any?,
        lastSelectedFilterIsTopic: Boolean = false,
        showRef: Boolean = false,
        isHorizontal: Boolean = false,
        screen: String = ""
    ) {

        if (item is CategoryItemHorizontal) {
            bindCategories(item, isHorizontal, screen)
        }
    }

    private fun bindCategories(item: CategoryItemHorizontal, isHorizontal: Boolean, screenName: String) {

        // Setup runs once per holder, so the isHorizontal and screen name from the first bind stay
        // in effect for later binds.
        if (!::horizontalAdapter.isInitialized) {
            setupRecyclerView(isHorizontal, screenName = screenName)
        }
        horizontalAdapter.submitList(item.getCategories())
    }

    private fun setupRecyclerView(
        isHorizontal: Boolean = false,
        isMock: Boolean = false,
        screenName: String = ""
    ) {
        with(binding.categoryRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            horizontalAdapter = CategoryAdapter(context,
                vmListener = vmListener,
                parentCategoriesModel = categoryItem,
                isHorizontal = isMock,
                screen = screenName
            )

            adapter = horizontalAdapter

            // Item animations are off, so the full rebinds triggered by selection changes redraw
            // without animating.
            itemAnimator = null

            addItemDecoration(CategorySpacingDecoration(context))

            // Snapping to a centered item is attached only when isHorizontal is true.
            if (isHorizontal)
                LinearSnapHelper().attachToRecyclerView(binding.categoryRecyclerView)
        }

    }

    companion object Factory {
        private val LAYOUT_RES: Int =
            R.layout.item_category_horizontal

        fun getLayoutRes(): Int{
            return LAYOUT_RES
        }

        @SuppressLint("WrongConstant")
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            vmListener: CategoryClickListener,
            categoryItem: CategoryItem? = null
        ): CategoryHorizontalViewHolder {

            val binding =
                DataBindingUtil.inflate<HorizontalCategoriesBinding>(
                    inflater,
                    getLayoutRes(),
                    parent,
                    false
                )

            // The parent must have a view tree lifecycle owner; otherwise the non-null assertion
            // throws here.
            return CategoryHorizontalViewHolder(
                binding,
                vmListener,
                categoryItem,
                parent.findViewTreeLifecycleOwner()?.lifecycle!!
            )
        }
    }
}
