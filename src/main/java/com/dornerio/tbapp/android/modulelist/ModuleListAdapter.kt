/*
 * Shows a mixed list of course items in a RecyclerView, where each item is held as Any and is told
 * apart only by its runtime class and its isActive and isCurrentEntity flags. getItemViewType
 * turns an item into a layout resource id, onCreateViewHolder inflates that id through data
 * binding and builds the holder class paired with it, and onBindViewHolder checks the same class
 * and flags again and casts the holder to bind it. All three methods must stay in step, because a
 * flag combination that leads to one holder class in creation but a different cast in binding
 * throws ClassCastException. ListAdapter diffs each submitted list with LiveItemDiffCallback and
 * exposes it as currentList.
 */
package com.dornerio.tbapp.android.modulelist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ActiveDoubtClassItemBinding
import databinding.ActiveLiveClassItemBinding
import bindings.ActivePracticeModuleItemBinding
import coursedatabinding.ActiveQuizItemBinding
import app.course.databinding.ActiveTestItemBinding
import coursedatabinding.ActiveVideoLessonItemBinding
import app.course.databinding.DoubtClassItemBinding
import app.databinding.DoubtClassItemBinding2
import databinding.InactiveLiveClassItemBinding
import bindings.InactivePracticeModuleItemBinding
import app.databinding.InactiveQuizItemBinding
import app.course.databinding.InactiveTestItemBinding
import coursedatabinding.InactiveVideoLessonItemBinding
import app.databinding.LiveClassItemBinding
import bindings.NotesItemBinding
import coursedatabinding.PurchasedCourseLessonsItemBinding
import app.databinding.VideoLessonItemBinding
import com.dornerio.tbapp.android.purchasedCourse.schedule.viewholders.PurchasedCourseScheduleActiveViewHolder
import com.dornerio.tbapp.android.purchasedCourse.schedule.viewholders.PurchasedCourseSchedulePostNoteViewHolder
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.SectionItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSchedulePostNoteItem
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.viewType.TestItemViewType
import listeners.ItemClickListener
import bindings.PurchasedCourseSchedulePostnoteItemBinding
import bindings.PurchasedCourseScheduleActiveItemBinding
import study.tab.ui.LandingScreenTitleViewHolder
import app.course.module.DoubtClassViewHolder
import app.course.module.InactiveDoubtClassViewHolder
import app.course.module.ActiveDoubtClassViewHolder
import app.course.module.ItemActionListener
import app.course.module.LessonModuleClickListener
import app.course.module.LiveClassDownloadViewHolder
import app.course.module.LiveClassViewHolder
import app.course.module.InactiveLiveClassViewHolder
import app.course.module.LiveItemDiffCallback
import app.course.module.PurchasedCourseNotesViewHolder
import app.course.module.PracticeModuleBundleViewHolder
import app.course.module.ActivePracticeModuleViewHolder
import app.course.module.QuizActiveViewHolder
import app.course.module.QuizViewHolder
import app.course.module.TestItemViewHolder
import app.course.module.TestItemWithStatusViewHolder
import app.course.module.VideoLessonActiveViewHolder
import app.course.module.VideoLessonInactiveViewHolder
import app.course.module.VideoLessonViewHolder
import viewholder.LessonViewHolder

/**
 * The adapter keeps viewModel, videoDownloadListener and lessonSubModuleListClickListener only to
 * pass them into holder bind calls, and videoDownloadListener may be null. The context property is
 * not used for inflation, which takes its context from the parent view instead.
 */
class ModuleListAdapter(
    var context: Context,
    var viewModel: ItemClickListener,
    var videoDownloadListener: ItemActionListener?,
    var lessonSubModuleListClickListener: LessonModuleClickListener
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(LiveItemDiffCallback()) {

    /**
     * Made public so that code outside the adapter can read the item at a position. It delegates
     * to ListAdapter, which reads from currentList.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    /**
     * Returns the layout resource id that onCreateViewHolder later receives as viewType, or 0 when
     * the list is empty, the position is negative or the item's class is not listed. For live
     * class, doubt class and video lesson items, isCurrentEntity wins over isActive. For example,
     * a VideoLessonItemViewType with isActive false and isCurrentEntity true still gets the
     * currently active video layout.
     */
    override fun getItemViewType(position: Int): Int {
        // The value from super is discarded, and only the layout id computed below is returned.
        super.getItemViewType(position)
        // On an empty list this check is false and control falls through to the final return of 0.
        if (currentList.size != 0) {
                // A negative position such as RecyclerView.NO_POSITION (-1) skips the lookup and
                // returns 0.
                if (position >= 0) {
                    val item: Any = getItem(position)

                    return when {
                        // The checks run top to bottom with `is`, so if an item matched several of
                        // these types, only the first matching branch would decide its layout.
                        item is NotesItemViewType -> R.layout.purchased_course_item_notes
                        // Quiz and test items have no current-entity layout, so they depend on
                        // isActive alone.
                        item is QuizItemViewType -> if (item.isActive) R.layout.purchased_course_item_quiz_active else R.layout.purchased_course_item_quiz_inactive
                        item is TestItemViewType -> if (item.isActive) R.layout.purchased_course_item_test_active else R.layout.purchased_course_item_test_inactive
                        item is LiveClassItemViewType -> {
                            if (item.isActive) {
                                // Both the active and inactive branches send a current live class
                                // to the same layout, so any item with isCurrentEntity true lands
                                // on one holder type whatever its isActive value.
                                if (item.isCurrentEntity) R.layout.purchased_course_currently_active_live_class else R.layout.purchased_course_item_live_course_active
                            } else {
                                if (item.isCurrentEntity) R.layout.purchased_course_currently_active_live_class else R.layout.purchased_course_item_live_course_inactive
                            }
                        }
                        item is DoubtClassItemViewType -> {
                            if (item.isActive) {
                                // The layout name is spelled "dobt" here, and onCreateViewHolder
                                // compares against that same spelling.
                                if (item.isCurrentEntity) R.layout.purchased_course_currently_active_dobt_class else R.layout.purchased_course_item_doubt_class_active
                            } else {
                                if (item.isCurrentEntity) R.layout.purchased_course_currently_active_dobt_class else R.layout.purchased_course_item_doubt_class_inactive
                            }
                        }
                        item is VideoLessonItemViewType -> {
                            if (item.isActive) {
                                if (item.isCurrentEntity) R.layout.purchased_course_item_video_lesson_currently_active else R.layout.purchased_course_item_video_lesson_active
                            } else {
                                if (item.isCurrentEntity) R.layout.purchased_course_item_video_lesson_currently_active else R.layout.purchased_course_item_video_lesson_inactive
                            }
                        }
                        // These two layouts come from com.dornerio.tbapp.R, not the base_course R
                        // imported above.
                        item is SectionItemViewType -> com.dornerio.tbapp.R.layout.purchased_course_schedule_active_item
                        // This branch and the section branch above must compare against the same R
                        // class in onCreateViewHolder, or no holder is created for them.
                        item is PurchasedCourseSchedulePostNoteItem -> com.dornerio.tbapp.R.layout.purchased_course_schedule_postnote_item
                        // Practice modules, like quizzes and tests, choose only by isActive.
                        item is PracticeModuleItemViewType -> if (item.isActive) R.layout.purchased_course_item_practice_module_active else R.layout.purchased_course_item_practice_module_inactive
                        item is LessonItemViewType -> R.layout.purchased_course_lessons_item
                        // The layout id comes from the holder's factory, and onCreateViewHolder
                        // asks the factory again, so the two values always match.
                        item is LandingScreenTitle -> LandingScreenTitleViewHolder.Factory.getLayoutId()
                        else -> 0
                    }
                }
        }
        // Reached only when the list is empty or the position is negative, because the `when`
        // above returns in every other case.
        return 0
    }

    /**
     * Binds an item by repeating the class and flag checks of getItemViewType and casting the
     * holder to the class that onCreateViewHolder built for that layout. An item whose class
     * matches none of the branches is left unbound without any error. The section branch also
     * casts the item to PurchasedCourseScheduleItem, so a SectionItemViewType that is not that
     * type throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Notes items use bindItem rather than bind and receive only the viewModel listener.
        if (item is NotesItemViewType) {
            (holder as PurchasedCourseNotesViewHolder).bindItem(viewModel, item as NotesItemViewType)
        } else if (item is QuizItemViewType) {
            item.run {
                // An active quiz pairs with the purchased_course_item_quiz_active layout, whose
                // holder is QuizActiveViewHolder. An inactive quiz pairs with QuizViewHolder.
                if (item.isActive) {
                    (holder as QuizActiveViewHolder).bind(viewModel, item)
                } else {
                    (holder as QuizViewHolder).bind(viewModel, item)
                }
            }
        } else if (item is TestItemViewType) {
            item.run {
                // An active test is bound through TestItemWithStatusViewHolder, and an inactive
                // one through TestItemViewHolder.
                if (item.isActive) {
                    (holder as TestItemWithStatusViewHolder).bind(viewModel, item)
                } else {
                    (holder as TestItemViewHolder).bind(viewModel, item)
                }
            }
        } else if (item is LiveClassItemViewType) {
            item.run {
                if (item.isActive) {
                    // The current entity gets LiveClassViewHolder with the download listener. An
                    // active live class that is not current gets LiveClassDownloadViewHolder,
                    // which takes the listener plus a `true` argument.
                    if (item.isCurrentEntity) {
                        (holder as LiveClassViewHolder).bind(viewModel, item, videoDownloadListener)
                    } else {
                        (holder as LiveClassDownloadViewHolder).bind(
                            viewModel,
                            item,
                            videoDownloadListener,
                            true
                        )
                    }
                } else {
                    // This matches getItemViewType: an inactive current live class still uses
                    // LiveClassViewHolder. An inactive one that is not current gets
                    // InactiveLiveClassViewHolder, which does not receive the download listener.
                    if(item.isCurrentEntity)
                    (holder as LiveClassViewHolder).bind(viewModel, item, videoDownloadListener)
                    else    (holder as InactiveLiveClassViewHolder).bind(viewModel, item, true)
                }
            }
        } else if (item is DoubtClassItemViewType) {
            // Same split as live classes: DoubtClassViewHolder for the current entity. Otherwise
            // ActiveDoubtClassViewHolder when active and InactiveDoubtClassViewHolder when
            // inactive.
            item.run {
                if (item.isActive) {
                    // DoubtClassViewHolder receives the download listener in both current
                    // branches. ActiveDoubtClassViewHolder also gets it, together with the `true`
                    // argument.
                    if (item.isCurrentEntity) {
                        (holder as DoubtClassViewHolder).bind(viewModel, item, videoDownloadListener)
                    } else {
                        (holder as ActiveDoubtClassViewHolder).bind(
                            viewModel,
                            item,
                            videoDownloadListener,
                            true
                        )
                    }

                } else {
                    // InactiveDoubtClassViewHolder, like the inactive live class holder, is bound
                    // without the download listener.
                    if (item.isCurrentEntity) {
                        (holder as DoubtClassViewHolder).bind(viewModel, item, videoDownloadListener)
                    } else {
                        (holder as InactiveDoubtClassViewHolder).bind(viewModel, item, true)
                    }
                }
            }
        } else if (item is VideoLessonItemViewType) {
            item.run {
                if (item.isActive) {
                    // A current video lesson uses VideoLessonViewHolder and an active one that is
                    // not current uses VideoLessonActiveViewHolder. Both receive the download
                    // listener.
                    if(item.isCurrentEntity)
                    (holder as VideoLessonViewHolder).bind(viewModel, item, videoDownloadListener)
                    else  (holder as VideoLessonActiveViewHolder).bind(viewModel, item, videoDownloadListener)
                } else {
                    // Among the video holders, only VideoLessonInactiveViewHolder is bound without
                    // the download listener.
                    if(item.isCurrentEntity) {
                        (holder as VideoLessonViewHolder).bind(viewModel, item, videoDownloadListener)
                    }else (holder as VideoLessonInactiveViewHolder).bind(viewModel, item)
                }
            }
        } else if (item is SectionItemViewType) {
            (holder as PurchasedCourseScheduleActiveViewHolder).bind(item as PurchasedCourseScheduleItem, "")
        } else if (item is PurchasedCourseSchedulePostNoteItem) {
            (holder as PurchasedCourseSchedulePostNoteViewHolder).bind(item)
        } else if (item is PracticeModuleItemViewType) {
            // The active and inactive practice layouts map to different holder classes,
            // ActivePracticeModuleViewHolder and PracticeModuleBundleViewHolder.
            item.run {
                // Both practice holders are bound through bindItem with only the viewModel
                // listener.
                if (item.isActive)
                    (holder as ActivePracticeModuleViewHolder).bindItem(viewModel, item)
                else
                    (holder as PracticeModuleBundleViewHolder).bindItem(viewModel, item)
            }
        }else if (item is LessonItemViewType) {
            // Lesson items are the only ones that receive lessonSubModuleListClickListener, and
            // they are bound with a `true` argument.
            item.run {
                (holder as LessonViewHolder).bind(viewModel, item, lessonSubModuleListClickListener, true)
            }
        }else if (item is LandingScreenTitle) {
            // Title items are bound with the item alone and get none of the listeners.
            item.run {
                (holder as LandingScreenTitleViewHolder).bind(item)
            }
        }
    }

    // The view type is the layout resource id chosen in getItemViewType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Stays null when no branch below matches viewType, including a viewType of 0, and the
        // final `!!` then throws.
        var holder: RecyclerView.ViewHolder? = null
        // The inflater uses the parent's context, so the views take the theme of the RecyclerView
        // they are placed in.
        val layoutInflater = LayoutInflater.from(parent.context)

        // Each branch inflates with attachToParent false, because RecyclerView adds the holder's
        // view itself. The binding type declared on the left must be the one generated for that
        // layout.
        if (viewType == R.layout.purchased_course_item_notes) {
            val layout: NotesItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = PurchasedCourseNotesViewHolder(layout)
        } else if (viewType == R.layout.purchased_course_item_quiz_active) {
            val quizLayout: ActiveQuizItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = QuizActiveViewHolder(quizLayout)
        } else if (viewType == R.layout.purchased_course_item_quiz_inactive) {
            val quizLayout: InactiveQuizItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = QuizViewHolder(quizLayout)
        } else if (viewType == R.layout.purchased_course_item_test_active) {
            val testLayout: ActiveTestItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)

            // An active test gets the holder with status, matching the cast in onBindViewHolder.
            holder = TestItemWithStatusViewHolder(testLayout)
        } else if (viewType == R.layout.purchased_course_item_test_inactive) {
            val testLayout: InactiveTestItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = TestItemViewHolder(testLayout)
        } else if (viewType == R.layout.purchased_course_item_live_course_active) {
            val classLayout: ActiveLiveClassItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            // This layout is used only by active live classes that are not current, so it pairs
            // with LiveClassDownloadViewHolder.
            holder = LiveClassDownloadViewHolder(classLayout)
        } else if (viewType == R.layout.purchased_course_item_live_course_inactive) {
            val classLayout: InactiveLiveClassItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = InactiveLiveClassViewHolder(classLayout)
        } else if (viewType == R.layout.purchased_course_item_doubt_class_active) {
            val classLayout: ActiveDoubtClassItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = ActiveDoubtClassViewHolder(classLayout)
        } else if (viewType == R.layout.purchased_course_item_doubt_class_inactive) {
            // The inactive doubt layout uses DoubtClassItemBinding2, while the currently active
            // doubt layout further down uses DoubtClassItemBinding.
            val classLayout: DoubtClassItemBinding2 =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = InactiveDoubtClassViewHolder(classLayout)
        } else if (viewType == R.layout.purchased_course_item_video_lesson_active) {
            val videoLayout: ActiveVideoLessonItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = VideoLessonActiveViewHolder(videoLayout)
        } else if (viewType == R.layout.purchased_course_item_video_lesson_inactive) {
            val videoLayout: InactiveVideoLessonItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = VideoLessonInactiveViewHolder(videoLayout)
        } else if (viewType == com.dornerio.tbapp.R.layout.purchased_course_schedule_active_item) {
            val scheduleActiveItem: PurchasedCourseScheduleActiveItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = PurchasedCourseScheduleActiveViewHolder(scheduleActiveItem)
        } else if (viewType == com.dornerio.tbapp.R.layout.purchased_course_schedule_postnote_item) {
            val purchasedCourseScheduleActiveItem: PurchasedCourseSchedulePostnoteItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = PurchasedCourseSchedulePostNoteViewHolder(purchasedCourseScheduleActiveItem)
        } else if (viewType == R.layout.purchased_course_item_practice_module_active) {
            val testLayout: ActivePracticeModuleItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = ActivePracticeModuleViewHolder(testLayout)
        } else if (viewType == R.layout.purchased_course_item_practice_module_inactive) {
            val testLayout: InactivePracticeModuleItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            holder = PracticeModuleBundleViewHolder(testLayout)
        } else if (viewType == R.layout.purchased_course_lessons_item) {
            val testLayout: PurchasedCourseLessonsItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            // Lesson items have a single layout, with no active or inactive split.
            holder = LessonViewHolder(testLayout)
        } else if (viewType == R.layout.purchased_course_currently_active_dobt_class) {
            val classLayout: DoubtClassItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            // This holder serves both active and inactive doubt classes that are current, because
            // getItemViewType gives both the same layout.
            holder = DoubtClassViewHolder(classLayout)
        } else if (viewType == R.layout.purchased_course_currently_active_live_class) {
            val classLayout: LiveClassItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            // Like the doubt class case, this holder serves every current live class, active or
            // not.
            holder = LiveClassViewHolder(classLayout)
        } else if (viewType == R.layout.purchased_course_item_video_lesson_currently_active) {
            val videoLayout : VideoLessonItemBinding =
                DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
            // This holder serves every current video lesson, active or not.
            holder = VideoLessonViewHolder(videoLayout)
        } else if (viewType == LandingScreenTitleViewHolder.Factory.getLayoutId()) {
            // Here the factory inflates the title view and builds the holder itself, in place of
            // the DataBindingUtil pattern used in the other branches.
            holder = LandingScreenTitleViewHolder.Factory.create(layoutInflater, parent)
        }
        // Throws NullPointerException for any viewType not listed above, such as the 0 that
        // getItemViewType returns for an unknown item class.
        return holder!!
    }
}
