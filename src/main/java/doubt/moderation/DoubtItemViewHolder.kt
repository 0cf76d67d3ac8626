package doubt.moderation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.ImageUtils
import com.bumptech.glide.Glide
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.doubt.doubt.DoubtActivity
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One doubt of a list: who asked it and when, under which tag, its text and first image, and its
 * upvote and answer counts. A tap opens the doubt; a tap on the upvote count votes for it, or takes
 * the vote back; its menu deletes it (its author) or reports it or blocks its author (anyone else).
 */
class DoubtItemViewHolder(
    itemView: View,
    private val fragmentManager: FragmentManager,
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
    private val moreIv: ImageView = itemView.findViewById(R.id.more_iv)
    private val doubtsRepo by lazy { DoubtsRepo() }

    fun bind(item: DoubtItemViewType) {
        userNameTv.text = item.user?.name
        val userImage = item.user?.image
        // Clearing also cancels a load still under way for the row's previous author.
        if (userImage == null) Glide.with(itemView.context).clear(userIv) else ImageUtils.loadImage(itemView.context, userIv, userImage)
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
        bindVotes(item)
        upvoteCountTv.setOnClickListener { toggleVote(item) }
        moreIv.setOnClickListener {
            val bundle = DeleteDoubtBundle(
                item.entityId, item.id, null, null, "doubt", item.user?.id ?: "", item.user?.name ?: "",
                item.canBeDeleted, item.canBeReported
            )
            DoubtActionsPopup(bundle, fragmentManager).attachTo(it)
        }
        answersCountTv.text = (item.answersCount ?: 0).toString()
        if (openOnClick) itemView.setOnClickListener { openDoubt(item) }
    }

    private fun bindVotes(item: DoubtItemViewType) {
        upvoteCountTv.text = (item.upVotes ?: 0).toString()
        upvoteCountTv.isSelected = item.upvoted == true
    }

    /**
     * The vote shows at once and is sent to the server; the screen holding the row hears of it
     * through "upvote_doubt" or "downVote_doubt". A vote the server refuses is taken back.
     */
    private fun toggleVote(item: DoubtItemViewType) {
        val upvoted = item.upvoted == true
        val request = (if (upvoted) doubtsRepo.downVoteDoubt(item) else doubtsRepo.upVoteDoubtRequest(item)) ?: return
        setVote(item, !upvoted)
        EventBus.getDefault().post(DoubtRequest(if (upvoted) "downVote_doubt" else "upvote_doubt", item))
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { setVote(item, upvoted) })
    }

    private fun setVote(item: DoubtItemViewType, upvoted: Boolean) {
        item.upvoted = upvoted
        item.upVotes = (item.upVotes ?: 0) + if (upvoted) 1 else -1
        bindVotes(item)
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
