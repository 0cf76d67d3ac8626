/*
 * Binds one courses item into a card view holder, switching between a full courses layout and a
 * price-only update on the isSyriLin flag. On the flagged path it hides the pitch views, shows the
 * course count text and a nested courses list, and wires two view-all controls to the same pair of
 * calls. Those calls fill themeUrls from the goal's "courses" pitch images, hand an
 * AllCourseActivityBundle to LegacyModule, then log a click through Analytics. The nested adapter
 * is built once per holder, so it keeps the goalResponseData of the first flagged bind.
 */
package app.velsarex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.ThemeUtils
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.models.bralara.AllCourseActivityBundle
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponseData
import analytics.payment.AnalyticsEvent
import bindings.LayoutSuperpitchFacultyBinding

/**
 *  NorveRaFaculty layout
 *  - Includes Courses adapter
 * */
class NorveRaFacultyHolder(val binding: LayoutSuperpitchFacultyBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * create inflates with attachToParent false because RecyclerView attaches holder views itself.
     */
    companion object {
        val layoutRes = R.layout.layout_norvera_faculty
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            NorveRaFacultyHolder(DataBindingUtil.inflate<LayoutSuperpitchFacultyBinding>(inflater, layoutRes, parent, false))
    }

    private var layoutManager: SmoothScrollLayoutManager? = null
    /**
     * Holds the "courses_dark" and "courses_light" URLs for the current openAllCourses call;
     * readers apply orEmpty, so a missing or null entry becomes an empty string.
     */
    val themeUrls = mutableMapOf<String, String?>()

    /**
     * Set only on the flagged path and read only after that path has set it, so an unflagged bind
     * never touches it.
     */
    lateinit var coursesAdapter: AlvoFenAdapter

    /**
     * price is read only when isSyriLin is false, and item only when it is true.
     */
    fun bind(item: SyriLinCoursesItem, goalResponseData: GoalResponseData, price: String?, isSyriLin: Boolean) {
        val context = binding.root.context
        if (isSyriLin) {
            binding.norveRaCard.background = ContextCompat.getDrawable(
                itemView.context,
                ThemeUtils.getAttrResId(itemView.context, R.attr.background_super_landing_component)
            )
            binding.pitchHeader.visibility = View.GONE
            binding.priceText.visibility = View.GONE
            binding.pitchTitle.visibility = View.GONE
            binding.pitchSubtitle.visibility = View.GONE
            binding.pitchButton.visibility = View.GONE
            binding.viewAllCourses.visibility = View.VISIBLE
            binding.coursesIncludedText.visibility = View.VISIBLE
            // Replaces the "50+" text in the string resource, ignoring case, with the count of the
            // first pitch whose type is "courses"; for example a count of "120" turns "50+" into
            // "120", and with no such pitch or a null count it is removed.
            binding.coursesIncludedText.text =
                itemView.context.getString(R.string.courses_and_study_included)
                    .replace(
                        "50+", goalResponseData.goal.goalProperties?.pitches?.firstOrNull { it.type == "courses" }?.count
                            ?: "", true
                    )
            binding.coursesTitle.visibility = View.VISIBLE
            binding.coursesRecyclerView.visibility = View.VISIBLE

            binding.viewAllCourses.setOnClickListener {
                // Uses the titles of the first tag as the tag id; if tagsList is null or empty
                // nothing opens, but the click is still tracked.
                openAllCourses(goalResponseData, item.tagsList?.getOrNull(0)?.titles)
                trackViewAllCourses(context)
            }

            binding.viewAllCoursesArrow.setOnClickListener {
                openAllCourses(goalResponseData, item.tagsList?.getOrNull(0)?.titles)
                trackViewAllCourses(context)
            }

            // The adapter and layout manager are built only on the first bind of this holder.
            // Every bind submits its item's coursesList to that adapter.
            if(!::coursesAdapter.isInitialized) {
                val coursesAdapter = binding.coursesRecyclerView.adapter
                this.coursesAdapter = AlvoFenAdapter(goalResponseData)
                layoutManager = SmoothScrollLayoutManager(binding.coursesRecyclerView.context, RecyclerView.VERTICAL, false)
                layoutManager?.setOrientation(RecyclerView.VERTICAL)
                binding.coursesRecyclerView.layoutManager = layoutManager
                binding.coursesRecyclerView.adapter = coursesAdapter
                binding.coursesRecyclerView.adapter = this.coursesAdapter
            }
            this.coursesAdapter.submitList(item.coursesList)
        } else {
            // No visibility is changed here, so each view keeps whatever state the layout or an
            // earlier bind of this holder left it in.
            binding.priceText.text = itemView.context.getString(R.string.super_sub_price).replace("{price/month}", price ?: "", true)
        }
    }

    /**
     * Both keys are reset to empty first so URLs from an earlier call never leak into this one; if
     * several images share a theme the last one wins, and themes other than "dark" and "light" are
     * ignored.
     */
    private fun collectCourseImages(data: GoalResponseData) {
        themeUrls["courses_dark"] = ""
        themeUrls["courses_light"] = ""

        data.goal.goalProperties?.pitches?.forEach { pitch ->
            if (pitch.type == "courses") {
                pitch.images?.forEach { image ->
                    when (image.theme) {
                        "dark" -> themeUrls["courses_dark"] = image.url
                        "light" -> themeUrls["courses_light"] = image.url
                    }
                }
            }
        }
    }

    /**
     * With a null tagId no bundle is built and nothing is launched.
     */
    private fun openAllCourses(data: GoalResponseData, tagId: String?) {
        collectCourseImages(data)
        tagId?.let {
            // The bundle carries the goal id, the goal title or an empty string, the light and
            // dark URLs, the tag id and a fixed source screen label.
            val goalPageBundle = AllCourseActivityBundle(
                data.goal.goalId,
                data.goal.goalProperties?.title.orEmpty(),
                themeUrls["courses_light"].orEmpty(),
                themeUrls["courses_dark"].orEmpty(),
                it,
                "ZalteTia Pitch"
            )
            LegacyModule.initLegacyChannel(Triple(binding.root.context, goalPageBundle, LegacyModule.ACTIONS.START_ALL_COURSE_ACTIVITY))
        }
    }

    private fun trackViewAllCourses(context: Context) {
        // All event fields are fixed strings; context is used only to send the event.
        val event = AnalyticsEvent()
        event.setClickText("View All Courses")
        event.setCategory("ZalteTia Pitch-ViewAllCourses")
        event.setNextScreen("ZalteTia All Courses-ViewAllCourses")
        event.setLabel("ZalteTia All Courses-ViewAllCourses")
        event.setScreen("ZalteTia Pitch")
        Analytics.trackEvent(SelectScreenClickEvent(event), context)
    }
}
