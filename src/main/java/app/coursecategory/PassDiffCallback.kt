/*
 * Tells a list adapter how to match old and new rows of a mixed list of titles, headers, notices
 * and course rows so it can animate only what changed. areItemsTheSame decides whether two rows
 * are the same entry, usually by type plus a key. areContentsTheSame is consulted only for pairs
 * that passed that check and decides whether the row must be redrawn. Rows of different or
 * unlisted types never match, so they are always treated as a removal plus an insertion.
 */
package app.coursecategory

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.course.category.UnEnrolledClassData
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.viewType.CoursePassHeaderItem
import com.dornerio.tbapp.models.viewType.TitleItem

class PassDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is TitleItem && newItem is TitleItem -> oldItem.title == newItem.title
            // At most one pass header is expected, so any two headers count as the same row and
            // only their text decides a redraw.
            oldItem is CoursePassHeaderItem && newItem is CoursePassHeaderItem -> true
            // Notices are keyed on their expired flag, so a notice that flips between expired and
            // active is replaced rather than updated in place.
            oldItem is TestPassNoticeItem && newItem is TestPassNoticeItem -> oldItem.expired == newItem.expired
            oldItem is UnEnrolledClassData && newItem is UnEnrolledClassData -> oldItem.course._id == newItem.course._id
            oldItem is EnrolledClassData && newItem is EnrolledClassData -> oldItem.classes._id == newItem.classes._id
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is TitleItem && newItem is TitleItem -> oldItem.title == newItem.title
            oldItem is CoursePassHeaderItem && newItem is CoursePassHeaderItem -> (oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle)
            oldItem is TestPassNoticeItem && newItem is TestPassNoticeItem -> oldItem.daysLeftToExpire == newItem.daysLeftToExpire
            oldItem is UnEnrolledClassData && newItem is UnEnrolledClassData -> oldItem.course._id == newItem.course._id && oldItem.course.classProperties.classType.lastEnrollmentDate == newItem.course.classProperties.classType.lastEnrollmentDate
            // An enrolled row is redrawn when its progress count or class start changes, for
            // example a count going from 3 to 4.
            oldItem is EnrolledClassData && newItem is EnrolledClassData -> oldItem.classes._id == newItem.classes._id && oldItem.progress.count == newItem.progress.count && oldItem.classes.classProperties.classType.classFrom == newItem.classes.classProperties.classType.classFrom
            else -> false
        }
    }
}
