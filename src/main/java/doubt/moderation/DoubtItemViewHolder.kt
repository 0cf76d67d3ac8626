package doubt.moderation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.ImageUtils
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.doubt.doubt.DoubtActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.viewType.DoubtItemViewType

/**
 * One doubt of a list: who asked it and when, under which tag, its text and first image, and its
 * upvote and answer counts. A tap opens the doubt.
 */
class DoubtItemViewHolder(
    itemView: View,
    fragmentManager: FragmentManager,
    private val openOnClick: Boolean = true
) : RecyclerView.ViewHolder(itemView) {

    private val userIv: ImageView = itemView.findViewById(R.id.user_iv)
    private val userNameTv: TextView = itemView.findViewById(R.id.user_name_tv)
    private val postedOnTv: TextView = itemView.findViewById(R.id.posted_on_tv)
    private val tagNameTv: TextView = itemView.findViewById(R.id.tag_name_tv)
    private val doubtTextTv: TextView = itemView.findViewById(R.id.doubt_text_tv)
    private val firstIv: ImageView = itemView.findViewById(R.id.first_iv)
    private val upvoteCountTv: TextView = itemView.findViewById(R.id.upvote_count_tv)
    private val answersCountTv: TextView = itemView.findViewById(R.id.answers_count_tv)

    fun bind(item: DoubtItemViewType) {
        userNameTv.text = item.user?.name
        item.user?.image?.let { ImageUtils.loadImage(itemView.context, userIv, it) }
        postedOnTv.text = item.on
        tagNameTv.text = item.doubtTag?.name
        doubtTextTv.text = item.details?.text
        doubtTextTv.visibility = if (item.details?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        val firstImage = item.details?.images?.firstOrNull()
        if (firstImage.isNullOrEmpty()) {
            firstIv.visibility = View.GONE
        } else {
            firstIv.visibility = View.VISIBLE
            ImageUtils.loadImage(itemView.context, firstIv, firstImage)
        }
        upvoteCountTv.text = (item.upVotes ?: 0).toString()
        upvoteCountTv.isSelected = item.upvoted == true
        answersCountTv.text = (item.answersCount ?: 0).toString()
        if (openOnClick) itemView.setOnClickListener { openDoubt(item) }
    }

    private fun openDoubt(item: DoubtItemViewType) {
        val bundle = DoubtBundle(
            productId = item.entityId,
            doubtId = item.id,
            userName = item.user?.name,
            isMyDoubt = item.myDoubt,
            subjectId = item.subjectId,
            fromExamScreen = item.fromExamScreen,
            subject = item.doubtTag?.name,
            entityType = item.entityType,
            userId = item.user?.id
        )
        DoubtActivity.start(itemView.context, bundle)
    }

    companion object {
        /**
         * openOnClick is false where the row is the doubt already open, as at the top of the doubt
         * screen.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager,
            openOnClick: Boolean = true
        ): DoubtItemViewHolder {
            val view = inflater.inflate(R.layout.doubt_item, parent, false)
            return DoubtItemViewHolder(view, fragmentManager, openOnClick)
        }
    }
}
