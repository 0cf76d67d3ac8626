/*
 * Holds a single row that opens ExploreExamsActivity when tapped. create inflates the row's layout
 * with data binding, and bind attaches the click listener. The row has no data of its own.
 */
package dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.exploreexams.ExploreExamsActivity
import bindings.StudentTargetItemMoreExamsBinding2

class MoreExamsViewHolder(private val binding: StudentTargetItemMoreExamsBinding2) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Each bind sets a fresh listener that replaces the previous one. The context is read at click
     * time from the row's view.
     */
    fun bind() {
        binding.moreExamsView.setOnClickListener {
            val context = itemView.context
            ExploreExamsActivity.start(context)
        }
    }

    companion object {
        @LayoutRes
        val layoutRes = R.layout.student_target_item_more_exams

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): MoreExamsViewHolder {
            return MoreExamsViewHolder(
                DataBindingUtil.inflate(inflater, layoutRes, viewGroup, false)
            )
        }
    }

}
