/*
 * Shows one chapter card and turns a tap on it into navigation and analytics. bind fills the
 * views, restyles them by the card's type ("search", "continue" or other), then installs a click
 * listener that captures the current card and options. On a tap, handleClick builds a
 * ChapterPageBundle and hands it with the view's context to StudyModule.sendChannelData, then
 * picks analytics helpers from the card's type and screen. The helpers read the stored group name
 * and goal from MySharedPreferences to build screen paths. Instances come from create, whose
 * layout resource also acts as the adapter's view type.
 */
package galvevan.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.download.DateFormatter
import app.utils2.HtmlText
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.analytics.analytics_events.LessonViewEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import bindings.SuggestChapterPracticeCardBinding
import com.dornerio.tbapp.models.events.EventStudySearch
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.prefs.MySharedPreferences
import de.greenrobot.event.EventBus
import analytics.payment.AnalyticsEvent
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import analytics.payment.LessonViewEventBuilder
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import study.module.StudyModule

class ChapterCardViewHolder(
    val binding: SuggestChapterPracticeCardBinding,
    activity: FragmentManager?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only data is required; the other parameters tune elevation, the goal fields and the screen
     * name that handleClick passes on to analytics and the search event. CardListAdapter calls it
     * with just a card and "Dashboard".
     */
    fun bind(
        data: SimpleCard,
        screen: String? = "",
        cardElevation: Float? = null,
        goalId: String? = null,
        goalTitle: String? = null,
        isSuper: Boolean = false
    ) {
        binding.apply {
            titleTv.text = data.title
            HtmlText.setText(subTitleTv, data.subTitle)

            // Elevation keeps whatever the layout or an earlier bind set unless a value is passed.
            cardElevation?.let {
                cardView.cardElevation = cardElevation
            }

            // Defaults are restored before the type switch because holders are recycled: a card
            // last bound as "continue" would otherwise keep its hidden default arrow and visible
            // continue label.
            defaultArrow.visibility = View.VISIBLE
            continueLabel.visibility = View.GONE


            continueArrow.visibility = View.GONE
            when (data.type) {
                "search" -> {
                    // A null or empty group title hides both the title and its divider.
                    if (data.groupTitle?.isNotEmpty() == true) {
                        groupTitleDivider.visibility = View.VISIBLE
                        groupTitleTv.visibility = View.VISIBLE
                        groupTitleTv.text = data.groupTitle
                    } else {
                        groupTitleDivider.visibility = View.GONE
                        groupTitleTv.visibility = View.GONE
                    }
                }
                "continue" -> {
                    continueLabel.visibility = View.VISIBLE
                    groupTitleDivider.visibility = View.GONE
                    groupTitleTv.visibility = View.GONE
                    continueArrow.visibility = View.VISIBLE
                    defaultArrow.visibility = View.GONE
                }
                else -> {
                    groupTitleDivider.visibility = View.GONE
                    groupTitleTv.visibility = View.GONE
                }
            }


        }

        // A new listener replaces the previous one on every bind, so a recycled holder does not
        // act on an old card's data.
        binding.cardView.setOnClickListener {
            handleClick(data, isSuper, goalId, goalTitle, screen, it)
        }
    }

    private fun handleClick(data: SimpleCard, isSuper: Boolean, goalId: String?, goalTitle: String?, screen: String?, itemView: View){
        // The error shows only when both ids are empty strings; a null id is not equal to "" and
        // lets the navigation path run.
        if (data.subjectId == "" && data.chapterId == "") {
            Toast.makeText(binding.root.context, "Oops! Something went wrong", Toast.LENGTH_SHORT).show()
        } else {
            val chapterPageBundle = ChapterPageBundle()
            // The bundle's chapterId is taken from the card's id, not from its chapterId field.
            chapterPageBundle.chapterId = data.id
            chapterPageBundle.subjectId = data.subjectId
            // An empty screen leaves the bundle's default screen as it was.
            if (data.screen != "") {
                chapterPageBundle.defaultScreen = data.screen
            }
            chapterPageBundle.singleScreen = data.singleScreen
            chapterPageBundle.type = data.type
            chapterPageBundle.examName = data.examName
            chapterPageBundle.isSuper = isSuper
            chapterPageBundle.examName = data.title
            // Goal fields are copied only when given, so null arguments keep the bundle's own
            // values.
            if (goalId != null) {
                chapterPageBundle.goalId = goalId
            }
            if (goalTitle != null) {
                chapterPageBundle.goalTitle = goalTitle
            }
            StudyModule.sendChannelData(Pair(itemView.context, chapterPageBundle))
            if (data.type == "continue") {
                sendContinueAnalytics(data, screen)
                // Super users get a second event, whose goal comes from the stored selected goal
                // rather than the goalId argument.
                if (isSuper) {
                    val builder2 = ZalteTiaIndividualPageActivityAttributes()
                    builder2.setGoalId(MySharedPreferences.getSelectedGoalId())
                    builder2.setClickText("RecentlyViewChapter-resume")
                    builder2.setScreen(Analytics.getCurrentScreenName())
                    builder2.setGoalTitle(DateFormatter.getGoalTitle(MySharedPreferences.getSelectedGoalId()))
                    Analytics.trackEvent(
                        MockCategoryChangedEvent(builder2),
                        binding.root.context
                    )
                }
            }
            if (data.screen == "practice") {
                sendPracticeAnalytics(data)
            }
        }
        // This check sits outside the id check, so a search card still reports its click even when
        // the error toast was shown.
        if (data.type == "search") {
            // bindingAdapterPosition here and absoluteAdapterPosition in the bus event are the
            // same unless this adapter is nested inside a ConcatAdapter.
            sendSearchAnalytics(
                data.searchId,
                data.searchTerm,
                data.id,
                data.title,
                data.category,
                bindingAdapterPosition
            )
            EventBus.getDefault()
                .post(
                    screen?.let {
                        EventStudySearch.OnClick(data, absoluteAdapterPosition, "galveVanChapter", it)
                    }
                )

            EventBus.getDefault().post(SearchAnalyticsEvent(data, "search_chapter_click"))
        }
    }

    /**
     * Logs a LessonViewEvent for a clicked search result, recording the search id and term and the
     * card's place in the list.
     */
    private fun sendSearchAnalytics(
        searchId: String?,
        searchTerm: String?,
        id: String?,
        title: String?,
        category: String?,
        adapterPosition: Int
    ) {
        val builder = LessonViewEventBuilder()
        builder.setSearchId(searchId)
        builder.setId(id)
        builder.setTitle(title)
        builder.setCategory(category)
        builder.setPosition(adapterPosition)
        // For group name G the screen is "Study Lesson - G".
        builder.setScreen("Study Lesson - " + MySharedPreferences.getGalveVanGroupName())
        builder.setSearchTerm(searchTerm)
        Analytics.trackEvent(
            LessonViewEvent(builder),
            itemView.context
        )
    }

    /**
     * Logs a "continue" click, choosing source and target screen names from the screen argument
     * and the card's onScreen.
     */
    private fun sendContinueAnalytics(data: SimpleCard, screen: String?) {
        val builder = AnalyticsEvent()
        // On the exam screen, onScreen values other than landing and subject send the event with
        // no source screen set.
        if(screen == "learn_exam_screen"){
            if (data.onScreen == "screen_landing") {
                builder.setFromScreen("ExamSpecificScreen")
                builder.setFromScreenPath("ExamSpecificScreen~" + data.examName)
            }

            // Clicks from the exam's subject screen are not tracked here
            if (data.onScreen == "screen_subject") {
                return
            }
            builder.setClickText(data.title)
            builder.setToScreen("SpecificExamLearn-Chapter")
            // Example: exam name E and chapter id c1 give "SpecificExamLearn~E~chapters~c1".
            builder.setToScreenPath("SpecificExamLearn~" + data.examName+"~chapters~"+ data.chapterId)
            builder.setType("continue")
            Analytics.trackEvent(
                SelectScreenClickEvent(builder),
                itemView.context
            )
        }
        else {
            // Any other screen uses study lesson paths; an onScreen other than landing or subject
            // again leaves the source unset.
            if (data.onScreen == "screen_landing") {
                builder.setFromScreen("StudyLessonGlobal")
                builder.setFromScreenPath("StudyLesson~" + MySharedPreferences.getGalveVanGroupName())
            }

            if (data.onScreen == "screen_subject") {
                builder.setFromScreen("StudyLesson-Subject")
                builder.setFromScreenPath("StudyLesson~" + MySharedPreferences.getGalveVanGroupName() + "~Subject~" + data.subjectId)
            }
            builder.setClickText(data.title)
            builder.setToScreen("StudyLesson-Chapter")
            // With group G and chapter c1 the path is "StudyLesson~G~chapters~c1".
            builder.setToScreenPath("StudyLesson~" + MySharedPreferences.getGalveVanGroupName()+"~chapters~"+ data.chapterId)
            builder.setType("continue")
            Analytics.trackEvent(
                SelectScreenClickEvent(builder),
                itemView.context
            )
        }
    }

    /**
     * Logs a practice click with fixed screen names; the paths carry the group, subject id and
     * chapter id, e.g. "StudySubjectPractice~G~chapter~c1".
     */
    private fun sendPracticeAnalytics(data: SimpleCard) {

        val builder = AnalyticsEvent()
        builder.setFromScreen("StudySubjectPractice")
        builder.setToScreen("StudySubjectPractice~Chapter")
        builder.setFromScreenPath("StudyPractice~${MySharedPreferences.getGalveVanGroupName()}~subject~${data.subjectId}")
        builder.setToScreenPath("StudySubjectPractice~${MySharedPreferences.getGalveVanGroupName()}~chapter~${data.chapterId}")
        builder.setClickText("Chapter")
        Analytics.trackEvent(SelectScreenClickEvent(builder), itemView.context)
    }

    companion object {

        /**
         * Doubles as the view type in CardListAdapter and SpacingItemDecoration, so both recognise
         * this card by it.
         */
        val layoutRes = R.layout.suggest_chapter_practice_card

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, fragmentManager: FragmentManager?): ChapterCardViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            val binding = DataBindingUtil.inflate<SuggestChapterPracticeCardBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false
            )
            return ChapterCardViewHolder(binding, fragmentManager)
        }
    }
}
