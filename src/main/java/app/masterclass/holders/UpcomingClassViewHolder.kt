/*
 * Binds one Lesson into an upcoming-class row showing a month-and-day badge, a time, a bell and a
 * live label. bind sets the text and the default card stroke, then configureLiveTheme restyles the
 * date badge based on lessonTypeAndTime().first. After that, bind sets the bell icon and two click
 * listeners: the bell calls the listener's onRemind until the lesson has used four tries, and a
 * tap on the row opens the series screen.
 */
package app.masterclass.holders

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.network.api.MasterclassItemListener
import app.toast.TextFormatter
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import navigation.LaunchNavigator
import navigation.SeriesLaunchData
import databinding.ItemUpcomingClassesBinding
import java.util.Date

class UpcomingClassViewHolder(val context: Context, private val binding: ItemUpcomingClassesBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The month label's original background is captured once, when the holder is built.
     * configureLiveTheme uses it to restore that drawable after a live bind has replaced it with a
     * flat colour. If the layout gives no background, the restore sets none.
     */
    private val monthBackgroundState = binding.tvMonth.background?.constantState

    companion object FACTORY {
        private val layoutRes: Int = R.layout.item_upcoming_classes
        fun getLayoutRes(): Int {
            return layoutRes
        }

        /**
         * Returns the same layout id as getLayoutRes.
         */
        fun getLayout(): Int = layoutRes

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): UpcomingClassViewHolder {
            return UpcomingClassViewHolder(
                context, DataBindingUtil.inflate(inflater, getLayoutRes(), parent, false)
            )
        }
    }

    fun bind(
        `object`: Lesson?,
        listener: MasterclassItemListener?,
        skillCourse: Boolean,
        labelType: String?,
        section: String?
    ) {
        val item = `object`
        item?.let {
            // A missing curTime is replaced by a fixed early timestamp string before parsing. If
            // parsing yields null, the current time is passed to configureLiveTheme.
            val curDate = DateUtils3.parseDate(it.curTime ?: "0001-01-01T00:00:00Z")
            val openDate = DateUtils3.parseDate(it.properties.startTime)
            val closeDate = DateUtils3.parseDate(it.properties.endTime)

            binding.apply {
                tvTitle.text = it.properties.name
                tvTime.text =
                    this@UpcomingClassViewHolder.context.getString(com.dornerio.tbapp.resource_module.R.string.time) + " " + DateFormat.format(
                        "hh:mm a",
                        openDate
                    )
                // The badge splits the start date into a month label such as "Mar" and a day label
                // such as "05".
                tvMonth.text = DateFormat.format("MMM", openDate)
                tvDay.text = DateFormat.format("dd", openDate)

                cardDate.strokeColor =
                    ContextCompat.getColor(
                        this@UpcomingClassViewHolder.context,
                        com.dornerio.tbapp.resource_module.R.color.orange_ff9b81
                    )
                cardDate.strokeWidth = 0
            }

            configureLiveTheme(openDate, curDate ?: Date(), closeDate, it)


            binding.apply {
                ivRemindIcon.apply {
                    // The icon reflects whether a reminder is already set. configureLiveTheme
                    // hides the bell for live and starting-soon lessons.
                    if (it.reminderFlag)
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_remind_solid_bell)
                    else
                        setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_notification_bell_stroked)
                }

                ivRemindIcon.setOnClickListener {
                    // Taps are accepted while remindCount is below 4; the fifth and later taps
                    // show the disabled toast. Unlike the series card, this row adds no
                    // strike-through, and the tap is not debounced.
                    if (item.remindCount < 4) {
                        listener?.onRemind(item)
                    } else {
                        Toast.makeText(
                            context,
                            context.getString(com.dornerio.tbapp.resource_module.R.string.reminder_disabled_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    item.remindCount += 1
                }


                // Every row tap opens the series screen, whatever the lesson type. No pitch id is
                // passed, unlike the series card.
                root.setOnClickListener {
                    LaunchNavigator.navigate(
                        Pair(
                            context,
                            SeriesLaunchData(
                                lessonId = item._id ?: "",
                                mcSeriesId = item.mcSeriesId ?: "",
                                lessonName = item.mcSeriesName,
                                isSkillCourse = item.isSkillCourse,
                                isZalteTia = skillCourse,
                                labelType = labelType,
                                section = section
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * The branch is chosen only from lessonTypeAndTime().first. Each branch sets the visibility of
     * the live label, the time and the bell, so a recycled holder does not keep the state of a
     * previous lesson.
     */
    private fun configureLiveTheme(openDate: Date?, curDate: Date, closeDate: Date?, item: Lesson) {
        val lessonInfo = item.lessonTypeAndTime()
        binding.apply {
            when (lessonInfo.first) {

                // Live lessons show an upper-case live label, a red month and day, and a raised
                // date card.
                0 -> {
                    tvLiveNow.text = binding.root.context.getString(R.string.live_now)
                    tvLiveNow.setAllCaps(true)
                    tvLiveNow.visibility = View.VISIBLE
                    tvTime.visibility = View.GONE
                    ivRemindIcon.visibility = View.GONE
                    tvMonth.setTextColor(Color.parseColor("#F46362"))
                    tvMonth.setBackgroundColor(Color.parseColor("#FAE0DD"))
                    tvDay.background = ContextCompat.getDrawable(
                        context,
                        com.dornerio.tbapp.resource_module.R.drawable.bg_live_rounded5_gradient_red
                    )
                    cardDate.cardElevation = 6.0F

                }
                // Starting-soon lessons use the same red styling as live ones. The only
                // differences are the formatted starting-soon text and normal letter case.
                2 -> {
                    tvLiveNow.text =
                        TextFormatter.format(binding.root.context.getString(R.string.starting_soon_title))
                    tvLiveNow.setAllCaps(false)
                    tvLiveNow.visibility = View.VISIBLE
                    tvTime.visibility = View.GONE
                    ivRemindIcon.visibility = View.GONE
                    tvMonth.setTextColor(Color.parseColor("#F46362"))
                    tvMonth.setBackgroundColor(Color.parseColor("#FAE0DD"))
                    tvDay.background = ContextCompat.getDrawable(
                        context,
                        com.dornerio.tbapp.resource_module.R.drawable.bg_live_rounded5_gradient_red
                    )
                    cardDate.cardElevation = 6.0F

                }
                else -> {
                    tvLiveNow.visibility = View.GONE
                    tvTime.visibility = View.VISIBLE
                    ivRemindIcon.visibility = View.VISIBLE
                    cardDate.strokeWidth = 0
                    tvDay.setBackgroundColor(Color.BLACK)
                    tvMonth.setTextColor(Color.BLACK)
                    tvMonth.background = monthBackgroundState?.newDrawable()
                    cardDate.cardElevation = 0f
                }
            }
        }
    }
}
