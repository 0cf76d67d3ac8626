/*
 * Displays a day's mixed course items (notes, quizzes, tests, live classes, doubt classes, video
 * lessons, practice modules and lessons) in one RecyclerView list. ListAdapter diffs each
 * submitted list with PurchasedCourseDashboardDiffCallback before updating rows. getItemViewType
 * picks a layout resource id from the item's class and its isActive and isPrelaunch flags.
 * onCreateViewHolder inflates that same id as the layout and wraps the binding in the matching
 * holder. onBindViewHolder repeats the class and flag test to cast the holder and bind it with the
 * shared view models.
 */
package app.dailyplan

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.course.module.InactiveDoubtClassViewHolder
import app.course.module.ActiveDoubtClassViewHolder
import app.course.module.LiveClassDownloadViewHolder
import app.course.module.InactiveLiveClassViewHolder
import app.course.module.PurchasedCourseNotesViewHolder
import app.course.module.PracticeModuleBundleViewHolder
import app.course.module.ActivePracticeModuleViewHolder
import app.course.module.QuizActiveViewHolder
import app.course.module.QuizViewHolder
import app.course.module.TestItemViewHolder
import app.course.module.TestItemWithStatusViewHolder
import app.course.module.VideoDownloadViewModel
import app.course.module.VideoLessonActiveViewHolder
import app.course.module.VideoLessonInactiveViewHolder
import databinding.ActiveDoubtClassItemBinding
import bindings.ActivePracticeModuleItemBinding
import databinding.ActiveLiveClassItemBinding
import coursedatabinding.ActiveQuizItemBinding
import app.course.databinding.ActiveTestItemBinding
import coursedatabinding.ActiveVideoLessonItemBinding
import app.databinding.DoubtClassItemBinding2
import databinding.InactiveLiveClassItemBinding
import bindings.InactivePracticeModuleItemBinding
import app.databinding.InactiveQuizItemBinding
import app.course.databinding.InactiveTestItemBinding
import coursedatabinding.InactiveVideoLessonItemBinding
import bindings.NotesItemBinding
import coursedatabinding.PurchasedCourseLessonsItemBinding
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardDiffCallback
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.viewType.TestItemViewType
import viewholder.LessonViewHolder

/**
 * The context argument is not stored; holders take their inflater from the parent view instead.
 */
class PurchasedCourseAdapter(
    context: Context,
    private val viewModel:DailyPlanItemViewModel,
    private val videoDownloadViewModel: VideoDownloadViewModel,
) : ListAdapter<Any, RecyclerView.ViewHolder>(PurchasedCourseDashboardDiffCallback()) {

    /**
     * The view type is the layout resource id itself, so onCreateViewHolder can pass it straight
     * to the inflater. An item counts as inactive only when it is neither active nor prelaunch, so
     * a prelaunch item uses the active layout.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        return when {
            item is NotesItemViewType -> R.layout.purchased_course_item_notes
            // Quiz, test, live class, doubt class, video lesson and practice module items all use
            // the same two-way choice between an inactive layout and an active layout.
            item is QuizItemViewType ->
                if (!item.isActive && !item.isPrelaunch)
                    R.layout.purchased_course_item_quiz_inactive
                else
                    R.layout.purchased_course_item_quiz_active

            item is TestItemViewType ->
                if (!item.isActive && !item.isPrelaunch)
                    R.layout.purchased_course_item_test_inactive
                else
                    R.layout.purchased_course_item_test_active

            item is LiveClassItemViewType ->
                if (!item.isActive && !item.isPrelaunch)
                    R.layout.purchased_course_item_live_course_inactive
                else
                    R.layout.purchased_course_item_live_course_active

            item is DoubtClassItemViewType ->
                if (!item.isActive && !item.isPrelaunch)
                    R.layout.purchased_course_item_doubt_class_inactive
                else
                    R.layout.purchased_course_item_doubt_class_active

            item is VideoLessonItemViewType ->
                if (!item.isActive && !item.isPrelaunch)
                    R.layout.purchased_course_item_video_lesson_inactive
                else
                    R.layout.purchased_course_item_video_lesson_active

            item is PracticeModuleItemViewType ->
                if (!item.isActive && !item.isPrelaunch)
                    R.layout.purchased_course_item_practice_module_inactive
                else
                    R.layout.purchased_course_item_practice_module_active

            // Lessons have one layout with no active or prelaunch split.
            item is LessonItemViewType -> R.layout.purchased_course_lessons_item

            else -> 0
        }
    }

    /**
     * Skips binding when the current list is empty, so getItem is never called on an empty list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(currentList.size != 0) {
            val item = getItem(position)

            when {
                // Notes have a single holder type, so the cast always matches the notes layout
                // chosen above.
                item is NotesItemViewType -> {
                    (holder as PurchasedCourseNotesViewHolder).bindItem(
                        viewModel,
                        item
                    )
                }

                // Here the holder is chosen by isActive or isPrelaunch, matching the layout in
                // getItemViewType.
                item is QuizItemViewType -> {
                    when {
                        item.isActive || item.isPrelaunch -> (holder as QuizActiveViewHolder).bind(
                            viewModel,
                            item
                        )
                        else -> (holder as QuizViewHolder).bind(
                            viewModel,
                            item
                        )
                    }
                }

                // Prelaunch or active tests use the status holder; the rest use the plain test
                // holder.
                item is TestItemViewType -> {
                    when {
                        item.isActive || item.isPrelaunch -> (holder as TestItemWithStatusViewHolder).bind(
                            viewModel,
                            item
                        )
                        else -> (holder as TestItemViewHolder).bind(viewModel, item)
                    }
                }

                // Only the active live class holder receives the download view model.
                item is LiveClassItemViewType -> {
                    when {
                        item.isActive || item.isPrelaunch -> (holder as LiveClassDownloadViewHolder).bind(
                            viewModel,
                            item,
                            videoDownloadViewModel
                        )
                        else -> (holder as InactiveLiveClassViewHolder).bind(
                            viewModel,
                            item
                        )
                    }
                }

                // As with live classes, only the active doubt class holder gets the download view
                // model.
                item is DoubtClassItemViewType -> {
                    when {
                        item.isActive || item.isPrelaunch -> (holder as ActiveDoubtClassViewHolder).bind(
                            viewModel,
                            item,
                            videoDownloadViewModel
                        )
                        else -> (holder as InactiveDoubtClassViewHolder).bind(
                            viewModel,
                            item
                        )
                    }
                }

                // Uses an if instead of when but follows the same active-or-prelaunch rule as the
                // other item types.
                item is VideoLessonItemViewType -> {
                    if (item.isActive || item.isPrelaunch) {
                        (holder as VideoLessonActiveViewHolder).bind(
                            viewModel,
                            item,
                            videoDownloadViewModel
                        )
                    } else {
                        (holder as VideoLessonInactiveViewHolder).bind(
                            viewModel,
                            item
                        )
                    }
                }

                // Practice modules bind through bindItem rather than bind, as notes do.
                item is PracticeModuleItemViewType -> {
                    when {
                        item.isActive || item.isPrelaunch -> (holder as ActivePracticeModuleViewHolder).bindItem(
                            viewModel,
                            item
                        )
                        else -> (holder as PracticeModuleBundleViewHolder).bindItem(
                            viewModel,
                            item
                        )
                    }
                }

                // LessonViewHolder.bind takes the day view model for two of its parameters.
                item is LessonItemViewType -> {
                   (holder as LessonViewHolder).bind(
                        viewModel,
                        item,viewModel
                    )
                }

                else -> {
                }
            }
        }
    }


    /**
     * Each branch matches a value that getItemViewType can return and inflates it with
     * DataBindingUtil, so the binding class must be the one generated for that layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder? = null

        when(viewType) {
            R.layout.purchased_course_item_notes -> {
                // Inflating without attaching to parent lets RecyclerView add the view itself,
                // while the parent still supplies layout parameters.
                val binding = DataBindingUtil.inflate<NotesItemBinding>(layoutInflater, viewType, parent, false)
                viewHolder = PurchasedCourseNotesViewHolder(binding)
            }

            R.layout.purchased_course_item_quiz_active -> {
                val binding = DataBindingUtil.inflate<ActiveQuizItemBinding>(layoutInflater, viewType, parent, false)
                viewHolder = QuizActiveViewHolder(binding)
            }

            R.layout.purchased_course_item_quiz_inactive -> {
                val binding = DataBindingUtil.inflate<InactiveQuizItemBinding>(layoutInflater, viewType, parent, false)
                viewHolder = QuizViewHolder(binding)
            }
            R.layout.purchased_course_item_test_active -> {
                val binding = DataBindingUtil.inflate<ActiveTestItemBinding>(layoutInflater, viewType, parent, false)
                viewHolder = TestItemWithStatusViewHolder(binding)
            }

            R.layout.purchased_course_item_test_inactive -> {
                val binding = DataBindingUtil.inflate<InactiveTestItemBinding>(layoutInflater, viewType, parent, false)
                viewHolder = TestItemViewHolder(binding)
            }
            R.layout.purchased_course_item_live_course_active -> {
                val binding = DataBindingUtil.inflate<ActiveLiveClassItemBinding>(layoutInflater, viewType, parent, false)
                viewHolder = LiveClassDownloadViewHolder(binding)
            }

            R.layout.purchased_course_item_live_course_inactive -> {
                val binding =
                    DataBindingUtil.inflate<InactiveLiveClassItemBinding>(layoutInflater, viewType, parent, false)
                viewHolder = InactiveLiveClassViewHolder(binding)
            }

            R.layout.purchased_course_item_doubt_class_active -> {
                val binding =
                    DataBindingUtil.inflate<ActiveDoubtClassItemBinding>(layoutInflater, viewType, parent, false)
                // The active doubt class holder takes an extra true flag in addition to its
                // binding.
                viewHolder = ActiveDoubtClassViewHolder(binding, true)
            }

            R.layout.purchased_course_item_doubt_class_inactive -> {
                val binding =
                    DataBindingUtil.inflate<DoubtClassItemBinding2>(layoutInflater, viewType, parent, false)
                viewHolder = InactiveDoubtClassViewHolder(binding)
            }
            R.layout.purchased_course_item_video_lesson_active -> {
                val binding =
                    DataBindingUtil.inflate<ActiveVideoLessonItemBinding>(layoutInflater, viewType, parent, false)
                // The active video lesson holder also takes the extra true flag.
                viewHolder = VideoLessonActiveViewHolder(binding, true)
            }

            R.layout.purchased_course_item_video_lesson_inactive -> {
                val binding =
                    DataBindingUtil.inflate<InactiveVideoLessonItemBinding>(layoutInflater, viewType, parent, false)
                viewHolder = VideoLessonInactiveViewHolder(binding)
            }

            R.layout.purchased_course_item_practice_module_active -> {
                val binding =
                    DataBindingUtil.inflate<ActivePracticeModuleItemBinding>(layoutInflater, viewType, parent, false)
                viewHolder = ActivePracticeModuleViewHolder(binding)
            }

            R.layout.purchased_course_item_practice_module_inactive -> {
                val binding =
                    DataBindingUtil.inflate<InactivePracticeModuleItemBinding>(layoutInflater, viewType, parent, false)
                viewHolder = PracticeModuleBundleViewHolder(binding)
            }


            // The only layout here with no active or inactive variant.
            R.layout.purchased_course_lessons_item -> {

                val binding =
                    DataBindingUtil.inflate<PurchasedCourseLessonsItemBinding>(
                        layoutInflater,
                        viewType,
                        parent,
                        false
                    )
                viewHolder = LessonViewHolder(binding)
            }
        }

        // An item of any other class gets view type 0 from getItemViewType. No branch matches 0,
        // so viewHolder stays null and this !! throws NullPointerException.
        return viewHolder!!
    }


}
