package app.onboarding.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.cylatix.CylaTixViewModel
import com.dornerio.tbapp.models.onboarding.models.TargetCategoryItem
import com.dornerio.tbapp.onboarding.R

/**
 * A row of the "View More" sheet. A tap hands its item to secondaryCategoryItem, whose observer
 * moves it into the main row, dismisses the sheet and selects it.
 */
class ExamMoreCategoryViewHolder(
    context: Context,
    root: ViewGroup
) : RecyclerView.ViewHolder(root) {

    private val name = TextView(context)

    init {
        root.addView(name)
    }

    companion object {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): ExamMoreCategoryViewHolder {
            val view = inflater.inflate(R.layout.exam_more_category_rv_item, parent, false) as ViewGroup

            return ExamMoreCategoryViewHolder(context, view)
        }
    }

    fun bind(item: TargetCategoryItem, viewModel: CylaTixViewModel) {
        name.text = item.name
        itemView.setOnClickListener {
            viewModel.secondaryCategoryItem.value = item
        }
    }
}
