package doubt2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.navigation.DoubtAnswerViewHolder
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.models.viewType.HeadingItemViewType
import com.dornerio.tbapp.models.viewType.NoAnswerItemViewType
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import doubt.moderation.DoubtItemViewHolder

/**
 * The rows of the doubt screen: the doubt itself, section headings, its answers and their
 * comments, or the row saying it has no answer yet. Opened from the similar-doubts sheet the
 * answers are read-only. fromDashboard and showAppBar say where the screen was opened.
 */
class DoubtAdapter(
    private val fragmentManager: FragmentManager,
    val fromDashboard: Boolean,
    private val fromSimilarDoubt: Boolean,
    val showAppBar: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    private val doubtsRepo = DoubtsRepo()

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is HeadingItemViewType -> HEADING_TYPE
            is NoAnswerItemViewType -> NO_ANSWER_TYPE
            is DoubtItemViewType -> when {
                // The doubt itself: the rows under it are answers and comments, each with its id.
                item.type == DOUBT || item.answerId == null -> DOUBT_TYPE
                item.fromExamScreen -> EXAM_ANSWER_TYPE
                else -> ANSWER_TYPE
            }
            else -> NO_ANSWER_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADING_TYPE -> HeadingViewHolder.create(parent, inflater)
            DOUBT_TYPE -> DoubtItemViewHolder.create(inflater, parent, fragmentManager, openOnClick = false)
            ANSWER_TYPE, EXAM_ANSWER_TYPE -> DoubtAnswerViewHolder.create(
                inflater, parent, fragmentManager, fromSimilarDoubt, viewType == EXAM_ANSWER_TYPE
            )
            else -> NoAnswerViewHolder(TextView(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is HeadingViewHolder -> holder.bind(item as HeadingItemViewType)
            is DoubtItemViewHolder -> holder.bind(item as DoubtItemViewType)
            is DoubtAnswerViewHolder -> holder.bind(item as DoubtItemViewType, doubtsRepo)
            is NoAnswerViewHolder -> holder.bind()
        }
    }

    /**
     * The screen hands its rows over as doubt rows; headings and the no-answer row travel in the
     * same list.
     */
    fun submitList(list: ArrayList<DoubtItemViewType>?) {
        super.submitList(list?.let { ArrayList<Any>(it) })
    }

    class NoAnswerViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
        fun bind() {
            val padding = (16 * textView.resources.displayMetrics.density).toInt()
            textView.setPadding(padding, padding, padding, padding)
            textView.setText(com.dornerio.tbapp.R.string.not_answered)
        }
    }

    companion object {
        /**
         * A row is the same row when it is the same doubt, answer or comment; a changed row is a
         * new instance (the repository clones the rows it changes).
         */
        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                if (oldItem is DoubtItemViewType && newItem is DoubtItemViewType) {
                    oldItem.type == newItem.type && oldItem.id == newItem.id &&
                        oldItem.answerId == newItem.answerId && oldItem.commentId == newItem.commentId
                } else oldItem == newItem

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }

        private const val DOUBT = "doubt"
        private const val HEADING_TYPE = 1
        private const val DOUBT_TYPE = 2
        private const val ANSWER_TYPE = 3
        private const val EXAM_ANSWER_TYPE = 4
        private const val NO_ANSWER_TYPE = 5
    }
}
