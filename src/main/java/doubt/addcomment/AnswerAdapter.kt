/*
 * Shows the answer-writing rows in a ListAdapter and picks each row's kind by the item's class:
 * DoubtDescription gets an editable text, DoubtAttachments a horizontal strip of images, and
 * anything else a plain text of the doubt. Views are built in code in onCreateViewHolder and
 * filled by the holders' bind methods. Edits and image deletions leave as AddCommentEvent posts on
 * EventBus rather than callbacks. A deletion also changes the DoubtAttachments list in place
 * before rebinding its row.
 */
package doubt.addcomment

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.utils.ImageUtils
import com.dornerio.tbapp.models.dnd.DoubtDescription
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import de.greenrobot.event.EventBus
import doubt.DoubtAttachments

/**
 * The rows of the answer screen: the doubt being answered, the answer being typed, then the
 * attached images ("loading" while one uploads). Typing posts "on_text_change" with the text; deleting an image removes it from the
 * row's list and posts "on_img_delete" with its index.
 */
class AnswerAdapter(fragmentManager: FragmentManager) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiff()) {

    /**
     * Any item that is neither a description nor attachments is drawn as the doubt, whatever its
     * type.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is DoubtDescription -> DESCRIPTION_TYPE
        is DoubtAttachments -> ATTACHMENTS_TYPE
        else -> DOUBT_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == DOUBT_TYPE) {
            val text = TextView(parent.context)
            text.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return DoubtViewHolder(text)
        }
        // Every view type other than DOUBT_TYPE and DESCRIPTION_TYPE gets the attachment strip.
        return if (viewType == DESCRIPTION_TYPE) {
            val editText = EditText(parent.context)
            editText.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            editText.gravity = Gravity.TOP or Gravity.START
            // Four lines tall even when empty, with the text starting at the top-left.
            editText.minLines = 4
            DescriptionViewHolder(editText)
        } else {
            val row = LinearLayout(parent.context)
            row.orientation = LinearLayout.HORIZONTAL
            val scroll = HorizontalScrollView(parent.context)
            scroll.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            scroll.addView(row)
            AttachmentsViewHolder(scroll, row)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DescriptionViewHolder -> holder.bind(getItem(position) as DoubtDescription)
            is AttachmentsViewHolder -> holder.bind(getItem(position) as DoubtAttachments)
            is DoubtViewHolder -> holder.bind(getItem(position) as? DoubtItemViewType)
        }
    }

    /** The doubt the answer or reply is written for: its text. */
    class DoubtViewHolder(private val text: TextView) : RecyclerView.ViewHolder(text) {
        fun bind(item: DoubtItemViewType?) {
            // Shows empty text when the item, its details or their text is null.
            text.text = item?.details?.text.orEmpty()
        }
    }

    inner class DescriptionViewHolder(private val editText: EditText) : RecyclerView.ViewHolder(editText) {
        /**
         * Null while bind writes into the field; the watcher uses this to tell text set by the
         * code from typing.
         */
        private var description: DoubtDescription? = null

        init {
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Text set by bind itself is not reported.
                    if (description == null) return
                    val text = s?.toString().orEmpty()
                    EventBus.getDefault().post(AddCommentEvent("on_text_change", text))
                }
            })
        }

        fun bind(item: DoubtDescription) {
            // Cleared first so the setText below posts nothing, then set again at the end so later
            // typing is reported.
            description = null
            // A hint of 0 is skipped, so the view keeps the hint it already had.
            if (item.hint != 0) editText.setHint(item.hint)
            // The text is replaced only when it differs, so rebinding with the same text leaves
            // the field's cursor where it was.
            if (editText.text.toString() != item.description) editText.setText(item.description)
            description = item
        }
    }

    inner class AttachmentsViewHolder(view: View, private val row: LinearLayout) : RecyclerView.ViewHolder(view) {

        fun bind(item: DoubtAttachments) {
            // The strip is rebuilt on each bind, so the cells and the indices their clicks hold
            // match the current list.
            row.removeAllViews()
            // 88dp in pixels: at density 3.0 this gives 264px cells, a 33px gap between them and
            // an 88px delete button.
            val size = (row.resources.displayMetrics.density * IMAGE_SIZE_DP).toInt()
            val attachments = item.attachments
            for ((index, url) in attachments.withIndex()) {
                val cell = FrameLayout(row.context)
                cell.layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 8 }
                // An entry equal to "loading" instead of a URL shows a half-size spinner and has
                // no delete button.
                if (url == LOADING_KEY) {
                    cell.addView(ProgressBar(row.context), FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER))
                } else {
                    val image = ImageView(row.context)
                    image.scaleType = ImageView.ScaleType.CENTER_CROP
                    cell.addView(image, FrameLayout.LayoutParams(size, size))
                    ImageUtils.loadImage(row.context, image, url)
                    val delete = ImageView(row.context)
                    delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                    // Each click holds the list and this cell's index as they were at bind time.
                    delete.setOnClickListener { removeImage(attachments, index) }
                    cell.addView(delete, FrameLayout.LayoutParams(size / 3, size / 3, Gravity.TOP or Gravity.END))
                }
                row.addView(cell)
            }
        }

        private fun removeImage(attachments: ArrayList<String>, index: Int) {
            // Ignores an index past the end, such as a second tap after the list has already
            // shrunk.
            if (index >= attachments.size) return
            attachments.removeAt(index)
            // No new list is submitted, so only this call redraws the row and renumbers the
            // remaining cells.
            notifyItemChanged(bindingAdapterPosition)
            EventBus.getDefault().post(AddCommentEvent("on_img_delete", index))
        }
    }

    private class ItemDiff : DiffUtil.ItemCallback<Any>() {
        /**
         * Any two items of the same class count as the same row, and their contents are then
         * compared with equals.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem.javaClass == newItem.javaClass

        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    companion object {
        private const val DESCRIPTION_TYPE = 1
        private const val ATTACHMENTS_TYPE = 2
        private const val DOUBT_TYPE = 3
        private const val LOADING_KEY = "loading"
        private const val IMAGE_SIZE_DP = 88
    }
}
