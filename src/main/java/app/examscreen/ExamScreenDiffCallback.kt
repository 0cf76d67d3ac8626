/*
 * Tells DiffUtil which exam screen items match. A lessons data item always matches another lessons
 * data item, but its contents always count as changed, so that row stays in place and is rebound
 * on each update. Masterclass series match by equality and compare contents by their properties.
 * Every other pair counts as different items.
 */
package app.examscreen

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel

class ExamScreenDiffCallback : DiffUtil.ItemCallback<Any>() {

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is Lesson && newItem is Lesson -> false
            oldItem is LessonsModel.Data && newItem is LessonsModel.Data -> false
            oldItem is MasterclassSeries && newItem is MasterclassSeries -> oldItem.properties == newItem.properties
            else -> true
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is LessonsModel.Data && newItem is LessonsModel.Data -> true
            oldItem is MasterclassSeries && newItem is MasterclassSeries -> oldItem == newItem
            else -> false
        }
    }
}
