/*
 * Binds one lesson card to a RecyclerView row and wires its three tap targets: the card body opens
 * the lesson, the menu icon opens a share popup, and the save icon toggles the saved state. Each
 * bind stores the card in boundCard, which a failed save checks before it touches the icon, so a
 * recycled row showing another card is left alone. Saving flips the icon and the model at once,
 * then calls the repository on the IO dispatcher and reverts both if it throws. Taps tagged
 * "search" also send analytics and post EventBus events.
 */
package app.norvotro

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
import analytics.payment.LessonShareEventBuilder
import analytics.payment.LessonViewEventBuilder
import com.dornerio.study_module.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonShareEvent
import com.dornerio.tbapp.analytics.analytics_events.LessonViewEvent
import com.dornerio.tbapp.models.common.entity.SaveEntityRequest
import com.dornerio.tbapp.models.events.EventStudySearch
import com.dornerio.tbapp.models.params.LessonExploreActivityParams
import com.dornerio.tbapp.models.galveVan.components.VerticalCard
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.SaveEntityRepository
import app.binding.ItemVerticalCardBinding
import de.greenrobot.event.EventBus
import imageloading.loadWithDefaultIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import app.referral.ShareHelper
import study.module.StudyModule
import app.utils.ImageUtils
import app.utils.ToastUtils

class VerticalCardViewHolder(val binding: ItemVerticalCardBinding, manager: FragmentManager?) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built when the overflow menu opens, or on first share if still null; it holds the icon URL
     * of the card it was made for.
     */
    private var shareHelper: ShareHelper? = null
    private val lessonRepo = SaveEntityRepository()
    /**
     * Card from the latest bind, compared by identity in saveUnSaveEntity so a late failure only
     * changes the icon if the row still shows that card.
     */
    private var boundCard: VerticalCard? = null

    companion object Factory {
        private val layoutRes = R.layout.item_vertical_card
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, manager: FragmentManager?): VerticalCardViewHolder {
            // attachToRoot is false because the RecyclerView adds the row to its parent itself.
            val binding = DataBindingUtil.inflate<ItemVerticalCardBinding>(inflater, getLayoutRes(), viewGroup, false)
            return VerticalCardViewHolder(binding, manager)
        }

        fun getLayoutRes(): Int {
            return layoutRes
        }
    }

    /**
     * Listeners are set again on every bind so their closures hold the current card and tags
     * rather than those of an earlier card in a recycled row.
     */
    fun bind(data: VerticalCard, moduleTag: String? = "", hierarchyTag: String? = "") {
        val context = binding.root.context
        boundCard = data
        bindCard(data)
        setClickListeners(context, data, moduleTag, hierarchyTag)
    }

    private fun setClickListeners(context: Context, data: VerticalCard, moduleTag: String?, hierarchyTag: String?) {
        binding.cardLayout.setOnClickListener { onLessonClick(data, moduleTag, this, hierarchyTag, it) }
        binding.ivMenu.setOnClickListener { showOverflowMenu(this, context, data, moduleTag, it) }
        binding.ivSave.setOnClickListener { onSaveClick(this, data, context, it) }
    }

    private fun bindCard(data: VerticalCard) {
        with(binding) {
            title.text = data.title
            tvSubTitle.text = data.subTitle

            // The group logo and title show only for cards of type "search" with a non-empty group
            // title; both branches set visibility because recycled views keep the previous card's
            // state.
            if (data.type == "search" && !data.groupTitle.isNullOrEmpty()) {
                ivVerticalCardGroupLogo.visibility = View.VISIBLE
                tvVerticalCardGroupTitle.visibility = View.VISIBLE
                tvVerticalCardGroupTitle.text = data.groupTitle
            } else {
                ivVerticalCardGroupLogo.visibility = View.GONE
                tvVerticalCardGroupTitle.visibility = View.GONE
            }

            // A progress above zero shows the continue indicator at that value; zero or less hides
            // it with GONE, so it takes no space.
            if (data.progress > 0) {
                ibContinue.visibility = View.VISIBLE
                ibContinue.progress = data.progress
            } else {
                ibContinue.visibility = View.GONE
            }
            mainIv.loadWithDefaultIcon(data.icon, defaultIcon = com.dornerio.tbapp.resource_module.R.drawable.result_not_out)
            // tooltipText exists only from API 26 (O), so older devices get no tooltip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ivSave.tooltipText = binding.root.context.getText(com.dornerio.tbapp.resource_module.R.string.save_lesson_tooltip_text)
            }
            // A null savedEntity is shown as not saved.
            ivSave.isSelected = data.savedEntity ?: false
            ivSave.visibility = View.VISIBLE
        }
    }

    private fun onSaveClick(holder: VerticalCardViewHolder, data: VerticalCard, context: Context, it: View?) {
        val binding = holder.binding
        val request = SaveEntityRequest()
        request.apply {
            lid = data.id
            pid = data.sectionId
            pType = "galveVan"
            // Read before the flip below: an unselected icon yields a save request, a selected one
            // an unsave request.
            isSaveRequest = !binding.ivSave.isSelected
        }
        // The icon and model change before the repository call so the tap shows at once;
        // saveUnSaveEntity undoes both on an exception.
        binding.ivSave.isSelected = !binding.ivSave.isSelected
        data.savedEntity = binding.ivSave.isSelected

        holder.saveUnSaveEntity(context, request, data)
    }

    private fun showOverflowMenu(holder: VerticalCardViewHolder, context: Context, data: VerticalCard, moduleTag: String?, it: View) {
        // A new ShareHelper is made each time the menu opens, so it carries the icon of the card
        // tapped.
        holder.initShareHelper(context, data)
        val popupMenu = PopupMenu(context,it)
        popupMenu.inflate(com.dornerio.tbapp.resource_module.R.menu.horizontal_vertical_card_menu)
        popupMenu.setOnMenuItemClickListener { item -> onMenuItemClick(holder, context, data, moduleTag, item) }
        popupMenu.show()
    }

    private fun onMenuItemClick(holder: VerticalCardViewHolder, context: Context, data: VerticalCard, moduleTag: String?, item: MenuItem): Boolean {
        when (item.itemId) {
            com.dornerio.tbapp.resource_module.R.id.shareMenuItem -> {
                holder.shareLesson(context, data)
                holder.trackShareClick(data, moduleTag)
            }
        }
        // Returning true marks any item click as handled, though only the share item does
        // anything.
        return true
    }

    private fun onLessonClick(data: VerticalCard, moduleTag: String?, holder: VerticalCardViewHolder, hierachyTag: String?, it: View?) {
        val params = LessonExploreActivityParams()
        params.moduleId = data.id
        params.courseId = data.sectionId
        // Missing class, exam and saved values become empty strings and false.
        params.className = data.className ?: ""
        params.examName = data.examName ?: ""
        params.saved = data.savedEntity ?: false
        // A "continue" tag forces the category "continueLesson" whatever the action; otherwise the
        // card's action is used, or an empty string.
        params.category = if (moduleTag == "continue") "continueLesson" else data.action ?: ""
        params.screen = data.screen ?: ""
        StudyModule.sendChannelData(Pair(holder.binding.root.context, params))
        // Analytics and EventBus posts happen only for the "search" tag; opening the lesson
        // happens for every tag.
        if (moduleTag == "search") {
            holder.trackLessonClick(data.searchId, data.searchTerm, data.id, data.title, data.category, holder.bindingAdapterPosition)
            // The OnClick event gets the absolute adapter position, while the analytics event
            // above gets the binding adapter position.
            EventBus.getDefault().post(hierachyTag?.let { EventStudySearch.OnClick(data, holder.absoluteAdapterPosition, "galveVanLesson", it) })
            // "All Search" posts the label "search"; every other hierarchy tag, null included,
            // posts "search_lesson_click".
            if (hierachyTag == "All Search") {
                EventBus.getDefault().post(SearchAnalyticsEvent(data, "search"))
            } else {
                EventBus.getDefault().post(SearchAnalyticsEvent(data, "search_lesson_click"))
            }
        }
    }

    private fun shareLesson(context: Context, card: VerticalCard) {
        if (shareHelper == null) initShareHelper(context, card)
        // A share link needs both the section id and the lesson id; if either is empty, only an
        // error toast is shown.
        if (card.sectionId.isNotEmpty() && card.id.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                // Runs on the IO dispatcher and waits 1000 ms before building and sending the
                // message.
                delay(1000)
                // The {id} and {parentId} placeholders are filled with the card id and the section
                // id.
                val shareLesson = "https://link.studyapp.example/jiEve5VKGfb?\$deeplink_path=studyapp://app/galveVan/sections/{parentId}/lessons/{id}".replace("{id}", card.id).replace("{parentId}", card.sectionId)
                val msg = context.getString(com.dornerio.tbapp.resource_module.R.string.share_study_tab_lesson_message)
                    .replace(oldValue = "{lessonName}", newValue = card.title.trim())
                shareHelper?.share("$msg\n\n$shareLesson")
            }
        } else {
            Toast.makeText(context, "Oops! Something went wrong", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initShareHelper(context: Context, card: VerticalCard) {
        shareHelper = ShareHelper(context, ImageUtils.getIconUrl(card.icon), true)
    }

    private fun trackLessonClick(searchId: String?, searchTerm: String?, id: String?, title: String?, category: String?, position: Int) {
        val viewLessonEventBuilder = LessonViewEventBuilder()
        viewLessonEventBuilder.setSearchId(searchId)
        viewLessonEventBuilder.setId(id)
        viewLessonEventBuilder.setTitle(title)
        viewLessonEventBuilder.setCategory(category)
        viewLessonEventBuilder.setPosition(position)
        viewLessonEventBuilder.setScreenName("Study Lesson - " + MySharedPreferences.getGalveVanGroupName())
        viewLessonEventBuilder.setSearchTerm(searchTerm)
        Analytics.trackEvent(LessonViewEvent(viewLessonEventBuilder), itemView.context)
    }

    private fun trackShareClick(data: VerticalCard, moduleTag: String?) {
        val lessonShareEventBuilder = LessonShareEventBuilder()
        lessonShareEventBuilder.setId(data.id)
        lessonShareEventBuilder.setItemType("Lesson")
        // moduleTag wins unless it is exactly the empty string; a null tag stays null and so takes
        // the non-search branch.
        val type = if (moduleTag != "") moduleTag else data.type
        if (type == "search") {
            // Four outcomes: for example, a search card with action "AllChapters" gets screen
            // "Study Lesson Search - " plus the group name and action "specificChapter"; any other
            // action is passed through unchanged.
            if (data.action == "AllChapters") {
                lessonShareEventBuilder.screen = "Study Lesson Search - " + MySharedPreferences.getGalveVanGroupName()
                lessonShareEventBuilder.action = "specificChapter"
            } else {
                lessonShareEventBuilder.screen = "Study Lesson Search - " + MySharedPreferences.getGalveVanGroupName()
                lessonShareEventBuilder.action = data.action
            }
        } else {
            if (data.action == "AllChapters") {
                lessonShareEventBuilder.screen = "Study Lesson Chapter - " + MySharedPreferences.getGalveVanGroupName()
                lessonShareEventBuilder.action = "specificChapter"
            } else {
                lessonShareEventBuilder.screen = "Study Lesson - " + MySharedPreferences.getGalveVanGroupName()
                lessonShareEventBuilder.action = data.action
            }
        }
        lessonShareEventBuilder.setTitle(data.title)
        lessonShareEventBuilder.setClickType("Share")
        lessonShareEventBuilder.label = data.title
        Analytics.trackEvent(LessonShareEvent(lessonShareEventBuilder), itemView.context	)
    }

    private fun saveUnSaveEntity(context: Context, request: SaveEntityRequest, data: VerticalCard) {
        // The repository call runs off the main thread, and toasts switch back to Main, since
        // Android shows UI only from the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The success message follows the request's direction, set in onSaveClick from the
                // icon state before it flipped.
                val toastMsg = if (request.isSaveRequest) {
                    lessonRepo.saveEntity(request)
                    context.getString(com.dornerio.tbapp.resource_module.R.string.lesson_saved_success_text)
                } else {
                    lessonRepo.unSaveEntity(request)
                    context.getString(com.dornerio.tbapp.resource_module.R.string.you_removed_saved_lesson)
                }
                withContext(Dispatchers.Main) {
                    ToastUtils.show(context, toastMsg)
                }
            } catch (exc: Exception) {
                Log.d("SPEED", "saveUnSaveEntity: ${exc.message}")
                withContext(Dispatchers.Main) {
                    // On failure the model goes back to the state before the tap, the opposite of
                    // what was requested; the icon is reset only while this holder still shows the
                    // same card object.
                    data.savedEntity = !request.isSaveRequest
                    if (boundCard === data) binding.ivSave.isSelected = !request.isSaveRequest
                    ToastUtils.show(context, "Something went wrong! ${exc.message}")
                }
            }
        }
    }
}
