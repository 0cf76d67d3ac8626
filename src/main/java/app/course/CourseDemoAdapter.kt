/*
 * A RecyclerView list adapter shows a course demo as a mixed list of items, each drawn with a
 * layout picked from its type and, for most types, its isActive flag. getItemViewType returns a
 * layout resource ID as the view type, onCreateViewHolder inflates that same ID into the matching
 * holder, and onBindViewHolder casts the holder back by repeating the type and isActive test. The
 * three methods must stay in step: a new item kind needs a branch in each, or the cast or the
 * inflation fails. Binding also records in shared preferences whether the demo has been viewed,
 * based on module items' isSeen flag.
 */
package app.course

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.course.module.LiveItemDiffCallback
import bindings.DoubtClassActiveBinding
import bindings.DoubtClassInactiveBinding
import bindings.UnpurchasedCourseLessonItemBinding
import bindings.UnpurchasedCourseItemLiveCourseActiveBinding
import bindings.UnpurchasedCourseItemLiveCourseInactiveBinding
import bindings.UnpurchasedCourseItemNotesActiveBinding
import bindings.UnpurchasedCourseSchedulePostnoteItemBinding
import bindings.UnpurchasedCourseItemPracticeModuleActiveBinding
import bindings.UnpurchasedCourseItemPracticeModuleInactiveBinding
import bindings.UnpurchasedCourseItemQuizActiveBinding
import bindings.UnpurchasedCourseItemQuizInactiveBinding
import bindings.UnpurchasedCourseItemTestActiveBinding
import bindings.UnpurchasedCourseItemTestInactiveBinding
import bindings.UnpurchasedCourseItemVideoLessonActiveBinding
import bindings.UnpurchasedCourseItemVideoLessonInactiveBinding
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.viewType.CourseDemoHeaderItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedCourseSchedulePostNoteItem
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedDoubtClassItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedLessonItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedLiveClassItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedModuleItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedNotesItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedPracticeModuleItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedQuizItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedTestItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedVideoLessonItemViewType
import com.dornerio.tbapp.prefs.MySharedPreferences
import viewholder.ClickHandler
import viewholder.UnpurchasedDoubtClassInactiveViewHolder
import viewholder.UnpurchasedDoubtClassViewHolder
import viewholder.UnpurchasedLessonViewHolder
import viewholder.UnpurchasedLiveClassInactiveViewHolder
import viewholder.UnpurchasedLiveClassViewHolder
import viewholder.UnpurchasedModuleViewHolder
import viewholder.UnpurchasedNotesViewHolder
import viewholder.UnpurchasedPostNoteViewHolder
import viewholder.UnpurchasedPracticeModuleInactiveViewHolder
import viewholder.UnpurchasedPracticeModuleViewHolder
import viewholder.UnpurchasedQuizActiveViewHolder
import viewholder.UnpurchasedQuizInactiveViewHolder
import viewholder.UnpurchasedTestInactiveViewHolder
import viewholder.UnpurchasedTestViewHolder
import viewholder.UnpurchasedVideoLessonViewHolder

/**
 * viewModel is handed to every holder's bind call to receive its clicks, while isLocked reaches
 * only the inactive holders' bind calls; items are typed Any and diffed by LiveItemDiffCallback
 * when a new list is submitted.
 */
class CourseDemoAdapter(
    context: Context,
    private val viewModel: ClickHandler,
    private val isLocked: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(LiveItemDiffCallback()) {


    /**
     * The view type is the layout resource itself, so onCreateViewHolder can pass it straight to
     * the inflater; for example, an inactive quiz yields
     * R.layout.unpurchased_course_item_quiz_inactive, and that same ID selects
     * UnpurchasedQuizInactiveViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item=getItem(position)
        // Kotlin's when takes the first matching branch, so if an item is an instance of more than
        // one of these types, the earlier check decides its layout. Anything unmatched returns 0,
        // which matches no branch in onCreateViewHolder.
        return when(item){
            is UnpurchasedNotesItemViewType->R.layout.unpurchased_course_item_notes_active
            is UnpurchasedQuizItemViewType -> if (item.isActive)R.layout.unpurchased_course_item_quiz_active else R.layout.unpurchased_course_item_quiz_inactive
            is UnpurchasedTestItemViewType -> if (item.isActive)R.layout.unpurchased_course_item_test_active else R.layout.unpurchased_course_item_test_inactive
            is UnpurchasedLiveClassItemViewType -> if (item.isActive) R.layout.unpurchased_course_item_live_course_active else R.layout.unpurchased_course_item_live_course_inactive
            is UnpurchasedDoubtClassItemViewType -> if (item.isActive) R.layout.unpurchased_course_item_doubt_class_active else R.layout.unpurchased_course_item_doubt_class_inactive
            is UnpurchasedVideoLessonItemViewType -> if (item.isActive) R.layout.unpurchased_course_item_video_lesson_active else R.layout.unpurchased_course_item_video_lesson_inactive
            is UnpurchasedCourseSchedulePostNoteItem-> R.layout.unpurchased_course_schedule_postnote_item
            is CourseDemoHeaderItemViewType-> R.layout.item_demo_introduction_header
            is UnpurchasedPracticeModuleItemViewType -> if (item.isActive) R.layout.unpurchased_course_item_practice_module_active else R.layout.unpurchased_course_item_practice_module_inactive
            is UnpurchasedLessonItemViewType-> R.layout.unpurchased_course_lesson_item
            else -> {0}
        }
    }

    /**
     * The holder's class was decided by getItemViewType for this position, so each cast below
     * holds only while the same type and isActive test is applied here as there.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item=getItem(position)
        if(item is UnpurchasedModuleItemViewType){
            // The stored flag is written only while it is still false, so the first true value
            // sticks. For example, binding a module with isSeen false leaves it false; a later
            // module with isSeen true sets it true, and no later module can reset it to false.
            if(!MySharedPreferences.getHasViewedDemo()){
                MySharedPreferences.setHasViewedDemo(item.isSeen)
            }
        }

        // Header items have no branch here, so their holder is left with whatever its layout shows
        // as inflated.
        when(item){
            is UnpurchasedNotesItemViewType->(holder as UnpurchasedNotesViewHolder).bind(viewModel,item)

            is UnpurchasedQuizItemViewType -> {
                // Active items go to a holder whose bind takes no lock flag, while inactive ones
                // receive isLocked as well; the other split types below follow the same pattern.
                if(item.isActive) {
                    (holder as UnpurchasedQuizActiveViewHolder).bind(viewModel,item)
                }else{
                    (holder as UnpurchasedQuizInactiveViewHolder).bind(viewModel,item, isLocked)
                }
            }
            is UnpurchasedTestItemViewType -> {
                if(item.isActive) {
                    (holder as UnpurchasedTestViewHolder).bind(viewModel,item)
                }else{
                    (holder as UnpurchasedTestInactiveViewHolder).bind(viewModel,item, isLocked)
                }
            }
            is UnpurchasedLiveClassItemViewType -> {
                if(item.isActive) {
                    (holder as UnpurchasedLiveClassViewHolder).bind(viewModel,item)
                }else{
                    (holder as UnpurchasedLiveClassInactiveViewHolder).bind(viewModel,item, isLocked)
                }
            }
            is UnpurchasedDoubtClassItemViewType -> {
                if(item.isActive) {
                    (holder as UnpurchasedDoubtClassViewHolder).bind(viewModel,item)
                }else{
                    (holder as UnpurchasedDoubtClassInactiveViewHolder).bind(viewModel,item, isLocked)
                }
            }
            is UnpurchasedVideoLessonItemViewType -> {
                if(item.isActive) {
                    (holder as UnpurchasedVideoLessonViewHolder).bind(viewModel,item)
                }else{
                    (holder as UnpurchasedModuleViewHolder).bind(viewModel,item, isLocked)
                }
            }
            is UnpurchasedCourseSchedulePostNoteItem -> (holder as UnpurchasedPostNoteViewHolder).bind(item)
            is UnpurchasedPracticeModuleItemViewType -> {
                if (item.isActive) {
                    (holder as UnpurchasedPracticeModuleViewHolder).bind(viewModel,item)
                } else {
                    (holder as UnpurchasedPracticeModuleInactiveViewHolder).bind(viewModel, item, isLocked)
                }
            }
            is UnpurchasedLessonItemViewType -> (holder as UnpurchasedLessonViewHolder).bind(viewModel,item)
        }
    }

    /**
     * Maps each layout ID returned by getItemViewType to a new holder; the layout is inflated
     * through data binding so each holder gets its generated binding class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.unpurchased_course_item_notes_active -> {
                // attachToParent is false because RecyclerView adds the item view to the list
                // itself.
                val binding: UnpurchasedCourseItemNotesActiveBinding =
                    DataBindingUtil.inflate<UnpurchasedCourseItemNotesActiveBinding>(
                        layoutInflater,
                        viewType,
                        parent,
                        false
                    )
                UnpurchasedNotesViewHolder(binding)
            }
            R.layout.unpurchased_course_item_quiz_active -> {
                val binding: UnpurchasedCourseItemQuizActiveBinding = DataBindingUtil.inflate<UnpurchasedCourseItemQuizActiveBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                // Built on the active quiz layout, matching the active branch of the quiz cast in
                // onBindViewHolder.
                UnpurchasedQuizActiveViewHolder(binding)
            }
            R.layout.unpurchased_course_item_quiz_inactive -> {
                val binding: UnpurchasedCourseItemQuizInactiveBinding = DataBindingUtil.inflate<UnpurchasedCourseItemQuizInactiveBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )

                // This holder is the one whose bind receives isLocked for inactive quizzes.
                UnpurchasedQuizInactiveViewHolder(binding)
            }
            R.layout.unpurchased_course_item_test_active -> {
                val binding: UnpurchasedCourseItemTestActiveBinding = DataBindingUtil.inflate<UnpurchasedCourseItemTestActiveBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )

                // Active tests use UnpurchasedTestViewHolder, the class onBindViewHolder casts to
                // when isActive is true.
                UnpurchasedTestViewHolder(binding)
            }
            R.layout.unpurchased_course_item_test_inactive -> {
                val binding: UnpurchasedCourseItemTestInactiveBinding = DataBindingUtil.inflate<UnpurchasedCourseItemTestInactiveBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )

                UnpurchasedTestInactiveViewHolder(binding)
            }
            R.layout.unpurchased_course_item_live_course_active -> {
                val binding: UnpurchasedCourseItemLiveCourseActiveBinding = DataBindingUtil.inflate<UnpurchasedCourseItemLiveCourseActiveBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                // The live-class layouts are named live_course but pair with the live-class item
                // type and holders.
                UnpurchasedLiveClassViewHolder(binding)
            }
            R.layout.unpurchased_course_item_live_course_inactive -> {
                val binding: UnpurchasedCourseItemLiveCourseInactiveBinding = DataBindingUtil.inflate<UnpurchasedCourseItemLiveCourseInactiveBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                UnpurchasedLiveClassInactiveViewHolder(binding)
            }
            R.layout.unpurchased_course_item_doubt_class_active -> {
                val binding: DoubtClassActiveBinding = DataBindingUtil.inflate<DoubtClassActiveBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                // Doubt-class layouts inflate into the DoubtClass binding classes rather than ones
                // named after the layout.
                UnpurchasedDoubtClassViewHolder(binding)
            }
            R.layout.unpurchased_course_item_doubt_class_inactive -> {
                val binding: DoubtClassInactiveBinding = DataBindingUtil.inflate<DoubtClassInactiveBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                UnpurchasedDoubtClassInactiveViewHolder(binding)
            }
            R.layout.unpurchased_course_item_video_lesson_active -> {
                val binding: UnpurchasedCourseItemVideoLessonActiveBinding = DataBindingUtil.inflate<UnpurchasedCourseItemVideoLessonActiveBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                UnpurchasedVideoLessonViewHolder(binding)
            }
            R.layout.unpurchased_course_item_video_lesson_inactive -> {
                val binding: UnpurchasedCourseItemVideoLessonInactiveBinding = DataBindingUtil.inflate<UnpurchasedCourseItemVideoLessonInactiveBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                // This holder takes an UnpurchasedCourseItemVideoLessonInactiveBinding, and onBindViewHolder casts
                // inactive video lessons to it.
                UnpurchasedModuleViewHolder(binding)
            }
            R.layout.unpurchased_course_item_practice_module_active -> {
                // The binding type is inferred from the type argument to inflate.
                val binding = DataBindingUtil.inflate<UnpurchasedCourseItemPracticeModuleActiveBinding>(layoutInflater, viewType, parent, false)
                UnpurchasedPracticeModuleViewHolder(binding)
            }
            R.layout.unpurchased_course_item_practice_module_inactive -> {
                val binding = DataBindingUtil.inflate<UnpurchasedCourseItemPracticeModuleInactiveBinding>(layoutInflater, viewType, parent, false)
                // Pairs with the inactive practice-module branch in onBindViewHolder, which passes
                // isLocked.
                UnpurchasedPracticeModuleInactiveViewHolder(binding)
            }
            R.layout.unpurchased_course_schedule_postnote_item -> {
                val binding: UnpurchasedCourseSchedulePostnoteItemBinding = DataBindingUtil.inflate<UnpurchasedCourseSchedulePostnoteItemBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )
                // Post-note holders are bound with the item alone, without the click handler.
                UnpurchasedPostNoteViewHolder(binding)
            }
            R.layout.item_demo_introduction_header -> {
                // The header is inflated without data binding, into a holder that takes a plain
                // View.
                val layoutView = layoutInflater.inflate(viewType, parent, false)
                CourseViewHolder(layoutView)
            }
            R.layout.unpurchased_course_lesson_item ->{

                val binding: UnpurchasedCourseLessonItemBinding = DataBindingUtil.inflate<UnpurchasedCourseLessonItemBinding>(
                    layoutInflater,
                    viewType,
                    parent,
                    false
                )

                // Lesson items use one layout whatever their state, and bind with the click
                // handler only.
                UnpurchasedLessonViewHolder(binding)
            }
            else -> {
                // A view type with no branch, such as the 0 returned for unknown items, reaches
                // the trailing !! as null and throws a NullPointerException.
                null
            }
        }!!
    }



}
