/*
 * Binds one Lesson into a series dashboard card and wires its taps. The value of
 * lessonTypeAndTime().first drives nearly every choice; the comment in the root listener marks 0
 * as live and 2 as starting soon, and only 1 shows the bell and calls onRemind. bind first fills
 * the title, instructor, date, image and tags, then sets three click listeners. A reminder tap on
 * any other type is passed on to the root listener, which launches the live-class or series screen
 * and then posts an explore event.
 */
package app.masterclass.holders

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import app.download.DateFormatter
import app.network.api.MasterclassItemListener
import app.toast.ImageLoader
import app.utils.MasterSeriesUtils
import app.utils.setDebouncedClickListener
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.masterclass.ui.seriesDetails.SeriesDetailsTabActivity
import com.dornerio.tbapp.models.velviRa.SelectExploreEvent
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.prefs.MySharedPreferences
import de.greenrobot.event.EventBus
import navigation.LaunchNavigator
import navigation.LiveClassLaunchData
import navigation.SeriesLaunchData
import databinding.ItemSeriesDashboardBinding

/**
 * The holder keeps the Context because the click handlers use it to start screens and show toasts,
 * and the series card casts it to an Activity.
 */
class SeriesLessonViewHolder(
    val context: Context,
    private val binding: ItemSeriesDashboardBinding,
    private val hideSelect: Boolean
) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        private val layoutRes: Int = R.layout.item_series_dashboard
        fun getLayoutRes(): Int {
            return layoutRes
        }

        /**
         * The view is inflated with attachToParent set to false because RecyclerView attaches
         * holder views itself. hideSelect defaults to false when the caller leaves it out.
         */
        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            hideSelect: Boolean = false
        ): SeriesLessonViewHolder {
            return SeriesLessonViewHolder(
                context, DataBindingUtil.inflate(
                    inflater,
                    getLayoutRes(), parent, false
                ), hideSelect
            )
        }

    }

    /**
     * Exposes the binding so callers can reach the card's views directly.
     */
    fun getBinding() = binding

    fun bind(
        `object`: Any?,
        listener: MasterclassItemListener?,
        isSkillCourse: Boolean = false,
        labelType: String? = null,
        section: String? = null
    ) {
        // A null object binds nothing and sets no listeners. A non-null value that is not a Lesson
        // throws ClassCastException at this cast.
        val item = `object` as Lesson?
        item?.let {
            // The pair is computed once for the visual state. The click handlers call
            // lessonTypeAndTime() again, so a tap is judged by the lesson's state at tap time, not
            // at bind time.
            val lessonInfo = it.lessonTypeAndTime()

            // tvSelect ends up hidden regardless of hideSelect
            binding.tvSelect.visibility = if (!hideSelect) View.VISIBLE else View.GONE
            binding.tvSelect.visibility = View.GONE

            binding.apply {
                val startTimeDate = DateUtils3.parseDate(it.properties.startTime)

                tvTitle.text = it.properties.name
                // Only the first instructor is shown. "NA" appears when the list is null, empty,
                // or its first entry has no name.
                tvInstructor.text = it.instructors?.getOrNull(0)?.name ?: "NA"
                // For type 2 the live-on label and the time are hidden, and the date slot shows
                // the starting-soon text instead. For example, a type 0 lesson shows a date such
                // as "05 Mar" and a time such as "07:30 PM".
                MasterSeriesUtils.visibleOrGone(liveOnTv, lessonInfo.first != 2)
                MasterSeriesUtils.visibleOrGone(tvTime, lessonInfo.first != 2)

                if (lessonInfo.first != 2) {
                    tvDate.text = DateFormat.format("dd MMM", startTimeDate)
                    tvTime.text = DateFormat.format("hh:mm a", startTimeDate)
                } else {
                    tvDate.text =
                        root.context.getString(com.dornerio.tbapp.resource_module.R.string.starting_soon_title)
                }

                tvMcSeriesName.text = it.mcSeriesName

                // A missing instructor or image gives an empty string here, which selects the
                // fallback branch.
                val images = it.instructors?.getOrNull(0)?.image ?: ""
                if (images.isNotEmpty()) {
                    ImageLoader.loadImage(ivTeacher, images)
                    ivTeacher.scaleType = ImageView.ScaleType.FIT_END
                    ivTeacherBackground.visibility = View.VISIBLE
                } else {
                    // The fallback shows a centred logo with no background, and it hides the
                    // backdrop view that only frames a real photo.
                    ivTeacher.apply {
                        scaleType = ImageView.ScaleType.CENTER
                        background = null
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_select_logo_transparent)
                    }
                    ivTeacherBackground.visibility = View.GONE
                }

                // The live tag shows only for type 0, the upcoming tag for types 1 and 2, and the
                // bell only for type 1.
                MasterSeriesUtils.visibleOrGone(linearLiveTag, lessonInfo.first == 0)
                MasterSeriesUtils.visibleOrGone(
                    linearUpcomingTag,
                    lessonInfo.first == 1 || lessonInfo.first == 2
                )
                MasterSeriesUtils.visibleOrGone(
                    ivRemindIcon,
                    lessonInfo.first == 1
                )

                tvReminder.apply {
                    // Types 0 and 2 get an end arrow next to the join text. A resource id of 0
                    // removes any drawable left from an earlier bind of this recycled holder.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0,
                        when (lessonInfo.first) {
                            0 -> com.dornerio.tbapp.resource_module.R.drawable.ic_right_arrow_stroked
                            2 -> com.dornerio.tbapp.resource_module.R.drawable.ic_right_arrow_stroked
                            else -> 0
                        }, 0
                    )
                    // Only type 1 shows reminder wording, which depends on whether a reminder is
                    // already set. Every other type reads as a join prompt.
                    when (lessonInfo.first) {
                        1 -> {
                            if (it.reminderFlag) {
                                ivRemindIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_tick_blue_bg)
                                tvReminder.text =
                                    ivRemindIcon.context.getString(com.dornerio.tbapp.resource_module.R.string.reminder_set)
                            } else {
                                ivRemindIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_notification_bell_stroked)
                                tvReminder.text =
                                    ivRemindIcon.context.getString(com.dornerio.tbapp.resource_module.R.string.remind_me)
                            }
                        }
                        else -> {
                            tvReminder.text =
                                ivRemindIcon.context.getString(com.dornerio.tbapp.resource_module.R.string.join_class)
                        }
                    }

                }
                // Holders are recycled, so any strike-through left from a refused reminder on
                // another lesson must be cleared. Only that flag is cleared; the other paint flags
                // stay.
                tvReminder.paintFlags = tvReminder.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

                // Tapping the card opens the series details screen for this lesson's series. The
                // call passes the lesson's own isSkillCourse flag and also the caller's
                // isSkillCourse argument, which can differ.
                seriesCard.setOnClickListener { _ ->
                    SeriesDetailsTabActivity.start(
                        this@SeriesLessonViewHolder.context as Activity,
                        it.mcSeriesId,
                        110,
                        it.isSkillCourse,
                        it.mcSeriesName,
                        isSkillCourse,
                        labelType,
                        section
                    )
                }

                // The listener is debounced, so a quick double tap is not counted twice against
                // remindCount.
                linearReminder.setDebouncedClickListener { _ ->
                    when (it.lessonTypeAndTime().first) {
                        1 -> {
                            // The first four taps are passed to onRemind, with the count at 0, 1,
                            // 2 and 3. On the fifth tap the count is 4, so the text is struck
                            // through and a toast is shown instead.
                            if (it.remindCount < 4) {
                                listener?.onRemind(it)
                                binding.tvReminder.paintFlags =
                                    binding.tvReminder.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                                // The analytics event is sent only when the caller bound this card
                                // as a skill course, and only for an accepted reminder tap.
                                if (isSkillCourse) MockCategoryChangedEvent(ZalteTiaIndividualPageActivityAttributes().apply {
                                    setGoalId(MySharedPreferences.getSelectedGoalId())
                                    setEventName("ZalteTiaEnrolledCourses")
                                    setScreenName(Analytics.getCurrentScreenName())
                                    setExamName(
                                        DateFormatter.getGoalName(
                                            MySharedPreferences.getSelectedGoalId()
                                        )
                                    )
                                }).let {
                                    Analytics.trackEvent(it, binding.root.context)
                                }

                            } else {

                                binding.tvReminder.paintFlags =
                                    binding.tvReminder.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                Toast.makeText(
                                    context,
                                    context.getString(com.dornerio.tbapp.resource_module.R.string.reminder_disabled_msg),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            // The count goes up on refused taps as well, so once it reaches 4
                            // every later tap is refused. The return skips the hand-off to the
                            // root click below.
                            it.remindCount += 1
                            return@setDebouncedClickListener
                        }
                    }
                    // Types other than 1 reuse the root listener set below, so a tap on the join
                    // text navigates the same way as a tap on the whole card.
                    binding.root.performClick()
                }

                root.setOnClickListener { _ ->
                    when (it.lessonTypeAndTime().first) {
                        // live or starting soon: open the live class
                        0, 2 -> {
                            // The classroom id comes from the last module whose type is exactly
                            // "Live Class", compared case-sensitively. It is an empty string when
                            // there are no modules or none match.
                            LaunchNavigator.navigate(
                                Pair(
                                    context,
                                    LiveClassLaunchData(
                                        lessonId = it._id ?: "",
                                        mcSeriesId = it.mcSeriesId ?: "",
                                        mcSeriesName = it.mcSeriesName,
                                        pitchId = it.pitchId,
                                        classroomId = it.modules?.run {
                                            this.lastOrNull {
                                                it.type.equals("Live Class", false)
                                            }?.id
                                        } ?: "",
                                        specificPitch = true,
                                        isSkillCourse = it.isSkillCourse,
                                        isZalteTia = isSkillCourse,
                                        labelType = labelType,
                                        section = section
                                    )
                                )
                            )
                        }

                        else -> {
                            // Any other type opens the series screen. Here the series name is
                            // passed as lessonName, and no classroom id is included.
                            LaunchNavigator.navigate(
                                Pair(
                                    context,
                                    SeriesLaunchData(
                                        lessonId = it._id ?: "",
                                        mcSeriesId = it.mcSeriesId ?: "",
                                        lessonName = it.mcSeriesName,
                                        pitchId = it.pitchId,
                                        isSkillCourse = it.isSkillCourse,
                                        isZalteTia = isSkillCourse,
                                        labelType = labelType,
                                        section = section
                                    )
                                )
                            )
                        }
                    }
                    // The explore event is posted after either navigation branch, naming the
                    // series of the tapped lesson.
                    EventBus.getDefault().post(SelectExploreEvent("MasterclassEntity", it.mcSeriesName))
                }
            }
        }
    }


}
