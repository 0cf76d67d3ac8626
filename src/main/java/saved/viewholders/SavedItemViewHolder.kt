/*
 * Renders one saved entry in a list and routes taps on it. bind fills the views first, then
 * installs listeners that capture the current item. The itemType string picks the icon, the remove
 * label, the entity type sent on delete and the screen opened on tap. Deleting is not done here:
 * the remove tap posts an event carrying DeleteItemData on the default EventBus for whichever
 * subscriber handles it. Navigation goes through NavigationHelper with a Pair of context and
 * params, and when source is "search", some taps also post a SearchAnalyticsEvent.
 */
package saved.viewholders

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.toast.ImageLoader
import utils.setOnSafeClickListener
import com.bumptech.glide.request.RequestOptions
import com.dornerio.tbapp.models.events.vault.EventSavedSavedItem
import com.dornerio.tbapp.models.params.BlogPostActivityParams
import com.dornerio.tbapp.models.params.CourseVideoActivityParams
import com.dornerio.tbapp.models.params.LessonExploreActivityParams
import com.dornerio.tbapp.models.savedItems.DeleteItemData
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.saved_module.R
import com.dornerio.tbapp.saved_module.saved_notes.savedLessons.SavedLessonsActivity
import databinding.SavedItemListBinding
import de.greenrobot.event.EventBus
import navigation.NavigationHelper
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent

class SavedItemViewHolder(val binding: SavedItemListBinding, fragmentManager: FragmentManager)
    : RecyclerView.ViewHolder(binding.root) {

    //receive item
    fun bind(savedItemData: SavedItemData, source: String? = null) {
        // Listeners are set on every bind, so a recycled holder acts on the item it now shows
        // rather than the one it showed before.
        bindContent(savedItemData)
        setupClickListeners(savedItemData, source)
    }

    private fun setupClickListeners(item: SavedItemData, source: String?) {
        binding.optionIv.setOnSafeClickListener {
            // The options menu shows and then hides itself 5000 ms later, unless the remove tap
            // hides it first.
            binding.optionsMenu.root.visibility = View.VISIBLE
            binding.optionsMenu.root.postDelayed({
                binding.optionsMenu.root.visibility = View.GONE
            }, 5000)
        }
        binding.optionsMenu.removeQuestionLl.setOnSafeClickListener {
            binding.optionsMenu.root.visibility = View.GONE
            // Only three item types map to an entity type; blogPost, studentNotes, notes and any
            // other value send an empty string.
            val entityType = when (item.itemType) {
                "savedQuestion" -> "saved_question"
                "Video" ->  "saved_video"
                "Lesson" -> "saved_lesson"
                else ->  ""
            }
            val deleteItemData = DeleteItemData(item.id, item.subjectIdsList, entityType)
            // The holder only announces the request; removing the item from storage and from the
            // list is up to the subscriber.
            EventBus.getDefault()
                .post(EventSavedSavedItem.OnDeleteClick(deleteItemData))
        }
        binding.root.setOnSafeClickListener {
            // savedQuestion, notes and unknown types have no branch, so tapping the row does
            // nothing for them.
            when (item.itemType) {
                "Lesson" -> {
                   // A lesson opens with its own id as moduleId and its parent as courseId;
                   // className, category and screen are left as empty strings.
                   NavigationHelper.navigate(Pair(binding.root.context, LessonExploreActivityParams().apply {
                        moduleId = item.id
                        courseId = item.parentId
                        entityType = item.parentEntityType.orEmpty()
                        className = ""
                        category = ""
                        screen = ""
                    }))
                    // Requires the holder's context to be a SavedLessonsActivity; any other
                    // context makes this cast throw ClassCastException.
                    if (item.subjectName.isNullOrEmpty().not()) {
                        (itemView.context as SavedLessonsActivity).setCourseNameForToolbar(item.subjectName)
                    }
                    // Analytics are sent only when source is exactly "search"; the default null
                    // skips them.
                    if (source == "search") {
                        EventBus.getDefault().post(
                            SearchAnalyticsEvent(
                                item,
                                "search_library_lesson_click"
                            )
                        )
                    }
                }
                "blogPost" -> {
                    // Blog post params are copied field by field from the saved item, so the
                    // article screen needs no reload of these values.
                    NavigationHelper.navigate(Pair(binding.root.context, BlogPostActivityParams(
                        blogId = item.id,
                        title = item.title,
                        category = item.categoryId,
                        content = item.content,
                        wordCount = item.wordCount,
                        date = item.date,
                        previousActivity = item.previousActivity,
                        ttId = item.ttId,
                        categoryName = item.categoryName,
                        slug = item.slug,
                    )))
                    if (source == "search") {
                        EventBus.getDefault().post(
                            SearchAnalyticsEvent(
                                item,
                                "search_library_article_click"
                            )
                        )
                    }
                }
                "studentNotes" -> {
                    // Notes and videos build the same CourseVideoActivityParams; only the notes
                    // branch also logs a search click.
                    NavigationHelper.navigate(Pair(itemView.context, CourseVideoActivityParams().apply {
                        moduleId = item.id
                        courseId = item.parentId
                        parentType = item.parentEntityType.orEmpty()
                        lessonId = item.lessonId
                    }))
                    if (source == "search") {
                        EventBus.getDefault().post(
                            SearchAnalyticsEvent(
                                item,
                                "search_library_notes_click"
                            )
                        )
                    }
                }
                "Video" -> {
                    // Videos never post a search analytics event, even when source is "search".
                    NavigationHelper.navigate(Pair(itemView.context, CourseVideoActivityParams().apply {
                        moduleId = item.id
                        courseId = item.parentId
                        parentType = item.parentEntityType.orEmpty()
                        lessonId = item.lessonId
                    }))
                }
            }
        }
    }

    private fun bindContent(data: SavedItemData) {
        val context: Context = binding.root.context
        // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and without it keep
        // the same layout.
        if (data.subTitle.isNullOrEmpty()) {
            binding.savedFor.visibility = View.INVISIBLE
        } else {
            binding.savedFor.text = data.subTitle
            binding.savedFor.visibility = View.VISIBLE
        }

        // Titles may contain HTML markup, which is parsed into styled text instead of shown raw.
        binding.titleFirstLine.text = formatHtml(data.title)

        // Defaults are no icon and the generic remove label; only Lesson and savedQuestion replace
        // the label.
        var icRes: Int? = null
        var removeString: String? = context.getString(com.dornerio.tbapp.resource_module.R.string.remove_item)
        when (data.itemType) {
            "Lesson" -> {
                icRes = com.dornerio.tbapp.resource_module.R.drawable.ic_lesson_item
                removeString = context.getString(com.dornerio.tbapp.resource_module.R.string.remove_lesson)
            }
            "savedQuestion" -> {
                icRes = com.dornerio.tbapp.resource_module.R.drawable.ic_question_item
                removeString = context.getString(com.dornerio.tbapp.resource_module.R.string.remove_question)
            }
            "blogPost" -> {
                icRes = com.dornerio.tbapp.resource_module.R.drawable.ic_article_item
            }
            "studentNotes" -> {
                icRes = com.dornerio.tbapp.resource_module.R.drawable.ic_notes_saved
            }
            "Video" -> {
                icRes = com.dornerio.tbapp.resource_module.R.drawable.ic_video_item
            }
            "notes" -> {
                icRes = com.dornerio.tbapp.resource_module.R.drawable.ic_notes_outline
            }
        }
        // With no matching type the icon view is hidden; if getDrawable returns null, the view
        // stays visible but nothing new is loaded.
        icRes?.let {
            ContextCompat.getDrawable(binding.root.context, it)?.let { drawable ->
                ImageLoader.load(
                    imageView = binding.itemIv,
                    icon = drawable,
                    requestOptions = RequestOptions.noTransformation()
                )
            }
            binding.itemIv.visibility = View.VISIBLE
        } ?: run {
            binding.itemIv.visibility = View.GONE
        }
        // Set on every bind so a recycled row does not keep the previous item's label.
        binding.optionsMenu.removeText.text = removeString

        if (data.hideOptionMenu)
            // INVISIBLE keeps the options button's space, so the title width does not change
            // between rows.
            binding.optionIv.visibility = View.INVISIBLE
        else
            binding.optionIv.visibility = View.VISIBLE
    }

    private fun formatHtml(s: String?): Spanned {
        // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the single-argument overload.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT)
        }
        else
            Html.fromHtml(s)
    }

    companion object{
        @LayoutRes
        val layoutId : Int = R.layout.item_saved_item_list
        fun create(inflater: LayoutInflater, parent : ViewGroup,fragmentManager: FragmentManager)
                : SavedItemViewHolder {
            val binding : SavedItemListBinding = DataBindingUtil.inflate(inflater, layoutId, parent , false)
            // The fragmentManager argument is passed straight through to the constructor.
            return SavedItemViewHolder(binding, fragmentManager)
        }
    }

}
