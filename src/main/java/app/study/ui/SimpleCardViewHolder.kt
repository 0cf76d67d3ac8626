/*
 * Binds a chapter card with progress, and on click opens the chapter and records analytics. bind
 * fills the title, HTML subtitle, progress bar and an optional group header. It then sets a click
 * listener that builds a ChapterPageBundle from the card data and caller arguments and passes it
 * with the view's context to StudyModule.sendChannelData. The same click picks analytics events by
 * the card's type and screen fields, and search cards also post EventBus events. The companion
 * Factory inflates the binding and gives the layout id as the view type.
 */
package app.study.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonViewEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.base_study_module.R
import com.dornerio.tbapp.models.events.EventStudySearch
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle
import com.dornerio.tbapp.models.galveVan.components.SimpleCardWithProgress
import com.dornerio.tbapp.prefs.MySharedPreferences

import de.greenrobot.event.EventBus

import analytics.payment.AnalyticsEvent
import analytics.payment.LessonViewEventBuilder

import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent

import studybinding.ItemSimpleCardWithProgressBinding

import study.module.StudentCountFormatter
import study.module.StudyModule

import app.utils2.HtmlText

class SimpleCardViewHolder(val binding: ItemSimpleCardWithProgressBinding, manager: FragmentManager?) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        val layoutRes: Int = R.layout.item_simple_card_with_progress

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, manager: FragmentManager?): SimpleCardViewHolder {
            val itemMyPdfCourseBinding: ItemSimpleCardWithProgressBinding = DataBindingUtil.inflate(inflater, layoutRes, viewGroup, false)
            return SimpleCardViewHolder(itemMyPdfCourseBinding, manager)
        }

        /** The layout id is the view type the adapters give this card. */
        val viewType: Int get() = layoutRes

        /** Lets callers write SimpleStudyCardViewHolder.factory.viewType. */
        val factory: Factory get() = this
    }

    /**
     * Defaults let callers pass only the card. searchTerm defaults to an empty string, which
     * differs from null in the search click branch below.
     */
    fun bind(data: SimpleCardWithProgress, searchTerm: String? = "", rating: Float? = null, goalId: String? = null, goalTitle: String? = null, superPackage: Boolean = false) {
        binding.titleTv.text = data.title
        binding.subTitleTv.text = HtmlText.fromHtml(data.subTitle, 0)

        // A null rating leaves the card elevation unchanged.
        rating?.let { binding.cardView.cardElevation = it }
        // setVisible is taken from StudentCountFormatter's scope. It gets true only for progress
        // above 0, so a progress of 0 passes false.
        with(StudentCountFormatter) { binding.progressPb.setVisible(if (data.progress > 0) true else false) }
        binding.progressPb.progress = data.progress
        // SRC_IN replaces the indeterminate drawable's colours with green and keeps its shape.
        binding.progressPb.indeterminateDrawable.setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN)

        // Only search results show a group header, and only when groupTitle is neither null nor
        // empty. Every other case hides both the divider and the text, which also clears a header
        // left by a recycled search card.
        if (data.type == "search") {
            if (data.groupTitle.isNullOrEmpty().not()) {
                binding.groupTitleDivider.visibility = View.VISIBLE
                binding.groupTitleTv.visibility = View.VISIBLE
                binding.groupTitleTv.text = data.groupTitle
            } else {
                binding.groupTitleDivider.visibility = View.GONE
                binding.groupTitleTv.visibility = View.GONE
            }
        } else {
            binding.groupTitleDivider.visibility = View.GONE
            binding.groupTitleTv.visibility = View.GONE
        }

        binding.cardView.setOnClickListener {
            // Navigation needs a subject or chapter id; when both are empty strings, a toast is
            // shown instead.
            if (data.subjectId != "" || data.chapterId != "") {
                val bundle = ChapterPageBundle()
                bundle.chapterId = data.id
                bundle.subjectId = data.subjectId
                // An empty screen leaves the bundle's default screen as it is.
                if (data.screen != "") {
                    bundle.defaultScreen = data.screen
                }
                bundle.singleScreen = data.singleScreen
                bundle.type = data.type
                bundle.examName = data.examName
                bundle.`super` = superPackage
                bundle.examName = data.title
                goalId?.let {
                    bundle.goalId = it
                }
                goalTitle?.let{
                    bundle.goalTitle = it
                }
                // it is the clicked card view, so its context goes with the bundle.
                StudyModule.sendChannelData(Pair(it.context, bundle))

                // These two checks are independent, so a continue card on the practice screen
                // records both events.
                if (data.type == "continue") {
                    trackContinueEvent(data, searchTerm)
                }
                if (data.screen == "practice") {
                    trackPracticeEvent(data)
                }
            } else {
                Toast.makeText(binding.root.context, "Oops! Something went wrong", Toast.LENGTH_SHORT).show()
            }

            // Search tracking sits outside the id check, so it runs even when the toast was shown.
            if (data.type == "search") {
                // bindingAdapterPosition is the position within this card's own adapter. The
                // EventBus click below uses absoluteAdapterPosition, which counts across a
                // ConcatAdapter.
                trackLessonEvent(data.searchId, data.searchTerm, data.id, data.title, data.category, bindingAdapterPosition)
                // When searchTerm is null no click event is posted.
                searchTerm?.let {
                    EventBus.getDefault().post(EventStudySearch.OnClick(data, absoluteAdapterPosition, "galveVanChapter", searchTerm))
                }

                // Posted for every search click, whether or not searchTerm is null.
                EventBus.getDefault().post(SearchAnalyticsEvent(data, "search_chapter_click"))
            }
        }
    }

    /**
     * Builds a lesson view event from the search fields and position. The screen name joins a
     * fixed prefix with the group name stored in preferences; for example, group Physics gives
     * "Study Lesson - Physics".
     */
    private fun trackLessonEvent(searchId: String?, searchTerm: String?, id: String?, title: String?, category: String?, position: Int) {
        val builder = LessonViewEventBuilder()
        builder.setSearchId(searchId)
        builder.setLessonId(id)
        builder.setLessonTitle(title)
        builder.setCategory(category)
        builder.setPosition(position)
        builder.setScreen("Study Lesson - ${MySharedPreferences.getGalveVanGroupName()}")
        builder.setSearchTerm(searchTerm)
        val event = LessonViewEvent(builder)
        Analytics.trackEvent(event, (itemView.context))
    }

    /**
     * searchTerm acts here as a source flag. Only "learn_exam_screen" selects the exam branch; any
     * other value, including null, selects the study lesson branch.
     */
    private fun trackContinueEvent(progress: SimpleCardWithProgress, searchTerm: String?) {
        val builder = AnalyticsEvent()
        if (searchTerm == "learn_exam_screen") {
            // In the exam branch, a landing screen sets the screen fields and a subject screen
            // ends without tracking. Any other onScreen value tracks with no screen set; for
            // example, examName X and chapterId 42 give target info
            // "SpecificExamLearn~X~chapters~42".
            if (progress.onScreen.equals("screen_landing")) {
                builder.setScreen("ExamSpecificScreen")
                builder.setScreenInfo("ExamSpecificScreen~${progress.examName}")
            }
            if (progress.onScreen.equals("screen_subject")) {
                return
            }

            builder.setClickText(progress.title)
            builder.setTargetScreen("SpecificExamLearn-Chapter")
            builder.setTargetScreenInfo("SpecificExamLearn~${progress.examName}~chapters~${progress.chapterId}")
            builder.setClickType("continue")

            val event = SelectScreenClickEvent(builder)
            Analytics.trackEvent(event, (itemView.context))
        } else {
            // Here both landing and subject screens set the screen fields. Other values still
            // track, with the screen fields left unset.
            if (progress.onScreen.equals("screen_landing")) {
                builder.setScreen("StudyLessonGlobal")
                builder.setScreenInfo("StudyLesson~${MySharedPreferences.getGalveVanGroupName()}")
            }
            if (progress.onScreen.equals("screen_subject")) {
                builder.setScreen("StudyLesson-Subject")
                builder.setScreenInfo("StudyLesson~${MySharedPreferences.getGalveVanGroupName()}~Subject~${progress.subjectId}")
            }

            builder.setClickText(progress.title)
            builder.setTargetScreen("StudyLesson-Chapter")
            builder.setTargetScreenInfo("StudyLesson~${MySharedPreferences.getGalveVanGroupName()}~chapters~${progress.chapterId}")
            builder.setClickType("continue")

            val event = SelectScreenClickEvent(builder)
            Analytics.trackEvent(event, (itemView.context))
        }
    }

    /**
     * Records a fixed practice screen click, with the subject id in the screen info and the
     * chapter id in the target info. No click type is set.
     */
    private fun trackPracticeEvent(progress: SimpleCardWithProgress) {
        val builder = AnalyticsEvent()

        builder.setScreen("StudySubjectPractice")
        builder.setTargetScreen("StudySubjectPractice~Chapter")
        builder.setScreenInfo("StudyPractice~${MySharedPreferences.getGalveVanGroupName()}~subject~${progress.subjectId}")
        builder.setTargetScreenInfo("StudySubjectPractice~${MySharedPreferences.getGalveVanGroupName()}~chapter~${progress.chapterId}")
        builder.setClickText("Chapter")

        val event = SelectScreenClickEvent(builder)
        Analytics.trackEvent(event, (itemView.context))
    }
}
