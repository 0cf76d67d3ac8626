/*
 * Holder whose rows are built in code. create inflates students_target_horizontal_holder through
 * DataBindingUtil, and bind clears the binding's root and adds one TextView per target of the
 * response, created with the context the holder was given.
 */
package app.students

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StudentsTargetHorizontalHolderBinding
import com.dornerio.tbapp.models.students.StudentTargetsResponse
import com.dornerio.tbapp.ui.R

/**
 * The student's own exam targets: one line per target, its title, under the holder's root.
 */
class StudentTargetsViewHolder(
    val context: Context,
    private val binding: StudentsTargetHorizontalHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: StudentTargetsResponse) {
        // The binding's root must be a ViewGroup, or this cast throws.
        val root = binding.root as ViewGroup
        // A recycled holder still carries the rows of its previous item.
        root.removeAllViews()
        // Targets are added in list order. An empty list leaves the root with no children.
        item.studentTargetsData.targets.forEach { target ->
            root.addView(TextView(context).apply { text = target.title })
        }
    }

    companion object FACTORY {

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): StudentTargetsViewHolder {
            val binding: StudentsTargetHorizontalHolderBinding =
                DataBindingUtil.inflate(inflater, R.layout.students_target_horizontal_holder, parent, false)
            return StudentTargetsViewHolder(context, binding)
        }
    }
}
