/*
 * Shows one suggested course as a tappable card and opens the course's detail screen on tap. bind
 * first hides the three count views, and each count setter shows its view only for a nonzero
 * count, so a recycled row never keeps counts from an earlier course. Skill courses override this
 * by hiding the counts again and showing the first feature instead. A tap logs an analytics event
 * and posts an EventBus event, then starts VelviRaActivity with the course id and the screen name
 * given at creation.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.models.velviRa.SelectExploreEvent
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import analytics.payment.AnalyticsEvent
import databinding.ItemSuggestedCourseBinding
import de.greenrobot.event.EventBus
import app.toast.load

class SuggestedCourseViewHolder(val binding: ItemSuggestedCourseBinding, fm: FragmentManager, val fromScreen:String) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {

        val layoutId = R.layout.item_suggested_course

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager,
            fromScreen: String
        ): SuggestedCourseViewHolder {
            val binding = DataBindingUtil.inflate<ItemSuggestedCourseBinding>(inflater, layoutId, viewGroup, false)
            return SuggestedCourseViewHolder(binding,fragmentManager,fromScreen)
        }
    }

    fun bind(course: Course) {
        binding.courseTitleTv.text = course.titles
        // Label text becomes null when labelData is null, but the label background is changed only
        // when labelData supplies one.
        binding.labelTv.text = course.labelData?.label
        course.courseLogo?.let { binding.courseLogoIV.load(it) }
        course.labelData?.background?.let { binding.labelTv.setBackgroundResource(it) }
        // Hiding all three views first lets the setters skip null and zero counts without leaving
        // stale text visible.
        binding.notesTv.visibility = View.GONE
        binding.questionsTv.visibility = View.GONE
        binding.liveClassesTv.visibility = View.GONE
        setNotesCount(course.notesCount?.toInt())
        setQuestionsCount(course.questionsCount?.toInt())
        setLiveClassCount(course.liveClassCount?.toInt())
        // Only a nonzero count gets past this check and setVideosCount's own null check. Because
        // it runs after setLiveClassCount and writes the same view, videos win: live 5 and videos
        // 12 show "12+ " followed by the videos string.
        if (course.videosCount == null || course.videosCount != 0) {
            setVideosCount(course.videosCount)
        }

        // For skill courses the counts are hidden whatever the setters did. featureTv may be null
        // in the binding, so every access is a safe call. A null features list leaves featureTv
        // visible with its current text.
        if(course.isSkillCourse){
            binding.liveClassesTv.visibility = View.GONE
            binding.questionsTv.visibility = View.GONE
            binding.notesTv.visibility = View.GONE
            binding.featureTv?.visibility = View.VISIBLE
            course.features?.let {
                if(it.size>=1){
                    binding.featureTv?.text = course.features?.get(0)
                    binding.featureTv?.visibility = View.VISIBLE
                }else{
                    // INVISIBLE rather than GONE, so an empty feature slot still keeps its space
                    // in the layout.
                    binding.featureTv?.visibility = View.INVISIBLE
                }

            }
        }else{
            // Non-skill courses drop the feature line entirely.
            binding.featureTv?.visibility = View.GONE
        }

        // The listener captures this bind's course, and a later bind replaces it.
        binding.root.setOnClickListener {
            openVelviRa(course, it)
        }
    }

    /**
     * A null or zero count leaves the view hidden, as bind hides it first. The text is the count
     * plus "+ " and the label, e.g. "40+ " and the notes string.
     */
    private fun setNotesCount(count: Int?) {
        count?.let {
            if (it != 0) {
                binding.notesTv.text = "$it+ " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.pdf_notes)
                binding.notesTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same rule as setNotesCount with the questions label. For example, 250 gives "250+ " followed
     * by the qs string.
     */
    private fun setQuestionsCount(count: Int?) {
        count?.let {
            if (it != 0) {
                binding.questionsTv.text = "$it+ " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.qs)
                binding.questionsTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same rule for live classes. setVideosCount may overwrite this text later in the same bind.
     */
    private fun setLiveClassCount(count: Int?) {
        count?.let {
            if (it != 0) {
                binding.liveClassesTv.text = "$it+ " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.live_class)
                binding.liveClassesTv.visibility = View.VISIBLE
            }
        }
    }

    // Videos share the live class view.
    private fun setVideosCount(count: Int?) {
        count?.let {
            if (it != 0) {
                binding.liveClassesTv.text = "$it+ " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.videos)
                binding.liveClassesTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tracking runs before the activity starts, and the skill flag passed on is taken from the
     * course itself.
     */
    private fun openVelviRa(course: Course, view: View) {

        trackClick(course)
        VelviRaActivity.startWithDefaults(binding.root.context, course._id, isSkilledCourse = course.isSkillCourse, fromScreen = fromScreen)
    }

    /**
     * The course title is passed as both title arguments, so it becomes the event title. The
     * screen name is fixed as "SelectVelviRa", and the EventBus post carries the fixed label
     * "UpcomingLiveCoaching" with the title to subscribers of the default bus.
     */
    private fun trackClick(course: Course) {
        Analytics.trackEvent(SelectScreenClickEvent(buildAnalyticsEvent(course._id, course.titles, "SelectVelviRa", course.titles)), itemView.context)
        EventBus.getDefault().post(SelectExploreEvent("UpcomingLiveCoaching", course.titles))
    }

    /**
     * With courseId "abc" and currentScreen "SelectVelviRa", categoryId becomes
     * "SelectCourseGlobal~abc" and screenLabel becomes "SelectVelviRa~abc". The title is set
     * from toScreen.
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
