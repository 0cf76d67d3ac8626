/*
 * Shows one HorizontalCard as a card and handles its three actions: opening the lesson, sharing it
 * from a popup menu, and saving or unsaving it. A card tap builds LessonExploreActivityParams and
 * hands them to StudyModule, then may log an analytics event. The menu's share item builds a deep
 * link and a message, shares them, and logs a share event. The bookmark tap flips the icon and the
 * card's savedEntity at once, then calls the repository off the main thread and restores both if
 * the call throws. boundCard records which card the recycled holder shows now, so a late failure
 * only repaints the icon for that same card.
 */
package study.ui.horizontalcard

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonShareEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.models.common.entity.SaveEntityRequest
import com.dornerio.tbapp.models.params.LessonExploreActivityParams
import com.dornerio.tbapp.models.galveVan.components.HorizontalCard
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.SaveEntityRepository
import com.dornerio.tbapp.resource_module.R
import app.binding.LinkCardBaseBinding
import analytics.payment.AnalyticsEvent
import analytics.payment.LessonShareEventBuilder
import app.toast.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import study.module.StudyModule
import app.referral.ShareHelper
import utils.AppToast
import app.utils.ImageUtils

class HorizontalCardViewHolder(
    val binding: LinkCardBaseBinding,
    fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on first use; onMenuClick rebuilds it on every menu tap with the tapped card's icon,
     * while shareCard builds it only when it is still null.
     */
    private var shareHelper: ShareHelper? = null

    private val repository = SaveEntityRepository()
    /**
     * Compared by identity in saveUnSaveEntity, so a failure that arrives after this holder is
     * rebound to another card leaves that card's icon alone.
     */
    private var boundCard: HorizontalCard? = null

    private fun initShareHelper(context: Context, data: HorizontalCard) {
        shareHelper = ShareHelper(
            context,
            ImageUtils.resolveUrl(data.icon),
            withImage = true
        )
    }

    /**
     * Logs only when fromParent is "learn_exam_screen". The category, screen, action and label are
     * filled only for "screen_landing". For example, examName "X" and id "7" give the label
     * "SpecificExamLearn~X~lessons~7".
     */
    private fun trackExamLessonClick(data: HorizontalCard, fromParent: String) {
        val mAnalyticsEvent = AnalyticsEvent()
        if (fromParent == "learn_exam_screen") {
            if (data.screen == "screen_landing") {
                mAnalyticsEvent.category = "ExamSpecificScreen"
                mAnalyticsEvent.screenName = "ExamSpecificScreen~" + data.examName
                mAnalyticsEvent.action = "SpecificExamLearn-Lesson"
                mAnalyticsEvent.label = "SpecificExamLearn~" + data.examName + "~lessons~" + data.id
            }

            if (data.action == "recommendedLessons") {
                mAnalyticsEvent.subAction = "recommended lessons"
            }

            Analytics.trackEvent(SelectScreenClickEvent(mAnalyticsEvent), itemView.context)
        }
    }

    /**
     * The description is set only for "screen_subject" or "screen_landing" screens, and adds the
     * group name read from MySharedPreferences. The source is the card's action.
     */
    private fun trackShareEvent(data: HorizontalCard) {
        val builder = LessonShareEventBuilder().apply {
            setItemId(data.id)
            setItemType("Lesson")
            if (data.screen == "screen_subject") {
                setDescription("Study Lesson Subject - " + MySharedPreferences.getGalveVanGroupName())
            }
            if (data.screen == "screen_landing") {
                setDescription("Study Lesson - " + MySharedPreferences.getGalveVanGroupName())
            }
            setLessonName(data.title)
            setEventAction("Share")
            setSource(data.action)
            className = data.className
        }
        Analytics.trackEvent(LessonShareEvent(builder), itemView.context)
    }

    /**
     * The repository call runs on Dispatchers.IO and the toast on Main. If any exception is
     * thrown, savedEntity goes back to its value before the tap (!isSaveRequest). For example, a
     * failed save leaves it false.
     */
    private fun saveUnSaveEntity(context: Context, saveEntityRequest: SaveEntityRequest, card: HorizontalCard) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val message: String
                // The success message is picked only after the repository call returns, so a
                // throwing call never shows it.
                if (saveEntityRequest.isSaveRequest) {
                    repository.saveEntity(saveEntityRequest)
                    message = context.getString(R.string.lesson_saved_success_text)
                } else {
                    repository.unsaveEntity(saveEntityRequest)
                    message = context.getString(R.string.you_removed_saved_lesson)
                }

                withContext(Dispatchers.Main) {
                    AppToast.show(context, message)
                }
            } catch (iox: Exception) {
                Log.d("SPEED", "saveUnSaveEntity: ${iox.message}")
                withContext(Dispatchers.Main) {
                    card.savedEntity = !saveEntityRequest.isSaveRequest
                    // The card object is always corrected, but the view changes only while this
                    // holder still shows that card.
                    if (boundCard === card) binding.bookmarkIcon.isSelected = !saveEntityRequest.isSaveRequest
                    AppToast.show(context, "Something went wrong! ${iox.message}")
                }
            }
        }
    }

    private fun shareCard(context: Context, card: HorizontalCard) {
        if (shareHelper == null) {
            initShareHelper(context, card)
        }

        // Both ids are needed to fill the deep-link path. If either is empty, only a short toast
        // appears.
        if (card.sectionId.isNotEmpty() && card.id.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(1000)
                // The {parentId} and {id} placeholders are replaced with sectionId and id.
                val deeplink = "https://link.studyapp.example/share?\$deeplink_path=studyapp://main/galveVan/sections/{parentId}/lessons/{id}"
                    .replace("{id}", card.id)
                    .replace("{parentId}", card.sectionId)
                val msgText = context.getString(R.string.share_study_tab_lesson_message)
                    .replace("{lessonName}", card.title.trim())
                shareHelper?.shareText(msgText + "\n\n" + deeplink)
            }
        } else {
            val msg = "Oops! Something went wrong"
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Null card fields fall back to "" or false, so every field of the params is set. The params
     * and the context go to StudyModule as one Pair, and the analytics call follows.
     */
    private fun onCardClick(data: HorizontalCard, context: Context, fromParent: String, view: View) {
        val params = LessonExploreActivityParams().apply {
            moduleId = data.id
            courseId = data.sectionId
            className = data.className ?: ""
            category = data.action ?: ""
            screen = data.screen ?: ""
            examName = data.examName ?: ""
            saved = data.savedEntity ?: false
        }

        StudyModule.sendChannelData(
            Pair(context, params)
        )

        trackExamLessonClick(data, fromParent)
    }

    /**
     * The share helper is rebuilt here, so the image shared matches the card whose menu was
     * opened, not one bound earlier.
     */
    private fun onMenuClick(context: Context, card: HorizontalCard, view: View) {
        initShareHelper(context, card)
        PopupMenu(context, view).apply {
            inflate(R.menu.horizontal_vertical_card_menu)
            setOnMenuItemClickListener {
                onMenuItemClick(context, card, it)
            }
            show()
        }
    }

    /**
     * Returns true for every item, which marks the click as handled. Only shareMenuItem does
     * anything: it shares first, then logs.
     */
    private fun onMenuItemClick(context: Context, card: HorizontalCard, menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.shareMenuItem -> {
                shareCard(context, card)
                trackShareEvent(card)
            }
        }

        return true
    }

    /**
     * The request's direction comes from the icon's state before the toggle. For example, an
     * unselected icon makes a save request, turns the icon selected and sets savedEntity to true
     * before the network call.
     */
    private fun onSaveClick(card: HorizontalCard, context: Context, view: View) {
        val request = SaveEntityRequest()
        request.lid = card.id
        request.pid = card.sectionId
        request.pType = "galveVan"
        request.isSaveRequest = !binding.bookmarkIcon.isSelected
        binding.bookmarkIcon.isSelected = !binding.bookmarkIcon.isSelected
        card.savedEntity = binding.bookmarkIcon.isSelected
        saveUnSaveEntity(context, request, card)
    }

    private fun bindCard(context: Context, card: HorizontalCard) {
        binding.title.text = card.title
        binding.subTitle.text = card.subTitle

        // INVISIBLE keeps the link title's space in the layout, while the progress bar below uses
        // GONE and collapses.
        if (card.linkTitle.isEmpty()) {
            binding.linkTitle.visibility = View.INVISIBLE
        } else {
            binding.linkTitle.visibility = View.VISIBLE
            binding.linkTitle.text = card.linkTitle
        }

        // A progress of zero or less hides the bar.
        if (card.progress > 0) {
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.progress = card.progress
        } else {
            binding.progressBar.visibility = View.GONE
        }

        ImageLoader.loadImage(
            binding.mainIcon,
            card.icon,
            R.drawable.result_not_out,
            R.drawable.result_not_out
        )

        // tooltipText exists only from API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.bookmarkIcon.tooltipText = context.getText(R.string.save_lesson_tooltip_text)
        }
        // This is reset on every bind because the holder is recycled. A null savedEntity counts as
        // not saved.
        binding.bookmarkIcon.isSelected = card.savedEntity ?: false
        binding.bookmarkIcon.visibility = View.VISIBLE
    }

    /**
     * The listeners capture this card and fromParent and are replaced on each bind, so a recycled
     * holder acts on the card it shows now.
     */
    private fun bindClickListeners(context: Context, data: HorizontalCard, fromParent: String) {
        binding.rootCard.setOnClickListener { onCardClick(data, context, fromParent, it) }
        binding.menuIcon.setOnClickListener { onMenuClick(context, data, it) }
        binding.bookmarkIcon.setOnClickListener { onSaveClick(data, context, it) }
    }

    /**
     * boundCard is set before the listeners are wired, so any later failure compares against the
     * current card.
     */
    fun bind(data: HorizontalCard, fromParent: String) {
        val context = binding.root.context
        boundCard = data
        bindCard(context, data)
        bindClickListeners(context, data, fromParent)
    }

    companion object {

        /**
         * This layout id is also the view type used by HorizontalParentAdapter and
         * HorizontalItemDecoration.
         */
        private val layoutId = com.dornerio.study_module.R.layout.item_horizontal_card

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, fragmentManager: FragmentManager): HorizontalCardViewHolder {
            // attachToParent is false because the RecyclerView adds the view itself.
            val binding = DataBindingUtil.inflate<LinkCardBaseBinding>(
                inflater,
                getLayoutId(),
                viewGroup,
                false
            )

            return HorizontalCardViewHolder(binding, fragmentManager)
        }

        fun getLayoutId(): Int {
            return layoutId
        }
    }
}
