package popularcourses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import explore.exams.ExploreExamsViewModel
import unnamed.ExamScreenViewModel
import ui.examscreen.PreparationViewModel

/**
 * The "view all" cell at the end of the popular courses row. Its whole view is the button: the
 * adapter sizes it as a view-all button and sets the click on it.
 */
class ViewAllViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun getViewAllButton(): View = itemView

    /** Asked for the rows behind a "view all" row of the given type when it is tapped. */
    private var viewAllRequest: ((Int) -> Unit)? = null

    /** A full-width "view all" row: its title (the "view all" text when blank) opens the rows behind it. */
    fun bind(item: ViewAllModel) {
        val button = itemView.findViewById<TextView>(com.dornerio.tbapp.R.id.view_more_btn)
        button.text = item.title.takeIf { !it.isNullOrBlank() }
            ?: itemView.resources.getString(com.dornerio.tbapp.resource_module.R.string.view_all)
        button.setOnClickListener { viewAllRequest?.invoke(item.type) }
    }

    companion object {
        val layoutRes = com.dornerio.tbapp.R.layout.item_view_all_full_width

        fun getLayout(): Int = layoutRes

        /** A full-width row whose tap loads the explore-exams rows behind it. */
        fun create(inflater: LayoutInflater, parent: ViewGroup, viewModel: ExploreExamsViewModel): ViewAllViewHolder {
            val holder = ViewAllViewHolder(inflater.inflate(layoutRes, parent, false))
            holder.viewAllRequest = { type -> viewModel.updateViewAllItems(type) }
            return holder
        }

        /** A full-width row of the exam's test tab: its tap merges in the tests behind it. */
        fun create(inflater: LayoutInflater, parent: ViewGroup, viewModel: ExamScreenViewModel): ViewAllViewHolder {
            val holder = ViewAllViewHolder(inflater.inflate(layoutRes, parent, false))
            holder.viewAllRequest = { type -> viewModel.mergeViewAllItems(type) }
            return holder
        }

        /** A full-width row of an exam's preparation list: its tap merges in the section's rest. */
        fun create(inflater: LayoutInflater, parent: ViewGroup, viewModel: PreparationViewModel): ViewAllViewHolder {
            val holder = ViewAllViewHolder(inflater.inflate(layoutRes, parent, false))
            holder.viewAllRequest = { type -> viewModel.insertItems(type) }
            return holder
        }

        /** The rows of the exam's select tab, whose "view all" merges in the courses behind it. */
        val factory: SelectTabFactory get() = SelectTabFactory
    }

    object SelectTabFactory {
        fun getLayoutRes(): Int = layoutRes

        fun create(inflater: LayoutInflater, parent: ViewGroup, viewModel: ExamScreenViewModel): ViewAllViewHolder {
            val holder = ViewAllViewHolder(inflater.inflate(layoutRes, parent, false))
            holder.viewAllRequest = { type -> viewModel.mergeViewAllSelectItems(type) }
            return holder
        }
    }
}
