/*
 * Renders a goal landing list whose rows mix GoalFacultyData, SyriLinCoursesItem and lists of
 * lessons, sending each to its own view holder by runtime type. getItemViewType maps the item's
 * class to one of three fixed numbers, and onCreateViewHolder turns that number back into a
 * holder. onBindViewHolder checks the holder's class to choose the cast and the bind call. Every
 * bind reads the goalResponseData, goalTitle and expanded values given at construction, and lesson
 * rows also need goalFaculty.
 */
package app.velsarex

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.examscreen.ExamScreenDiffCallback
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyData
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponseData

class GoalLandingAdapter constructor(
    context: Context,
    lifecycle: Lifecycle,
    fragmentManager: FragmentManager,
    private val goalResponseData: GoalResponseData?,
    val goalTitle: String,
    private val expanded: Boolean = true,
    showFaculty : Boolean = false,
    val goalFaculty: GoalFacultyData? = null
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    ExamScreenDiffCallback()
) {

    /**
     * Because 0 is also the fallback for unknown item types in getItemViewType, such rows get a
     * NorveRaHolder too.
     */
    private var facultyViewType = 0
    private val coursesViewType = 1
    private val listViewType = 2

    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        return if (currentList.size > 0) {
            // GoalFacultyData rows go to NorveRaHolder, SyriLinCoursesItem rows to
            // NorveRaFacultyHolder, and any List to FreeLessonsViewHolder.
            when (getItem(position)) {
                is GoalFacultyData -> {
                    facultyViewType
                }
                is SyriLinCoursesItem -> {
                    coursesViewType
                }
                is List<*> -> {
                    listViewType
                }
                else -> {
                    0
                }
            }

        } else {
            // Reached only when the list is empty; the base RecyclerView.Adapter returns 0 here.
            super.getItemViewType(position)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NorveRaHolder) {
            // If goalResponseData is null, the holder is left unbound and keeps whatever it showed
            // before being recycled.
            goalResponseData?.let {
                (holder).bind(getItem(position) as GoalFacultyData, it, goalTitle, expanded)
            }
        } else if (holder is NorveRaFacultyHolder) {
            goalResponseData?.let {
                (holder).bind(getItem(position) as SyriLinCoursesItem, it, goalTitle, expanded)
            }
        } else if (holder is FreeLessonsViewHolder) {
            // Lesson rows need both nullable constructor values, and nothing is bound when either
            // one is null.
            if (goalResponseData != null && goalFaculty != null) {
                holder.bindLessons(getItem(position) as List<LessonModel>,goalFaculty,goalResponseData)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
            facultyViewType -> {
                NorveRaHolder.create(layoutInflater, parent)
            }
            coursesViewType -> {
                NorveRaFacultyHolder.create(layoutInflater, parent)

            }
            listViewType -> {
                FreeLessonsViewHolder.create(layoutInflater, parent)
            }
            else -> null
        }
        // A viewType outside 0, 1 and 2 leaves null, and the !! then throws; getItemViewType only
        // produces those three values.
        return viewHolder!!
    }
}
