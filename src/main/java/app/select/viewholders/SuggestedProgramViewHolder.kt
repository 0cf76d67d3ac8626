/*
 * Shows one suggested program as a card with a logo, a title, up to three features, a level, a
 * duration and an optional salary, and opens the program's detail screen on tap. bind fills the
 * header, then bindFeatures and bindProgramDetails fill their parts, and last it sets the click
 * listener. The tap path matches course rows: an analytics event and an EventBus post, then
 * VelviRaActivity with the program id. Here, though, the skill flag comes from bind's
 * isFromHomeFragmentSuggestedCourses argument, not from the program.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.models.velviRa.SelectExploreEvent
import com.dornerio.tbapp.models.coursesCategory.Program
import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.ProgramFeature
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import analytics.payment.AnalyticsEvent
import databinding.SuggestedProgramBinding
import de.greenrobot.event.EventBus
import app.toast.load

class SuggestedProgramViewHolder(
    val binding: SuggestedProgramBinding,
    val fromScreen: String
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {

        val layoutRes = R.layout.item_suggested_program

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fromScreen: String
        ): SuggestedProgramViewHolder {
            val binding = DataBindingUtil.inflate<SuggestedProgramBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false
            )
            return SuggestedProgramViewHolder(binding, fromScreen)
        }
    }

    fun bind(program: Program, isFromHomeFragmentSuggestedCourses: Boolean) {
        // A null image URL becomes an empty string, so load always receives a non-null value.
        binding.courseLogoIV.load(program.classInfo.velviRaImage ?:"")
        binding.programTitleTv.text = program.titles
        bindFeatures(program.classInfo.programFeatures)
        bindProgramDetails(program)

        binding.root.setOnClickListener {
            openProgram(program, isFromHomeFragmentSuggestedCourses, it)
        }
    }

    private fun bindProgramDetails(program: Program) {
        // A missing level image still calls load, with an empty string and the ic_program_level
        // placeholder.
        binding.programLevelIv.load(
            program.classInfo.skillInfo?.skillLevel?.image?.bannerApp
                ?: "", placeholder = com.dornerio.tbapp.resource_module.R.drawable.ic_program_level
        )

        // Missing level text clears the view rather than keeping a recycled row's text.
        binding.programLevelTv.text = program.classInfo.skillInfo?.skillLevel?.text ?: ""

        // The duration text is built by the class type and needs the row's context.
        binding.programDurationTv.text = program.classProperties.classType.getTotalProgramDuration(binding.root.context)

        // Null and empty salary both hide the layout and divider with INVISIBLE, so the card keeps
        // its space either way. salaryLayout and salaryDivider may be null in the binding, hence
        // the safe calls.
        if (program.classInfo.expectedSalary.isNullOrEmpty()) {
            binding.salaryLayout?.visibility = View.INVISIBLE
            binding.salaryDivider?.visibility = View.INVISIBLE
        } else {
            binding.salaryLayout?.visibility = View.VISIBLE
            binding.salaryDivider?.visibility = View.VISIBLE
            binding.salaryTv.text = program.classInfo.expectedSalary ?: ""
        }
    }

    // The layout has slots for the first three features only.
    private fun bindFeatures(programFeatures: ArrayList<ProgramFeature>?) {

        // Features beyond the third are ignored. Slots past the list's size, or all slots for a
        // null list, are hidden.
        binding.featureOneTv.visibility = View.GONE
        binding.featureOneIv?.visibility = View.GONE
        binding.featureTwoTv.visibility = View.GONE
        binding.featureTwoIv?.visibility = View.GONE
        binding.featureThreeTv.visibility = View.GONE
        binding.featureThreeIv?.visibility = View.GONE
        // Each index maps to a fixed slot. With two features, slots one and two are filled and
        // shown, and slot three stays GONE from the reset above.
        programFeatures?.forEachIndexed { index, programFeature ->
            when (index) {
                0 -> {
                    with(UniqueFeatureHeadingViewHolder) {
                        binding.featureOneTv.text = programFeature.text
                        // Each slot loads the feature's bannerApp image, or an empty string, with
                        // the ic_check_marked placeholder.
                        binding.featureOneIv?.load(
                            programFeature.image?.bannerApp ?: "",
                            placeholder = com.dornerio.tbapp.resource_module.R.drawable.ic_check_marked
                        )
                        binding.featureOneIv?.visibility = View.VISIBLE
                        binding.featureOneTv.visibility = View.VISIBLE
                    }

                }

                1 -> {
                    binding.featureTwoTv.text = programFeature.text
                    binding.featureTwoIv?.load(
                        programFeature.image?.bannerApp ?: "",
                        placeholder = com.dornerio.tbapp.resource_module.R.drawable.ic_check_marked
                    )
                    binding.featureTwoIv?.visibility = View.VISIBLE
                    binding.featureTwoTv.visibility = View.VISIBLE

                }

                2 -> {
                    binding.featureThreeTv.text = programFeature.text
                    binding.featureThreeIv?.load(
                        programFeature.image?.bannerApp ?: "",
                        placeholder = com.dornerio.tbapp.resource_module.R.drawable.ic_check_marked
                    )
                    binding.featureThreeIv?.visibility = View.VISIBLE
                    binding.featureThreeTv.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun openProgram(
        program: Program,
        isFromHomeFragmentSuggestedCourses: Boolean,
        view: View
    ) {
        // The event is tracked before the activity starts. isSkilledCourse takes the bind
        // argument, so the flag depends on which list bound the row, not on the program.
        trackClick(program)
        VelviRaActivity.startWithDefaults(binding.root.context, program._id, isSkilledCourse = isFromHomeFragmentSuggestedCourses, fromScreen = fromScreen)
    }

    private fun trackClick(program: Program) {
        // The fixed strings match the course rows, so events from program and course rows share
        // category and screen and differ only in id and title.
        Analytics.trackEvent(SelectScreenClickEvent(buildAnalyticsEvent(program._id, program.titles, "SelectVelviRa", program.titles)), itemView.context)
        EventBus.getDefault().post(SelectExploreEvent("UpcomingLiveCoaching", program.titles))
    }

    /**
     * Same format as course rows. Program id "p1" gives categoryId "SelectCourseGlobal~p1" and
     * screenLabel "SelectVelviRa~p1".
     */
    private fun buildAnalyticsEvent(courseId: String, courseTitle: String?, currentScreen: String, toScreen: String?): AnalyticsEvent {
        val analyticsEvent = AnalyticsEvent()
        analyticsEvent.setCategory("SelectCourseGlobal")
        analyticsEvent.setCategoryId("SelectCourseGlobal~$courseId")
        analyticsEvent.setTitle(toScreen)
        analyticsEvent.setScreen(currentScreen)
        analyticsEvent.setScreenLabel("$currentScreen~$courseId")
        return analyticsEvent
    }
}
