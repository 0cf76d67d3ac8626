/*
 * Compares Lesson and Program entries for DiffUtil. Mixed pairs and pairs of any other type count
 * as the same, unchanged item.
 */
package app.feed

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.coursesCategory.Program
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson

class ProgramDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Lessons count as unchanged when their _id matches; Programs count as unchanged when they are
     * equal by ==.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if ((oldItem is Lesson && newItem is Lesson)) {
            oldItem._id == newItem._id
        } else if (oldItem is Program && newItem is Program) {
            oldItem == newItem
        } else true
    }

    /**
     * Lessons count as the same item when reminderFlag matches, and Programs when both _id and
     * isSkillCourse match. For example, two Programs with the same _id but different isSkillCourse
     * are treated as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if ((oldItem is Lesson && newItem is Lesson)) {
            oldItem.reminderFlag == newItem.reminderFlag
        } else if (oldItem is Program && newItem is Program) {
            (oldItem._id == newItem._id) && (oldItem.isSkillCourse == newItem.isSkillCourse)
        } else true
    }
}
