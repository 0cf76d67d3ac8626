/*
 * Fills one program card with its logo, title, up to three features, skill level, duration and
 * expected salary. Tapping the card records an analytics click, posts a SelectExploreEvent on the
 * default EventBus, and opens VelviRaActivity with the program id and the holder's fromScreen. The
 * click handler lives in the companion and reaches back into the holder for tracking and context.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.AnalyticsEvent
import databinding.ItemProgramChildBinding
import images.loadImage
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.models.velviRa.SelectExploreEvent
import com.dornerio.tbapp.models.coursesCategory.Program
import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.ProgramFeature
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import de.greenrobot.event.EventBus

class ProgramViewHolder(
    val binding: ItemProgramChildBinding,
    fm: FragmentManager,
    val fromScreen: String
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The logo loads only when courseLogo is non-null, so a recycled card with no logo keeps the
     * image already in the view. The click listener is set again on every bind to capture the
     * current program.
     */
    fun bind(program: Program) {
        program.courseLogo?.let { binding.courseLogoIV.loadImage(it) }
        binding.titleTv.text = program.titles

        bindFeatures(program.classInfo.programFeatures)

        bindClassInfo(program)

        binding.root.setOnClickListener {
            onCardClicked(this,program,it)
        }
    }

    /**
     * A missing skill level gives an empty image URL and empty text, and ic_program_level is
     * passed as the drawable argument. A null or empty salary makes the label and icon INVISIBLE,
     * which keeps their space, and clears the text.
     */
    private fun bindClassInfo(program: Program) {
        binding.programLevelIv.loadImage(
            program.classInfo.skillInfo?.skillLevel?.image?.bannerApp ?: "",
            drawable = com.dornerio.tbapp.resource_module.R.drawable.ic_program_level
        )
        binding.programLevelTv.text = program.classInfo.skillInfo?.skillLevel?.text ?: ""
        binding.durationTv.text = program.classProperties.classType.getTotalProgramDuration(binding.root.context)
        if(program.classInfo.expectedSalary.isNullOrEmpty()) {
            binding.salaryLabel.visibility = View.INVISIBLE
            binding.salaryIcon.visibility = View.INVISIBLE
            binding.salaryTv.text = ""
        } else {
            binding.salaryLabel.visibility = View.VISIBLE
            binding.salaryIcon.visibility = View.VISIBLE

            binding.salaryTv.text = program.classInfo.expectedSalary ?: ""
        }
    }

    private fun bindFeatures(featureList: ArrayList<ProgramFeature>?) {
        // Only the first three features fill the three fixed slots. Later ones are ignored, and
        // slots without a feature are hidden.
        binding.feature1Text.visibility = View.GONE
        // Every slot is hidden before filling so a recycled card never shows features from an
        // earlier program; a null list leaves all slots hidden. The icons are nullable binding
        // fields, and the ?. calls skip them when absent.
        binding.feature1Icon?.visibility = View.GONE
        binding.feature2Text.visibility = View.GONE
        binding.feature2Icon?.visibility = View.GONE
        binding.feature3Text.visibility = View.GONE
        binding.feature3Icon?.visibility = View.GONE
        featureList?.forEachIndexed { pos, item ->
            if(pos==0) {
                binding.feature1Text.text = item.text
                binding.feature1Icon?.loadImage(item.image?.bannerApp ?: "", drawable = com.dornerio.tbapp.resource_module.R.drawable.ic_check_marked)
                binding.feature1Icon?.visibility = View.VISIBLE
                binding.feature1Text.visibility = View.VISIBLE
            } else if(pos==1) {
                binding.feature2Text.text = item.text
                binding.feature2Icon?.loadImage(item.image?.bannerApp ?: "", drawable = com.dornerio.tbapp.resource_module.R.drawable.ic_check_marked)
                binding.feature2Icon?.visibility = View.VISIBLE
                binding.feature2Text.visibility = View.VISIBLE
            } else if(pos==2) {
                binding.feature3Text.text = item.text
                binding.feature3Icon?.loadImage(item.image?.bannerApp ?: "", drawable = com.dornerio.tbapp.resource_module.R.drawable.ic_check_marked)
                binding.feature3Icon?.visibility = View.VISIBLE
                binding.feature3Text.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a label of "SelectCourseGlobal~" plus the id and a screen label of the screen name,
     * "~" and the id. For example, screen "SelectVelviRa" and id "p1" give "SelectVelviRa~p1", and
     * a null id is joined as the text "null".
     */
    private fun buildAnalyticsParams(id: String?,
                                     title: String?,
                                     screenName: String,
                                     courseTitle: String?): AnalyticsEvent {
        val event = AnalyticsEvent()
        event.setCategory("SelectCourseGlobal")
        event.setLabel("SelectCourseGlobal~" + id)
        event.setTitle(courseTitle)
        event.setScreen(screenName)
        event.setScreenLabel(screenName + "~" + id)
        return event
    }

    private fun trackExploreClick(program: Program) {

        // The screen name is fixed to "SelectVelviRa" here, whatever fromScreen the holder was
        // created with.
        Analytics.trackEvent(
            SelectScreenClickEvent(
                buildAnalyticsParams(
                    program._id,
                    program.titles,
                    "SelectVelviRa",
                    program.titles
                )
            ),
            itemView.context
        )

        // Listeners on the default EventBus receive this event on every card tap, after the
        // analytics event is sent.
        EventBus.getDefault().post(SelectExploreEvent("UpcomingLiveCoaching", program.titles))
    }

    companion object {
        private val layoutId = R.layout.item_program_child

        fun getLayoutId(): Int = layoutId

        /**
         * Inflates without attaching to viewGroup, which the RecyclerView needs because it adds
         * item views itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, fragmentManager: FragmentManager,
                   fromScreen: String): ProgramViewHolder {
            return ProgramViewHolder(
                DataBindingUtil.inflate(inflater, getLayoutId(), viewGroup, false),
                fragmentManager, fromScreen
            )
        }

        /**
         * The click is tracked before the activity starts, using the holder's own context and
         * fromScreen.
         */
        private fun onCardClicked(viewHolder: ProgramViewHolder, program: Program, view: View) {
            viewHolder.trackExploreClick(program)
            VelviRaActivity.launcher.startWithDefaults(viewHolder.binding.root.context,program._id,
                fromScreen = viewHolder.fromScreen)
        }
    }
}
