/*
 * Shows one study-note card in a RecyclerView row and handles its open, share and save taps. bind
 * stores the card, fills the views through bindCard, then attaches click listeners that capture
 * that card and the search context. Opening a card sends navigation params through StudyModule
 * and, for search results, posts analytics and EventBus events. Sharing builds a text message with
 * a link and tracks a share event. Saving flips the icon at once and calls the repository on a
 * background coroutine, flipping the icon back if the call throws.
 */
package drariro.ui

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import app.download.DateFormatter
import app.referral.ShareHelper
import app.toast.ImageLoader
import app.utils.ImageUtils
import app.utils.MasterSeriesUtils
import app.utils.ToastUtils

import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import analytics.payment.LessonShareEventBuilder
import analytics.payment.LessonViewEventBuilder

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonShareEvent
import com.dornerio.tbapp.analytics.analytics_events.LessonViewEvent
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.base_study_module.R
import com.dornerio.tbapp.models.common.entity.SaveEntityRequest
import com.dornerio.tbapp.models.events.EventStudySearch
import com.dornerio.tbapp.models.params.IxbeVexNotesActivityParams
import com.dornerio.tbapp.models.galveVan.components.StudyNoteCard
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.SaveEntityRepository

import modules.ModuleType

import de.greenrobot.event.EventBus

import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import study.module.StudyModule

import databinding.StudyNotesCardBinding

/**
 * Holds one inflated card binding. The manager parameter is taken but not kept as a property.
 */
class DrariRoCardViewHolder(
    val binding: StudyNotesCardBinding,
    manager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        @LayoutRes
        private val layoutRes = R.layout.item_study_notes_card

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, manager: FragmentManager) = DrariRoCardViewHolder(
            DataBindingUtil.inflate(inflater, layoutRes, viewGroup, false),
            manager
        )

        fun getLayoutRes() = layoutRes
    }

    /**
     * Created from the context passed to shareNote when it is still null. A tap on the share icon
     * replaces it before every share.
     */
    private var shareHelper: ShareHelper? = null
    private val repository = SaveEntityRepository()
    /**
     * The card most recently passed to bind. saveUnSaveEntity compares against it so that a late
     * failure only resets the icon if this holder still shows the same card.
     */
    private var boundCard: StudyNoteCard? = null

    /**
     * Picks the category and action from the effective source and the card's action. For example,
     * source "" with card type "search" and action "AllChapters" gives category "Study Lesson
     * Search - <group>" and action "specificChapter". A null source is not "", so it is compared
     * as is and takes the non-search branch.
     */
    private fun sendLessonAnalytics(studyNoteCard: StudyNoteCard, source: String?) {
        val builder = LessonShareEventBuilder()
        builder.setId(studyNoteCard.id)
        builder.setContentType("Lesson")
        // An empty source falls back to the card's own type
        if ((if (source == "") studyNoteCard.type else source) == "search") {
            if (studyNoteCard.action == "AllChapters") {
                builder.setCategory("Study Lesson Search - " + MySharedPreferences.getGalveVanGroupName())
                builder.setAction("specificChapter")
            } else {
                builder.setCategory("Study Lesson Search - " + MySharedPreferences.getGalveVanGroupName())
                builder.setAction(studyNoteCard.action)
            }
        } else {
            if (studyNoteCard.action == "AllChapters") {
                builder.setCategory("Study Lesson Chapter - " + MySharedPreferences.getGalveVanGroupName() + "")
                builder.setAction("specificChapter")
            } else {
                builder.setCategory("Study Lesson - " + MySharedPreferences.getGalveVanGroupName() + "")
                builder.setAction(studyNoteCard.action)
            }
        }
        builder.setName(studyNoteCard.title)
        builder.setEventType("Share")
        builder.setLabel(studyNoteCard.title)
        Analytics.trackEvent(LessonShareEvent(builder), itemView.context)
    }

    /**
     * Runs the repository call on Dispatchers.IO and switches to Main for the toast and any view
     * change. request.isSaveRequest picks between save and unsave and between the two success
     * strings.
     */
    private fun saveUnSaveEntity(context: Context, request: SaveEntityRequest, data: StudyNoteCard) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val message: String
                if (request.isSaveRequest) {
                    repository.saveEntity(request)
                    message = context.getString(com.dornerio.tbapp.resource_module.R.string.lesson_saved_success_text)
                } else {
                    repository.unsaveEntity(request)
                    message = context.getString(com.dornerio.tbapp.resource_module.R.string.you_removed_saved_lesson)
                }
                withContext(Dispatchers.Main) {
                    ToastUtils.showToast(context, message)
                }
            } catch (exception: Exception) {
                Log.d("SPEED", "saveUnSaveEntity: " + exception.message)
                withContext(Dispatchers.Main) {
                    // Restores the state from before the tap. A failed save goes back to unsaved,
                    // and a failed unsave goes back to saved.
                    data.savedEntity = !request.isSaveRequest
                    if (boundCard === data) binding.saveIv.isSelected = !request.isSaveRequest
                    ToastUtils.showToast(context, "Something went wrong! " + exception.message)
                }
            }
        }
    }

    /**
     * Fills at most three avatar slots in list order. With five images, indices 0 to 2 are loaded
     * and 3 and 4 are ignored. With one image, slots 2 and 3 are not touched here.
     */
    private fun loadStudentImages(card: StudyNoteCard) {
        card.studentImages?.let { imageList ->
            imageList.forEachIndexed { i, image ->

                val imageUrl = ImageUtils.getImageUrl(image)

                if (i == 0) ImageLoader.load(binding.studentsPicIv1, imageUrl, placeHolder = com.dornerio.tbapp.resource_module.R.drawable.default_user_dp)
                if (i == 1) ImageLoader.load(binding.studentsPicIv2, imageUrl, placeHolder = com.dornerio.tbapp.resource_module.R.drawable.default_user_dp)
                if (i == 2) ImageLoader.load(binding.studentsPicIv3, imageUrl, placeHolder = com.dornerio.tbapp.resource_module.R.drawable.default_user_dp)
            }
            binding.totalReadTv.text = card.subTitle
        }
    }

    private fun shareNote(context: Context, studyNoteCard: StudyNoteCard) {
        // Lets shareNote also work when nothing has created a helper yet.
        if (shareHelper == null) {
            initShareHelper(context, studyNoteCard)
        }
        // Both ids are needed to build the link path, so a card missing either one only shows a
        // toast.
        if (studyNoteCard.sectionId.isEmpty() || studyNoteCard.id.isEmpty()) {
            Toast.makeText(context, "Oops! Something went wrong", Toast.LENGTH_SHORT).show()
        } else {
            // The \$ keeps "$deeplink_path" literal instead of a Kotlin template. For example,
            // sectionId "s1" and id "n2" give ".../nonCourse/s1/galveVan/n2?moduleType=<default
            // type>".
            val deeplink =
                "https://link.app.example/shareLink?\$deeplink_path=exampleapp://app/nonCourse/{parentId}/{parentType}/{moduleId}?moduleType={moduleType}"
                    .replace("{parentId}", studyNoteCard.sectionId)
                    .replace("{parentType}", "galveVan")
                    .replace("{moduleId}", studyNoteCard.id)
                    .replace("{moduleType}", ModuleType.getDefaultType())

            // The {noteName} placeholder becomes the trimmed title, or an empty string when the
            // title is null.
            val shareMsg = context.getString(com.dornerio.tbapp.resource_module.R.string.share_study_notes_message)
                .replace("{noteName}", (studyNoteCard.title ?: "").trim())

            // The message text comes first, then a blank line, then the link.
            shareHelper?.share("$shareMsg\n\n$deeplink")
        }
    }

    private fun initShareHelper(context: Context, studyNoteCard: StudyNoteCard) {
        shareHelper = ShareHelper(context)
    }

    /**
     * Builds a lesson view event from the search fields and the row position. The screen name
     * always carries the stored group name.
     */
    private fun sendStudyLessonEvent(
        searchId: String?,
        searchTerm: String?,
        id: String?,
        title: String?,
        category: String?,
        adapterPosition: Int
    ) {
        val lessonViewEvent = LessonViewEvent(LessonViewEventBuilder().apply {
            setSearchId(searchId)
            setSearchTerm(searchTerm)
            setModuleId(id)
            setModuleName(title)
            setCategory(category)
            setPosition(adapterPosition)
            setScreenName("Study Lesson - " + MySharedPreferences.getGalveVanGroupName())
        })

        Analytics.trackEvent(lessonViewEvent, itemView.context)
    }

    /**
     * boundCard is set before the views and listeners, so every listener and any pending save
     * failure refer to this card.
     */
    fun bind(
        data: StudyNoteCard,
        source: String? = "",
        query: String? = "",
        goalId: String? = null,
        goalTitle: String? = null,
        isSuper: Boolean = false
    ) {
        boundCard = data
        bindCard(data)
        setClickListeners(data, source, query, goalId, goalTitle, isSuper)
    }

    private fun setClickListeners(
        data: StudyNoteCard,
        source: String?,
        query: String?,
        goalId: String?,
        goalTitle: String?,
        isSuper: Boolean
    ) {
        // Opening always sends the params through StudyModule together with the view's context.
        // Analytics and EventBus posts follow only when source is exactly "search".
        binding.contentLayout.setOnClickListener {
            val params = IxbeVexNotesActivityParams().apply {
                moduleId = data.id
                moduleName = data.title ?: ""
                courseId = data.sectionId
                setModuleAvailable(true)
                parentId = data.sectionId
                parentType = "galveVan"
                sectionId = data.sectionId
                setFromLesson(false)
                goalId?.let { setGoalId(it) }
                goalTitle?.let { setGoalTitle(it) }
                setSuper(isSuper)
                setScreen(data.screen)
            }
            StudyModule.sendChannelData(Pair(binding.root.context, params))
            if (source == "search") {

                // This event takes bindingAdapterPosition, while the OnClick event below takes
                // absoluteAdapterPosition. The two can differ when adapters are nested or
                // concatenated.
                sendStudyLessonEvent(data.searchId, data.searchTerm, data.id, data.title, data.category, bindingAdapterPosition)

                EventBus.getDefault().post(query?.let {
                    EventStudySearch.OnClick(data, absoluteAdapterPosition, "galveVanLesson", it)
                })
                // Only the exact query "All Search" is tagged "search". Every other query, null
                // included, is tagged "search_lesson_click".
                when (query) {
                    "All Search" -> {
                        EventBus.getDefault().post(
                            SearchAnalyticsEvent(
                                data,
                                "search"
                            )
                        )
                    }
                    else -> {
                        EventBus.getDefault().post(
                            SearchAnalyticsEvent(
                                data,
                                "search_lesson_click"
                            )
                        )
                    }
                }
            }

        }

        // For super cards, a goal-scoped share event is tracked first, using the stored selected
        // goal id. The share itself and the lesson share analytics run for every card.
        binding.shareIv.setOnClickListener {
            initShareHelper(binding.root.context, data)
            if (isSuper) {
                val builder = ZalteTiaIndividualPageActivityAttributes().apply {
                    setGoalId(MySharedPreferences.getSelectedGoalId())
                    setEventName("NotesSHARE")
                    setScreenName(Analytics.getCurrentScreenName())
                    setGoalName(DateFormatter.getGoalName(MySharedPreferences.getSelectedGoalId()))
                }
                Analytics.trackEvent(MockCategoryChangedEvent(builder), binding.root.context)
            }

            shareNote(binding.root.context, data)
            sendLessonAnalytics(data, source)
        }

        binding.saveIv.setOnClickListener {
            // The request is built before the icon flips, so a selected icon sends an unsave
            // request. For example, isSelected true gives isSaveRequest false.
            val request = SaveEntityRequest().apply {
                lid = data.id; pid = data.sectionId; pType = "galveVan"; isSaveRequest =
                !binding.saveIv.isSelected
            }
            // The icon and data.savedEntity flip at once, before the request runs. A failed
            // request shows a toast and flips them back.
            binding.saveIv.isSelected = !binding.saveIv.isSelected
            // The card is updated as well as the icon, so a rebind of the same object keeps the
            // new state.
            data.savedEntity = binding.saveIv.isSelected
            saveUnSaveEntity(binding.root.context, request, data)
        }
    }

    /**
     * Visibility follows isCompleted. True shows the seen icon and subtitle. False shows the
     * total-read text. Null hides all three. The student picture container is always hidden, while
     * images are still loaded when present.
     */
    private fun bindCard(card: StudyNoteCard) {
        with(binding) {
            titleTv.text = card.title
            subTitleTv.text = card.subTitle

            card.apply {
                MasterSeriesUtils.setVisible(seenIv, isCompleted == true)
                MasterSeriesUtils.setVisible(subTitleTv, isCompleted == true)
                MasterSeriesUtils.setVisible(totalReadTv, isCompleted == false)
                MasterSeriesUtils.setVisible(studentsPicRl, false)
                if (!card.studentImages.isNullOrEmpty()) loadStudentImages(card)
            }

            // View.tooltipText exists only from API 26 (Android O), so older devices get no
            // tooltip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                saveIv.tooltipText = root.context.getText(com.dornerio.tbapp.resource_module.R.string.save_lesson_tooltip_text)
            }
            // A null savedEntity shows as not saved.
            saveIv.isSelected = card.savedEntity?:false
            saveIv.visibility = View.GONE
            // The share icon is shown only when the card is not super.
            MasterSeriesUtils.setVisible(shareIv, card.isSuper.not())
        }
    }
}
