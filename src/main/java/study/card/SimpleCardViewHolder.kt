/*
 * Binds a SimpleCard to one recycler row and reacts to taps on it. bind fills the text, applies
 * optional elevation and picks which header and icons are visible from the card's type, then wires
 * the card click to onCardClick. A click with a subject or chapter id builds a ChapterPageBundle
 * and hands it with the view's context to StudyModule.sendChannelData, then records analytics
 * chosen by card type, caller screen and target screen. Search cards also post click events on the
 * default EventBus. Factory.create inflates item_simple_card through data binding.
 */
package study.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.AnalyticsEvent
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import analytics.payment.LessonViewEventBuilder
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonViewEvent
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.base_study_module.R
import com.dornerio.tbapp.models.events.EventStudySearch
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.prefs.MySharedPreferences
import databinding.ItemSimpleCardBinding
import de.greenrobot.event.EventBus
import app.download.DateFormatter
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import study.module.StudyModule
import textutils.HtmlParser

class SimpleCardViewHolder constructor(
    val binding: ItemSimpleCardBinding,
    manager: FragmentManager?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * screen, goalId, goalTitle and isSuper are not stored in the holder; they are captured by the
     * click listener set at the end, so each rebind replaces what a later click will use.
     */
    fun bind(
        data: SimpleCard,
        screen: String? = "",
        elevation: Float? = null,
        goalId: String? = null,
        goalTitle: String? = null,
        isSuper: Boolean = false
    ) {
        // Only "Dashboard" gets a fixed 800 by 230 layout size; for other screens this step is
        // skipped and the params are left as they are.
        if (screen == "Dashboard") {
            val params =
                ConstraintLayout.LayoutParams(800, 230)
            binding.cardView.layoutParams = params
        }
        binding.titleText.text = data.title
        // The subtitle is run through HtmlParser, so markup in it is rendered; the title is shown
        // as plain text.
        binding.subtitleText.text = HtmlParser.fromHtml(data.subTitle, 0)
        elevation?.let { binding.cardView.cardElevation = it }
        // These three resets give the defaults that the "continue" branch below then flips, so a
        // recycled row that last showed a continue card starts from the default icon again.
        binding.defaultIcon.visibility = View.VISIBLE
        binding.continueLabel.visibility = View.GONE
        binding.continueIcon.visibility = View.GONE

        // Only "search" cards can show the group header, and only when groupTitle is neither null
        // nor empty; every other type hides it.
        when {
            data.type == "search" -> {
                when (data.groupTitle.isNullOrEmpty()) {
                    true -> {
                        binding.groupHeaderView.visibility = View.GONE
                        binding.groupTitleText.visibility = View.GONE
                    }
                    false -> {
                        binding.groupHeaderView.visibility = View.VISIBLE
                        binding.groupTitleText.visibility = View.VISIBLE
                        binding.groupTitleText.text = data.groupTitle
                    }
                }
            }
            data.type == "continue" -> {
                binding.continueLabel.visibility = View.VISIBLE
                binding.groupHeaderView.visibility = View.GONE
                binding.groupTitleText.visibility = View.GONE
                binding.continueIcon.visibility = View.VISIBLE
                binding.defaultIcon.visibility = View.GONE
            }
            else -> {
                binding.groupHeaderView.visibility = View.GONE
                binding.groupTitleText.visibility = View.GONE
            }
        }

        // The listener is replaced on each bind, so the click always acts on the most recently
        // bound card.
        binding.cardView.setOnClickListener {
            onCardClick(data, isSuper, goalId, goalTitle, screen, it)
        }
    }

    /**
     * it is the clicked view; its context is what gets sent with the bundle, while the analytics
     * calls use the holder's own context.
     */
    private fun onCardClick(
        data: SimpleCard,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?,
        screen: String?,
        it: View
    ) {
        // A card with both subjectId and chapterId empty only shows a toast and opens nothing; the
        // search analytics below still run for it, since that check sits outside this when.
        when (data.subjectId == "" && data.chapterId == "") {
            true -> {
                Toast.makeText(binding.root.context, "Oops! Something went wrong", Toast.LENGTH_SHORT).show()
            }
            false -> {
                // The bundle takes its chapterId from data.id, not data.chapterId.
                val chapterPageBundle = ChapterPageBundle().apply {
                    this.chapterId = data.id
                    this.subjectId = data.subjectId
                    // An empty data.screen leaves defaultScreen at whatever the bundle's own
                    // default is.
                    if (data.screen != "") {
                        defaultScreen = data.screen
                    }
                    singleScreen = data.singleScreen
                    type = data.type
                    examName = data.examName
                    this.isSuper = isSuper
                    examName = data.title
                    goalId?.let {
                        this.goalId = it
                    }
                    goalTitle?.let {
                        this.goalTitle = it
                    }
                }
                // Navigation is handed off before any analytics, so tracking never holds up
                // opening the chapter.
                StudyModule.sendChannelData(Pair(it.context, chapterPageBundle))
                // Resumed ("continue") cards always log a select-screen click; super users
                // additionally log a resume event built from the selected goal id and its title.
                if (data.type=="continue"){
                    sendContinueAnalytics(data, screen)
                    if (isSuper) {
                        val analytics = ZalteTiaIndividualPageActivityAttributes()
                        analytics.setGoalId(MySharedPreferences.getSelectedGoalId())
                        analytics.setClickSource("RecentlyViewChapter-resume")
                        analytics.setScreen(Analytics.getCurrentScreenName())
                        analytics.setGoalTitle(DateFormatter.getGoalTitle(MySharedPreferences.getSelectedGoalId()))

                        Analytics.trackEvent(
                            MockCategoryChangedEvent(analytics),
                            binding.root.context
                        )
                    }
                }
                // Practice analytics depend on the card's target screen, not on its type, so a
                // continue card aimed at "practice" logs both events.
                if (data.screen == "practice") {
                    sendPracticeAnalytics(data)
                }
            }
        }
        // For search cards, the position sent to analytics is bindingAdapterPosition while the bus
        // event carries absoluteAdapterPosition; the caller screen becomes the event's groupTitle.
        when (data.type == "search"){
            true->{
                sendSearchAnalytics(data.searchId,data.searchTerm, data.id, data.title, data.category, bindingAdapterPosition)
                EventBus.getDefault().post(screen?.let {EventStudySearch.OnClick(
                    searchSchool = data,
                    clickPosition = absoluteAdapterPosition,
                    groupID = "galveVanChapter",
                    groupTitle = it
                )})
                // A second bus event tags the same card with the action "search_chapter_click".
                val searchEvent = SearchAnalyticsEvent(data, "search_chapter_click")
                EventBus.getDefault().post(searchEvent)
            }
            else -> Unit
        }
    }

    /**
     * i is the row position reported to the lesson-view event; the screen label is "Study Lesson -
     * " followed by the stored group name.
     */
    private fun sendSearchAnalytics(
        searchId: String?,searchTerm: String?,
        chapterId: String?,
        chapterName: String?,
        category: String?,
        i: Int
    ){
        val eventBuilder = LessonViewEventBuilder()
        eventBuilder.setSearchId(searchId)
        eventBuilder.setChapterId(chapterId)
        eventBuilder.setChapterName(chapterName)
        eventBuilder.setCategory(category)
        eventBuilder.setPosition(i)
        eventBuilder.setScreen("Study Lesson - " + MySharedPreferences.getGalveVanGroupName())
        eventBuilder.setSearchTerm(searchTerm)

        Analytics.trackEvent(
            LessonViewEvent(eventBuilder),
            itemView.context
        )

    }

    /**
     * The caller screen selects the naming scheme: "learn_exam_screen" uses exam-specific names,
     * every other value, null included, uses the StudyLesson names.
     */
    private fun sendContinueAnalytics(data: SimpleCard, screen: String?) {
        val analyticsEvent = AnalyticsEvent()
        when {
            // Example: examName "NEET", chapterId "c1" and onScreen "screen_landing" give current
            // info "ExamSpecificScreen~NEET" and next info "SpecificExamLearn~NEET~chapters~c1".
            screen == "learn_exam_screen" -> {
                when (data.onScreen == "screen_landing") {
                    true -> {
                        analyticsEvent.setCurrentScreen("ExamSpecificScreen")
                        analyticsEvent.setCurrentScreenInfo("ExamSpecificScreen~${data.examName}")
                    }
                    else -> Unit
                }
                // On the exam screen a subject-screen card returns here and logs nothing at all.
                when (data.onScreen == "screen_subject") {
                    true -> return
                    else -> Unit
                }
                // For an onScreen other than landing, the current screen fields stay unset but the
                // event is still tracked.
                analyticsEvent.setClickText(data.title)
                analyticsEvent.setNextScreen("SpecificExamLearn-Chapter")
                analyticsEvent.setNextScreenInfo("SpecificExamLearn~${data.examName}~chapters~${data.chapterId}")
                analyticsEvent.setClickType("continue")
                Analytics.trackEvent(
                    SelectScreenClickEvent(analyticsEvent),
                    itemView.context
                )
            }
            else -> {
                // Here both landing and subject cards set a current screen; any other onScreen
                // value leaves it unset and the event is still sent.
                when (data.onScreen == "screen_landing") {
                    true -> {
                        analyticsEvent.setCurrentScreen("StudyLessonGlobal")
                        analyticsEvent.setCurrentScreenInfo("StudyLesson~${MySharedPreferences.getGalveVanGroupName()}")
                    }
                    else -> Unit
                }
                when (data.onScreen == "screen_subject") {
                    true -> {
                        analyticsEvent.setCurrentScreen("StudyLesson-Subject")
                        // Example: group "Physics" and subjectId "s9" give
                        // "StudyLesson~Physics~Subject~s9".
                        analyticsEvent.setCurrentScreenInfo("StudyLesson~${MySharedPreferences.getGalveVanGroupName()}~Subject~${data.subjectId}")
                    }
                    else -> Unit
                }
                analyticsEvent.setClickText(data.title)
                analyticsEvent.setNextScreen("StudyLesson-Chapter")
                analyticsEvent.setNextScreenInfo("StudyLesson~${MySharedPreferences.getGalveVanGroupName()}~chapters~${data.chapterId}")
                analyticsEvent.setClickType("continue")
                Analytics.trackEvent(
                    SelectScreenClickEvent(analyticsEvent),
                    itemView.context
                )
            }
        }
    }


    /**
     * Fixed names plus the stored group name, subjectId and chapterId; the click text is always
     * "Chapter" rather than the card title.
     */
    private fun sendPracticeAnalytics(data: SimpleCard) {
        val analyticsEvent = AnalyticsEvent()
        analyticsEvent.setCurrentScreen("StudySubjectPractice")
        analyticsEvent.setNextScreen("StudySubjectPractice~Chapter")
        analyticsEvent.setCurrentScreenInfo("StudyPractice~${MySharedPreferences.getGalveVanGroupName()}~subject~${data.subjectId}")
        analyticsEvent.setNextScreenInfo("StudySubjectPractice~${MySharedPreferences.getGalveVanGroupName()}~chapter~${data.chapterId}")
        analyticsEvent.setClickText("Chapter")
        Analytics.trackEvent(
            SelectScreenClickEvent(analyticsEvent),
            itemView.context
        )
    }

    companion object Factory {
        /**
         * Inflates without attaching to viewGroup (false), since RecyclerView attaches the row
         * itself; manager is passed to the holder's constructor.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, manager: FragmentManager?): SimpleCardViewHolder {
            val binding: ItemSimpleCardBinding =
                DataBindingUtil.inflate(inflater, layoutRes, viewGroup, false)
            return SimpleCardViewHolder(binding, manager)
        }

        /**
         * Layout used for every holder made by create.
         */
        val layoutRes = R.layout.item_simple_card
    }
}
