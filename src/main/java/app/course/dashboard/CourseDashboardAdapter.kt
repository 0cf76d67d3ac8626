/*
 * Shows a purchased course's dashboard as one RecyclerView list of mixed item objects, with each
 * kind of row drawn by its own view holder. getItemViewType maps an item's class to a layout
 * resource id, and for practice, quiz and test items it also uses the isAttempted flag.
 * onCreateViewHolder matches that same id to pick the holder's factory, and onBindViewHolder casts
 * the item back according to the holder's type. The view models, lifecycle owner, fragment manager
 * and course fields given at construction are shared by all rows and passed on at create or bind
 * time. List updates go through submitList and are diffed by DashboardDiffCallback.
 */
package app.course.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.course.module.NotesViewHolder
import app.course.module.PracticeModuleViewHolder
import app.course.module.VideoDownloadViewModel
import app.course.lesson.LessonPracticeViewHolder
import app.course.lesson.LessonTestViewHolder
import app.course.lesson.TestItemViewHolder
import com.dornerio.tbapp.models.course.lesson.LessonCompletedItem
import com.dornerio.tbapp.models.course.lesson.LessonRatingItem
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.viewType.TestItemViewType
import lessons.ui.LessonCompletedViewHolder
import lessons.ui.LessonRatingViewHolder
import lessons.ui.LessonsExploreViewModel
import unnamed.QuizAttemptedViewHolder
import unnamed.QuizViewHolder
import unnamed.VideoLessonViewHolder

/**
 * Only the video lesson rows receive isCompact, courseId, courseName, subjectName and courseTag,
 * and they get them in bind. The fragmentManager reaches only those holders whose create method
 * takes it.
 */
class CourseDashboardAdapter(
    private val context: Context,
    private var viewModel: LessonsExploreViewModel,
    private var fragmentManager: FragmentManager,
    private val videoDownloadViewModel: VideoDownloadViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private var isCompact: Boolean,
    private var courseId: String?,
    private var courseName: String?,
    private var subjectName: String?,
    private var courseTag: String?
) : ListAdapter<Any, RecyclerView.ViewHolder>(DashboardDiffCallback()) {

    /**
     * This widens ListAdapter's protected getItem to public, so code holding the adapter can read
     * the item at a position of the currently submitted list.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    /**
     * The view type returned here is the holder's layout resource id itself, so onCreateViewHolder
     * must compare against the very same companion values. A row whose isAttempted flag flips gets
     * a different view type, and so a holder of the other class, rather than a rebind of the same
     * holder.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Items of any other class give view type 0, which onCreateViewHolder accepts only if one
        // of its layout ids is 0.
        return when (val item = getItem(position)) {
            is VideoLessonItemViewType -> VideoLessonViewHolder.Companion.getLayoutId()
            is PracticeModuleItemViewType -> {
                // For example, a practice module with isAttempted true uses
                // LessonPracticeViewHolder's layout, and with false it uses
                // PracticeModuleViewHolder's. Quiz and test items split the same way below.
                if (item.isAttempted)
                    LessonPracticeViewHolder.Companion.getLayoutRes()
                else
                    PracticeModuleViewHolder.Companion.layoutRes
            }
            is QuizItemViewType -> {
                if (item.isAttempted) {
                    QuizAttemptedViewHolder.Companion.layoutId
                } else {
                    QuizViewHolder.Companion.getLayoutId()
                }
            }
            is NotesItemViewType -> NotesViewHolder.Companion.getLayoutRes()
            is TestItemViewType -> {
                if (item.isAttempted) {
                    LessonTestViewHolder.Companion.getLayoutRes()
                } else {
                    TestItemViewHolder.Companion.getLayoutId()
                }
            }
            is LessonRatingItem -> LessonRatingViewHolder.Companion.layoutId
            is LessonCompletedItem -> LessonCompletedViewHolder.Companion.layoutId
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Video, notes and practice rows, attempted or not, get the download view model and
        // lifecycle owner, as do unattempted quiz and test rows. Attempted quiz and test rows get
        // only the lessons view model, and rating and completed rows get only their item.
        val dashboardItem = getItem(position)
        // Each cast holds because the holder was built for the view type that getItemViewType
        // derived from this same item's class and attempted flag.
        when (holder) {
            is VideoLessonViewHolder -> holder.bind(
                viewModel,
                dashboardItem as VideoLessonItemViewType,
                videoDownloadViewModel,
                lifecycleOwner,
                isCompact, courseId, courseName, subjectName, courseTag
            )
            is PracticeModuleViewHolder -> holder.bind(
                viewModel,
                dashboardItem as PracticeModuleItemViewType,
                videoDownloadViewModel,
                lifecycleOwner
            )
            is QuizViewHolder -> holder.bind(
                viewModel,
                dashboardItem as QuizItemViewType,
                videoDownloadViewModel,
                lifecycleOwner
            )
            is NotesViewHolder -> holder.bind(
                viewModel,
                dashboardItem as NotesItemViewType,
                videoDownloadViewModel,
                lifecycleOwner
            )
            is TestItemViewHolder -> holder.bind(
                viewModel,
                dashboardItem as TestItemViewType,
                videoDownloadViewModel,
                lifecycleOwner
            )
            is LessonPracticeViewHolder -> holder.bind(
                viewModel,
                dashboardItem as PracticeModuleItemViewType,
                videoDownloadViewModel,
                lifecycleOwner
            )

            is QuizAttemptedViewHolder -> holder.bind(
                viewModel, dashboardItem as QuizItemViewType
            )

            is LessonTestViewHolder -> holder.bind(
                viewModel, dashboardItem as TestItemViewType
            )

            is LessonRatingViewHolder -> holder.bind(
                dashboardItem as LessonRatingItem
            )

            is LessonCompletedViewHolder -> holder.bind(
                dashboardItem as LessonCompletedItem
            )

        }


    }

    /**
     * Each branch compares viewType with the same companion value used in getItemViewType. A when
     * takes the first match, so every holder needs a distinct layout id, or the later holder is
     * never built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This when on layoutInflater has only an else branch, so it just scopes the inflater for
        // the inner when. An unmatched viewType yields null there, and the trailing !! then throws
        // a NullPointerException.
        return when (val layoutInflater = LayoutInflater.from(parent.context)) {
            else -> when (viewType) {
                VideoLessonViewHolder.Companion.getLayoutId() -> VideoLessonViewHolder.Companion.create(
                    context,
                    layoutInflater,
                    parent,
                    fragmentManager
                )
                PracticeModuleViewHolder.Companion.layoutRes -> PracticeModuleViewHolder.Companion.create(
                    context,
                    layoutInflater,
                    parent,
                    fragmentManager
                )
                QuizViewHolder.Companion.getLayoutId() -> QuizViewHolder.Companion.create(
                    context,
                    layoutInflater,
                    parent,
                    fragmentManager
                )
                NotesViewHolder.Companion.getLayoutRes() -> NotesViewHolder.Companion.create(
                    context,
                    layoutInflater,
                    parent,
                    fragmentManager
                )
                TestItemViewHolder.Companion.getLayoutId() -> TestItemViewHolder.Companion.create(
                    context,
                    layoutInflater,
                    parent,
                    fragmentManager
                )
                // The attempted-item holders and the completed holder are built without the
                // fragment manager; among these later branches, only the rating holder takes it.
                LessonTestViewHolder.Companion.getLayoutRes() -> LessonTestViewHolder.Companion.create(
                    context,
                    layoutInflater,
                    parent
                )
                LessonPracticeViewHolder.Companion.getLayoutRes() -> LessonPracticeViewHolder.Companion.create(
                    context,
                    layoutInflater,
                    parent
                )
                QuizAttemptedViewHolder.Companion.layoutId -> QuizAttemptedViewHolder.Companion.create(
                    context,
                    layoutInflater,
                    parent
                )
                LessonRatingViewHolder.Companion.layoutId -> LessonRatingViewHolder.Companion.create(
                    context,
                    layoutInflater,
                    parent, fragmentManager
                )
                LessonCompletedViewHolder.Companion.layoutId -> LessonCompletedViewHolder.Companion.create(
                    context,
                    layoutInflater,
                    parent
                )
                else -> null
            }
        }!!
    }
}
