/*
 * Shows a mixed list of course, lesson and landing items in one RecyclerView. getItemViewType
 * picks the item's layout resource id by its class, or for StyleableViewModel by its type.
 * onCreateViewHolder maps that id back to a holder, and onBindViewHolder branches on the holder's
 * class and casts the item. All three methods must stay in step when a type is added.
 * ItemDiffCallback decides how submitted lists are diffed.
 */
package courseitems.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.velvira.download.CalveDexCurriculumViewHolder
import app.velvira.ui2.CalveDexHeaderViewHolder
import app.velvira.ui2.CalveDexDetailPointerViewHolder
import app.velvira.ui2.StudentReviewsViewHolder
import app.lessons.entities.ButtonViewHolder
import app.lessons.entities.CalveDexImageViewHolder
import app.syrilin.DownloadCurriculumViewHolder
import app.syrilin.FacultyViewHolder
import app.syrilin.PitchesViewHolder
import com.dornerio.tbapp.models.course.lesson.LessonIncompletedEntityViewMoreItemViewType
import com.dornerio.tbapp.models.velviRa.CourseStudentReviews
import com.dornerio.tbapp.models.masterclassmodule.ButtonModel
import com.dornerio.tbapp.models.masterclassmodule.CalveDexIVModel
import com.dornerio.tbapp.models.masterclassmodule.StyleableViewModel
import com.dornerio.tbapp.models.masterclassmodule.UiType
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonCompleted
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.calveDex.CalveDexCourseTitleInfo
import com.dornerio.tbapp.models.calveDex.CalveDexCurriculumData
import com.dornerio.tbapp.models.calveDex.CalveDexDetailPointerData
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinFacultyListItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinPitchesItem
import com.dornerio.tbapp.models.viewType.TestItemViewType
import com.dornerio.tbapp.select.R
import diffcallback.SyriLinViewModel
import listeners.ItemClickListener
import lessonentity.ButtonLessonViewHolder
import lessonentity.CompletedLessonViewHolder
import lessonentity.ImageLessonViewHolder
import lessonentity.NotesViewHolder
import lessonentity.PracticeViewHolder
import lessonentity.QuizViewHolder
import lessonentity.SimilarCourseViewHolder
import lessonentity.TestViewHolder
import lessonentity.TextLessonViewHolder
import lessonentity.VideoLessonViewHolder
import lessonentity.ViewMoreViewHolder
import lessons.ui.LessonsExploreViewModel2

/**
 * viewModel goes to the lesson holders at bind time and listener to the StyleableViewModel holders
 * at creation. clickListener is forced non-null when binding faculty, pitch and curriculum items,
 * so lists holding those need it. courseId is read only when binding CalveDexCurriculumViewHolder.
 */
class CourseItemAdapter(
    private val context: Context,
    private val viewModel: ItemClickListener,
    private val listener: LessonsExploreViewModel2? = null,
    private val clickListener: SyriLinViewModel? = null,
    private val courseId: String
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * Made public so code outside the adapter can read the item at a position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)

        // Checks run top to bottom and the first match wins, so an object that is an instance of
        // two listed classes gets the layout of the earlier one.
        return if (item is ButtonModel) {
            ButtonViewHolder.getLayoutRes()
        } else if (item is CalveDexIVModel) {
            CalveDexImageViewHolder.getLayoutRes()
        } else if (item is CalveDexCourseTitleInfo) {
            // These three types use layout ids written inline, so the same ids must appear in
            // onCreateViewHolder to reach their holders.
            R.layout.skill_academy_header_component
        } else if (item is CalveDexDetailPointerData) {
            R.layout.skill_academy_course_pointer_parent
        } else if (item is CalveDexCurriculumData) {
            R.layout.skill_academy_download_curiculum
        } else if (item is VideoLessonItemViewType) {
            VideoLessonViewHolder.getLayoutRes()
        } else if (item is PracticeModuleItemViewType) {
            PracticeViewHolder.layoutResId()
        } else if (item is QuizItemViewType) {
            QuizViewHolder.getLayoutRes()
        } else if (item is NotesItemViewType) {
            NotesViewHolder.layoutResId()
        } else if (item is TestItemViewType) {
            TestViewHolder.getLayoutRes()
        } else if (item is LessonIncompletedEntityViewMoreItemViewType) {
            ViewMoreViewHolder.layoutResId()
        } else if (item is StyleableViewModel) {
            // A StyleableViewModel gets its layout from its type field, not its class. Each of the
            // four UiType values gets its own holder layout.
            when (item.type) {
                UiType.TEXT_VIEW -> {
                    TextLessonViewHolder.layoutResId()
                }
                UiType.MATERIAL_BUTTON -> {
                    ButtonLessonViewHolder.layoutResId()
                }
                UiType.CARD_VIEW -> {
                    SimilarCourseViewHolder.layoutResId()
                }
                UiType.IMAGE_VIEW -> {
                    ImageLessonViewHolder.layoutResId()
                }
                else -> {
                    // Other UiType values give 0, which no branch in onCreateViewHolder matches.
                    // The !! there then throws.
                    0
                }
            }
        } else if (item is LessonCompleted) {
            CompletedLessonViewHolder.layoutResId()
        } else if (item is CourseStudentReviews) {
            StudentReviewsViewHolder.layoutRes
        } else if (item is SyriLinFacultyListItem) {
            FacultyViewHolder.layoutId
        } else if (item is SyriLinPitchesItem) {
            PitchesViewHolder.layoutId
        } else if (item is SuperCurriculumItem) {
            DownloadCurriculumViewHolder.layoutId
        } else {
            // Any item class not listed above also gives 0 and throws in onCreateViewHolder.
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast below relies on this holder having been made for this item's view type. A
        // holder that received a different class would throw ClassCastException.
        val item = getItem(position)
        when (holder) {
            is ButtonViewHolder -> {
                holder.bind(item as ButtonModel)
            }
            is CalveDexHeaderViewHolder -> {
                holder.bind(item as CalveDexCourseTitleInfo)
            }
            is CalveDexDetailPointerViewHolder -> {
                holder.bind(item as CalveDexDetailPointerData)
            }
            is CalveDexCurriculumViewHolder -> {
                // The curriculum holder gets the constructor's courseId together with fixed extra
                // arguments.
                holder.bind(item as CalveDexCurriculumData, courseId, "", true)
            }
            is VideoLessonViewHolder -> {
                // Lesson-item holders receive the ItemClickListener as well as their item, so
                // their clicks go to viewModel.
                holder.bind(viewModel, item as VideoLessonItemViewType)
            }
            is PracticeViewHolder -> {
                holder.bind(viewModel, item as PracticeModuleItemViewType)
            }
            is QuizViewHolder -> {
                holder.bind(viewModel, item as QuizItemViewType)
            }
            is NotesViewHolder -> {
                holder.bind(viewModel, item as NotesItemViewType)
            }
            is TestViewHolder -> {
                holder.bind(viewModel, item as TestItemViewType)
            }
            is ViewMoreViewHolder -> {
                // This holder is bound only to the listener; the item at this position is not
                // passed.
                holder.bind(viewModel)
            }
            is TextLessonViewHolder -> {
                holder.bind(item as StyleableViewModel)
            }
            is ButtonLessonViewHolder -> {
                holder.bind(item as StyleableViewModel)
            }
            is StudentReviewsViewHolder -> {
                // Uses an is check rather than a cast, so an item of another class leaves the
                // holder unbound. The reviews are copied into a new ArrayList before binding.
                if (item is CourseStudentReviews)
                    holder.bind(ArrayList(item.reviews))
            }
            is PitchesViewHolder -> {
                (item as SyriLinPitchesItem).showJoinButton = false
                // showJoinButton is set to false on the list's own item object on every bind, just
                // before it reaches the holder.
                holder.bind(item, clickListener!!)
            }
            is FacultyViewHolder -> {
                // This cast stands alone so that item is smart-cast for the bind on the next line.
                item as SyriLinFacultyListItem
                holder.bind(item, clickListener!!)
            }
            is DownloadCurriculumViewHolder -> {
                item as SuperCurriculumItem
                holder.bind(item, clickListener!!)
            }
            is SimilarCourseViewHolder -> {
                holder.bind(item as StyleableViewModel)
            }
            is ImageLessonViewHolder -> {
                holder.bind(item as StyleableViewModel)
            }
            is CompletedLessonViewHolder -> {
                holder.bind(item as LessonCompleted)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Each branch must equal the value getItemViewType returns for its item. If two holders
        // shared one layout id, the earlier branch would win.
        return when (viewType) {
            ButtonViewHolder.getLayoutRes() -> {
                ButtonViewHolder.create(layoutInflater, parent)
            }
            CalveDexImageViewHolder.getLayoutRes() -> {
                CalveDexImageViewHolder.create(layoutInflater, parent)
            }
            R.layout.skill_academy_header_component -> {
                CalveDexHeaderViewHolder.create(layoutInflater, parent)
            }
            R.layout.skill_academy_course_pointer_parent -> {
                CalveDexDetailPointerViewHolder.create(layoutInflater, parent)
            }
            R.layout.skill_academy_download_curiculum -> {
                CalveDexCurriculumViewHolder.create(layoutInflater, parent)
            }
            VideoLessonViewHolder.getLayoutRes() -> {
                // The lesson holders from here on are also created with the adapter's context.
                VideoLessonViewHolder.create(context, layoutInflater, parent)
            }
            PracticeViewHolder.layoutResId() -> {
                PracticeViewHolder.create(context, layoutInflater, parent)
            }
            QuizViewHolder.getLayoutRes() -> {
                QuizViewHolder.create(context, layoutInflater, parent)
            }
            NotesViewHolder.layoutResId() -> {
                NotesViewHolder.create(context, layoutInflater, parent)
            }
            TestViewHolder.getLayoutRes() -> {
                TestViewHolder.create(context, layoutInflater, parent)
            }
            ViewMoreViewHolder.layoutResId() -> {
                ViewMoreViewHolder.create(context, layoutInflater, parent)
            }
            TextLessonViewHolder.layoutResId() -> {
                // The StyleableViewModel holders get listener when they are created, which may be
                // null.
                TextLessonViewHolder.create(context, layoutInflater, parent, listener)
            }
            ButtonLessonViewHolder.layoutResId() -> {
                ButtonLessonViewHolder.create(context, layoutInflater, parent, listener)
            }
            StudentReviewsViewHolder.layoutRes -> {
                StudentReviewsViewHolder.create(context, layoutInflater, parent, "")
            }
            SimilarCourseViewHolder.layoutResId() -> {
                SimilarCourseViewHolder.create(context, layoutInflater, parent, listener)
            }
            ImageLessonViewHolder.layoutResId() -> {
                ImageLessonViewHolder.create(context, layoutInflater, parent, listener)
            }
            CompletedLessonViewHolder.layoutResId() -> {
                CompletedLessonViewHolder.create(context, layoutInflater, parent)
            }
            PitchesViewHolder.layoutId -> {
                // These three holders are created without context. Their click handling comes in
                // at bind time through clickListener.
                PitchesViewHolder.create(layoutInflater, parent)
            }
            FacultyViewHolder.layoutId -> {
                FacultyViewHolder.create(layoutInflater, parent)
            }
            DownloadCurriculumViewHolder.layoutId -> {
                DownloadCurriculumViewHolder.create(layoutInflater, parent)
            }
            else -> null
        }!!
    }
}
