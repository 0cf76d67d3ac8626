/*
 * Feeds a RecyclerView with a mixed list of category items, section titles and a request-new-exam
 * row, choosing a layout from each item's class. getItemViewType returns a layout resource id,
 * onCreateViewHolder maps that id back to a holder factory, and onBindViewHolder binds by holder
 * class, so the three when-blocks must stay in step. Category items use one of two layouts
 * depending on orientation, which is fixed at construction. The view model is handed only to
 * category holders when they are bound.
 */
package app.onboarding.cylatix

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import galvevan.ui.ItemDiffCallback
import app.onboarding.adapter.ExamMoreCategoryViewHolder
import app.onboarding.adapter.RequestExamViewHolder
import app.course.module.SectionTitleViewHolder
import app.onboarding.adapter.TargetCategoryViewHolder
import app.onboarding.requestexam.RequestNewExamItem
import com.dornerio.tbapp.models.onboarding.models.TargetCategoryItem
import com.dornerio.tbapp.models.viewType.SectionTitleViewType
import com.dornerio.tbapp.onboarding.R

class CategoryAdapter(
    private val context: Context,
    private val viewModel: CylaTixViewModel,
    val orientation: String = "horizontal"
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    companion object {
    }

    /**
     * Made public so CategorySpacingDecoration can read the item behind a child view by its
     * adapter position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        // The layout id doubles as the view type, so no separate constants are needed. Any other
        // item class yields 0, which onCreateViewHolder rejects.
        return when (item) {
            is TargetCategoryItem -> {
                // Only the exact string "horizontal" selects the card layout; any other value,
                // such as the "vertical" passed by the bottom sheet, selects the list-row layout.
                if (orientation == "horizontal") {
                    R.layout.target_category
                } else {
                    R.layout.exam_more_category_rv_item
                }
            }

            is SectionTitleViewType -> {
                R.layout.exam_item_section_title
            }

            is RequestNewExamItem -> R.layout.request_new_exam_item

            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Any = getItem(position)
        // The casts assume each holder was created for its item's view type; a holder class not
        // listed here is left unbound.
        when (holder) {
            is TargetCategoryViewHolder -> {
                holder.bind(item as TargetCategoryItem, viewModel)
            }

            is ExamMoreCategoryViewHolder -> holder.bind(item as TargetCategoryItem, viewModel)

            is SectionTitleViewHolder -> {
                holder.bind(item as SectionTitleViewType)
            }

            is RequestExamViewHolder -> {
                holder.bind()
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every view type from getItemViewType has a branch here; anything else, including 0 for
        // an unknown item class, ends in a NullPointerException.
        return when (viewType) {

            R.layout.target_category -> {
                TargetCategoryViewHolder.create(
                    context,
                    inflater as LayoutInflater,
                    parent
                )
            }

            R.layout.exam_more_category_rv_item -> {
                ExamMoreCategoryViewHolder.create(
                    context,
                    inflater as LayoutInflater,
                    parent
                )
            }

            R.layout.exam_item_section_title -> {
                SectionTitleViewHolder.create(
                    context,
                    inflater as LayoutInflater,
                    parent
                )
            }

            R.layout.request_new_exam_item -> RequestExamViewHolder.create(
                context,
                inflater as LayoutInflater,
                parent
            )

            else -> throw NullPointerException()
        }
    }

}
