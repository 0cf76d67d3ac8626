/*
 * Binds one answer or comment of a doubt thread into a RecyclerView row and handles the row's
 * taps. bind copies the item's ids and fields into the views, then installs click listeners that
 * change the item at once (vote count, best-answer flag) and post a DoubtRequest on the EventBus
 * before sending a repository request through submitRequest. submitRequest runs that request on
 * the IO scheduler and delivers the result on the main thread. There, handleUpvoteResult records
 * analytics on success, and handleMarkBestError undoes the local change on failure. The commentId
 * and answerId fields remember which item the holder currently shows, so a late failure redraws
 * only views that still show that item.
 */
package app.navigation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.ImageUtils
import app.utils.ToastUtils
import app.utils.TopRightCropTransformation
import app.utils.UiHelper
import app.utils.UiHelper.setThrottledClickListener
import app.utils2.TextHelper
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AnswerFeedbackAnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.AnswerUpVotedEvent
import com.dornerio.tbapp.analytics.analytics_events.DoubtsAnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes
import com.dornerio.tbapp.base_doubt.doubtPreview.DoubtsImagesPreviewActivity
import com.dornerio.tbapp.doubt.addComment.AddCommentActivity
import com.dornerio.tbapp.doubt.addComment.AddCommentBundle
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import de.greenrobot.event.EventBus
import doubt.moderation.DoubtActionsPopup
import doubt.moderation.DoubtFeedbackSheet
import doubt.moderation.DoubtRequest
import analytics.payment.AnalyticsPropertiesBuilder
import databinding.DoubtAnswerItemBinding
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * isReadOnly hides the reply action and, unless isFromExamScreen is also true, the more button;
 * fragmentManager hosts the feedback sheet and the actions popup.
 */
class DoubtAnswerViewHolder(
    private val binding: DoubtAnswerItemBinding,
    private val fragmentManager: FragmentManager,
    private val isReadOnly: Boolean,
    private val isFromExamScreen: Boolean,
): RecyclerView.ViewHolder(binding.root) {

    private val firstImage: ImageView = binding.firstIv
    private val allImages: TextView = binding.imagesCountTv

    private val reply: TextView = binding.doubtActions.replyTv
    private val userImg: ImageView = binding.userIv
    private val userName: TextView = binding.userNameTv
    /**
     * Refers to the same view as userImg; bind loads the avatar through this name while the margin
     * helpers use userImg.
     */
    private val userImg2 = binding.userIv
    private val title: TextView = binding.doubtTextTv
    private val commentCount: TextView = binding.doubtActions.answerCommentTv
    private val upvote: TextView = binding.doubtActions.upvoteTv
    private val loadMoreButton: View = binding.loadMoreInclude
    private val onText: TextView = binding.postedOnTv
    private val moreButton: View = binding.doubtActions.moreIv
    private val markBest: TextView = binding.markAsBestTv
    private val review: View = binding.reviewLayout
    private val approve: TextView = binding.approveTv
    private val reject: TextView = binding.rejectTv
    private val progress = binding.loaderView

    /**
     * Assigned on every bind; the click listeners that use it are installed only in bind, so it is
     * set before any tap can reach it.
     */
    private lateinit var doubtsRepo  : DoubtsRepo
    /**
     * Read only by trackSolutionAnalytics; approve clears it and reject sets it, and the value
     * persists on this holder across later binds.
     */
    private var analyticsEnabled = true
    /**
     * Together with answerId, this identifies the item last bound; onError compares them with the
     * item captured at subscription.
     */
    private var commentId: String? = ""
    private var answerId: String? = null
    private fun bindMoreButton(doubtItem: DoubtItemViewType){
        moreButton.setOnClickListener {
            onMoreClick(this,doubtItem,it)
        }
        // Kotlin groups && before ||, so the button hides when the answer is a moderator's and
        // deletable, or when the screen is read-only and not the exam screen.
        if(doubtItem.isModeratorAns == true && doubtItem.canBeDeleted || isReadOnly && !isFromExamScreen)
            moreButton.visibility = View.GONE
        else
        moreButton.visibility = View.VISIBLE
    }
    private fun bindFirstImageClick(doubtItem: DoubtItemViewType){
        firstImage.setOnClickListener {
            onImageClick(this,doubtItem,it)
        }
    }
    companion object{
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager,
            isReadOnly: Boolean,
            isFromExamScreen: Boolean
        ):DoubtAnswerViewHolder{
            // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
            return DoubtAnswerViewHolder(
                DataBindingUtil.inflate<DoubtAnswerItemBinding>(inflater, com.dornerio.tbapp.doubt.R.layout.doubt_anwser_item, viewGroup, false),
                fragmentManager,
                isReadOnly,
                isFromExamScreen
            )
        }
    }
    fun bind(doubtItem: DoubtItemViewType,doubtsRepo: DoubtsRepo) {
        this.doubtsRepo = doubtsRepo
        commentId = doubtItem.commentId
        answerId = doubtItem.answerId
        userName.text = TextHelper.getShortName(doubtItem.user?.name)
        // A details object whose text is null, empty or only whitespace also hides the text view.
        if (doubtItem.details == null || doubtItem.details?.text.isNullOrBlank())
            this.title.visibility = View.GONE
        else {
            this.title.visibility = View.VISIBLE
            this.title.text = doubtItem.details?.text
        }
        doubtItem.user?.image?.let {
            ImageUtils.loadImage(itemView.context,userImg2, ImageUtils.withHttpScheme(it))
        }
        // The plain let still runs when images is null, so bindImages receives null and hides the
        // image views.
        doubtItem.details?.images.let {
            bindImages(it)
        }
        // toggleCommentViews must run before bindAnswerCounts: it makes reply visible for
        // non-comment items, and the read-only check later can then hide it again.
        toggleCommentViews(doubtItem)
        bindAnswerCounts(doubtItem)
        bindMarkBestVisibility(doubtItem)
        bindBestAnswerState(doubtItem)
        bindUpvoteCount(doubtItem)
        bindLoadMore(doubtItem)
        bindOnText(doubtItem)
        bindMoreButton(doubtItem)
        bindActions(doubtItem)
        bindReview(doubtItem)
        // Types other than "answers" and "comment" leave the avatar's layout params as they are,
        // including margins set when this holder showed an earlier item.
        if(doubtItem.type== "answers"){
            applyAnswerMargins()
        }else{
            if(doubtItem.type == "comment"){
                applyCommentMargins()
            }
        }
    }
    private fun bindAnswerCounts(doubtItem: DoubtItemViewType){
        if(doubtItem.type =="answers"){
            // For answer items commentsCount must be non-null, or the !! throws; both branches
            // give the count followed by the space_comment string.
            if(doubtItem.commentsCount!!<=1)
                commentCount.text="${doubtItem.commentsCount}" +itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.space_comment)
            else
                commentCount.text="${doubtItem.commentsCount}" +itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.space_comment)

            reply.text = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.doubt_reply)

            if(isReadOnly)
                reply.visibility = View.GONE
        }

    }
    private fun bindActions(doubtItem: DoubtItemViewType){
        bindUpvote(doubtItem)
        bindMarkBest(doubtItem)
        bindAnswerComment(doubtItem)
        bindFirstImageClick(doubtItem)
        reply.setOnClickListener {
            onReplyClick(this,doubtItem,it)
        }
    }
    private fun bindUpvote(doubtItem: DoubtItemViewType){
        upvote.setThrottledClickListener {
            toggleUpvote(doubtItem)
        }
    }
    /**
     * A null isBestAnswer leaves the background, text and colour as they were.
     */
    private fun bindBestAnswerState(doubtItem: DoubtItemViewType){
        doubtItem.isBestAnswer?.let {
            if(it){
                markBest.background=ContextCompat.getDrawable(itemView.context, com.dornerio.tbapp.resource_module.R.drawable.bg_doubt_solve)
                markBest.text=itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.best_solution_doubt)
                markBest.setTextColor(ContextCompat.getColor(binding.root.context, com.dornerio.tbapp.libs.R.color.green))
            }else{
                markBest.background=ContextCompat.getDrawable(itemView.context, com.dornerio.tbapp.resource_module.R.drawable.bg_doubt_transparent)
                markBest.text=itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.mark_as_best_solution)
                markBest.setTextColor(ContextCompat.getColor(binding.root.context, com.dornerio.tbapp.resource_module.R.color.blue_grey))
            }

        }
    }
    private fun bindMarkBest(doubtItem: DoubtItemViewType){
        // Only the doubt's owner gets a listener; other rows have it cleared so a recycled row
        // keeps no handler from an earlier item.
        if (doubtItem.isMyDoubt) {
            markBest.setThrottledClickListener {
                doubtItem.isBestAnswer?.let { isBestAnswer ->
                    val request = if (isBestAnswer) {
                        unmarkBestAnswer(doubtItem)
                        bindBestAnswerState(doubtItem)
                        doubtsRepo.unmarkBestAnswerRequest(doubtItem)?.firstOrError()
                    } else {
                        markBestAnswer(doubtItem)
                        bindBestAnswerState(doubtItem)
                        showLoader()
                        doubtsRepo.reportAnswerRequest(doubtItem)?.firstOrError()
                    }
                    // The request type names the action, so handleMarkBestError can revert it.
                    submitRequest(request, doubtItem, if (isBestAnswer) "UnmarkBestAnswer" else "MarkBestAnswer")
                }
            }
        } else {
            markBest.setOnClickListener(null)
        }
    }
    private fun bindLoadMore(doubtItem: DoubtItemViewType){
        // Both branches hide the button, so it starts hidden on every bind; only a tap on the
        // comment count can reveal it.
        if(!doubtItem.allCommentsFetched)
            loadMoreButton.visibility = View.GONE
        else
            loadMoreButton.visibility = View.GONE
    }
    private fun bindAnswerComment(doubtItem: DoubtItemViewType){
        // The first tap posts "show_comment", then shows load-more when there are more than two
        // comments (for example, 3 shows it and 2 hides it). Only after that first tap does
        // load-more get its own listener posting the same event.
        commentCount.setThrottledClickListener {
            EventBus.getDefault().post(DoubtRequest("show_comment",doubtItem))
            if(doubtItem.commentsCount!=null){
                if(doubtItem.commentsCount!!>2)
                    loadMoreButton.visibility = View.VISIBLE
                else
                    loadMoreButton.visibility = View.GONE
            }
            loadMoreButton.setThrottledClickListener {
                EventBus.getDefault().post(DoubtRequest("show_comment",doubtItem))
            }

        }
    }
    private fun bindOnText(doubtItem: DoubtItemViewType){
        onText.text = doubtItem.on
    }

    /**
     * Null or empty hides both views. One image shows only the first. With more, the first image
     * shows plus a "+N" label where N is size minus one, so 4 images give "+3".
     */
    private fun bindImages(images: List<String>?) {
        if (images == null) hideImages()
        else {
            when (images.size) {
                0 -> hideImages()
                1 -> {
                    loadFirstImage(images[0])
                }
                else -> {
                    loadFirstImage(images[0])
                    // loadFirstImage hides the count label, so it has to be made visible again
                    // after that call.
                    allImages.visibility = View.VISIBLE
                    allImages.text = "+" + (images.size - 1)
                }
            }
        }
    }

    private fun hideImages() {
        allImages.visibility = View.GONE
        firstImage.visibility = View.GONE
    }

    private fun loadFirstImage(imageUrl: String) {
        firstImage.visibility = View.VISIBLE
        allImages.visibility = View.GONE
        loadImage(firstImage, imageUrl)
    }

    private fun bindReview(doubtItem: DoubtItemViewType) {
        // The approve/reject panel shows only for a review-pending moderator answer on the
        // viewer's own doubt; only then are its click listeners set.
        if (doubtItem.requiresReview == true) {
            if (doubtItem.isMyDoubt) {
                if (doubtItem.isModeratorAns == true) {
                    review.visibility = View.VISIBLE
                    bindReviewActions(doubtItem)
                } else {
                    review.visibility = View.GONE
                }
            } else {
                review.visibility = View.GONE
            }
        } else {
            review.visibility = View.GONE
        }
    }

    private fun bindReviewActions(doubtItem: DoubtItemViewType) {
        approve.setOnClickListener {
            onApproveClick(this, doubtItem, it)
        }
        reject.setOnClickListener {
            onRejectClick(this, doubtItem, it)
        }
    }

    private fun bindMarkBestVisibility(doubtItem: DoubtItemViewType){
        //Visibility
        if (doubtItem.isMyDoubt && doubtItem.user?.id != MySharedPreferences.getUserId()) {
            markBest.visibility = View.VISIBLE
        } else {
            markBest.visibility = View.GONE
        }
    }
    private fun bindUpvoteCount(doubtItem: DoubtItemViewType){
        if(doubtItem.upVotes!=null){
            val count = doubtItem.upVotes!!
            val upvoteText = itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.upvote_doubt)
            // A count of 0 shows only the label; any other count is prefixed directly to it, so 3
            // gives "3" followed by the upvote_doubt string.
            upvote.text= when(count){
                0 -> upvoteText
                1 -> "$count$upvoteText"
                else -> "$count$upvoteText"
            }
            // The style marks whether the viewer has upvoted; a null upvoted leaves the previous
            // style in place. Below API 23 the Context overload of setTextAppearance is used
            // instead.
            if(doubtItem.upvoted!=null){
                if(doubtItem.upvoted!!){
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        upvote.setTextAppearance(itemView.context,com.dornerio.tbapp.resource_module.R.style.Body2DarkLinkLeft)

                    } else {
                        upvote.setTextAppearance(com.dornerio.tbapp.resource_module.R.style.Body2DarkLinkLeft)

                    }
                }else{
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        upvote.setTextAppearance(itemView.context,com.dornerio.tbapp.resource_module.R.style.Body2SecondaryLeft12sp)

                    } else {
                        upvote.setTextAppearance(com.dornerio.tbapp.resource_module.R.style.Body2SecondaryLeft12sp)

                    }
                }
            }

        }
    }
    private fun toggleCommentViews(doubtItem: DoubtItemViewType) {
        if (doubtItem.type == "comment")
            hideReplyViews()
        else
            showCommentViews()
    }
    private fun showCommentViews() {
        commentCount.visibility = View.VISIBLE
        reply.visibility = View.VISIBLE
    }
    private fun showReportDialog(doubtItem: DoubtItemViewType) {
        val args = Bundle().apply {
            putString("doubtId", doubtItem.id)
            putString("answerId", doubtItem.answerId)
        }

        // The arguments carry the doubt id and answer id; the sheet also receives the repository
        // and the item itself.
        DoubtFeedbackSheet.getInstance(args,doubtsRepo,doubtItem).show(fragmentManager, "")
    }
    private fun onReplyClick(
        holder:DoubtAnswerViewHolder,
        doubtItem: DoubtItemViewType,
        view: View
    ){
        holder.openAddComment(doubtItem)
    }
    private fun openAddComment(doubtItem: DoubtItemViewType){
        val doubtId = doubtItem.id
        val answerId = doubtItem.answerId
        // Nothing opens unless both the doubt id and the answer id are present.
        if (doubtId != null && answerId != null) {
            AddCommentActivity.open(
                itemView.context,
                AddCommentBundle(
                    doubtId,
                    answerId,
                    doubtItem.isFromExamScreen,
                    doubtItem.tags
                )
            )
        }
    }
    private fun onImageClick(
        holder: DoubtAnswerViewHolder,
        doubtItem: DoubtItemViewType,
        view: View
    ){
        holder.openImagePreviewFromType(doubtItem,0)
    }
    private fun openImagePreviewFromType(doubtItem: DoubtItemViewType, index: Int) {
        // Requires id, requiresReview and answerId to be non-null whenever images exist, since the
        // !! calls throw otherwise. The preview gets both the URLs passed through ensureHttpUrls
        // and the raw list.
        doubtItem.details?.images?.let {
            val doubtsImages = ImageUtils.ensureHttpUrls(it)
            openImagePreview(
                doubtsImages,
                index,
                doubtItem.id!!,
                doubtItem.type == "doubt",
                doubtItem.entityId,
                doubtItem.requiresReview!!,
                doubtItem.answerId!!,
                doubtItem.isMyDoubt,
                doubtItem.isModeratorAns,
                doubtItem.isBestAnswer,
                doubtItem.details?.images,
                doubtItem.entityType
            )
        }
    }

    private fun openImagePreview(
        urls: List<String>,
        index: Int,
        id: String,
        isDoubt: Boolean = false,
        entityId: String? = null,
        requiredReview: Boolean,
        answerId: String,
        isMyDoubt: Boolean,
        isModeratorAns: Boolean?,
        isBestAnswer: Boolean?,
        rawImages: List<String>? = null,
        entityType: String? = null
    ) {

        val imagePreviewStartExtras = DoubtsImagesPreviewActivity.ImagePreviewStartExtras(
            index,
            urls,
            id,
            isDoubt,
            entityId,
            answerId, isMyDoubt, requiredReview, isModeratorAns, isBestAnswer, rawImages, entityType
        )

        DoubtsImagesPreviewActivity.start(
            binding.root.context,
            imagePreviewStartExtras
        )
    }
    private fun onApproveClick(
        holder:DoubtAnswerViewHolder,
        doubtItem: DoubtItemViewType,
        view:View
    ){
        // toggleBestAnswer sends its own mark request when the answer is not yet best, so
        // approving can put two requests in flight: MarkBestAnswer and MarkAsSolved.
        holder.toggleBestAnswer(doubtItem)
        // This is cleared before the request so trackSolutionAnalytics skips the event. A reject
        // sets it back to true for this holder.
        holder.analyticsEnabled = false
        holder.submitReviewAction(doubtItem, true.toString(), false)
    }
    private fun onRejectClick(
        holder: DoubtAnswerViewHolder,
        doubtItem: DoubtItemViewType,
        view: View
    ){
        // The sheet opens and the rejection vote is sent at the same time; isRejected true makes a
        // successful result record feedback as incorrect.
        holder.showReportDialog(doubtItem)
        holder.analyticsEnabled = true
        holder.submitReviewAction(doubtItem,false.toString(), true)
    }
    private fun onMoreClick(
        holder: DoubtAnswerViewHolder,
        doubtItem: DoubtItemViewType,
        view: View
    ){
        // The popup is anchored to the tapped more button and gets the delete bundle built from
        // the item.
        DoubtActionsPopup(holder.buildDeleteBundle(doubtItem),holder.fragmentManager).attachTo(view)
    }
    private fun loadImage(view: ImageView, url: String?) {
        // The space_sm dimension serves as the corner radius; the crop transformation is listed
        // before the rounded corners.
        val imageSize = view.context.resources.getDimensionPixelSize(com.dornerio.tbapp.resource_module.R.dimen.space_sm)
        ImageUtils.loadImageWithTransforms(
            itemView.context,
            view,
            url,
            transformations = arrayOf(
                TopRightCropTransformation(view.context.applicationContext),
                RoundedCorners(imageSize)
            )
        )
    }
    private fun applyAnswerMargins() {
        // Answers sit 16 and 24 units in, and comments 52 and 22, both scaled by
        // UiHelper.scaleByXdpi. The end and bottom margins are read back unchanged, and
        // requestLayout applies the new params.
        val layoutParams = userImg.layoutParams as ConstraintLayout.LayoutParams
        val start = UiHelper.scaleByXdpi(itemView.context, 16f)
        val top = UiHelper.scaleByXdpi(itemView.context, 24f)
        val end = layoutParams.marginEnd
        val bottom = layoutParams.bottomMargin
        layoutParams.marginStart = start
        layoutParams.topMargin = top
        layoutParams.marginEnd = end
        layoutParams.bottomMargin = bottom
        userImg.requestLayout()
    }
    private fun applyCommentMargins() {
        val layoutParams = userImg.layoutParams as ConstraintLayout.LayoutParams
        val start = UiHelper.scaleByXdpi(itemView.context, 52f)
        val top = UiHelper.scaleByXdpi(itemView.context, 22f)
        val end = layoutParams.marginEnd
        val bottom = layoutParams.bottomMargin
        layoutParams.marginStart = start
        layoutParams.topMargin = top
        layoutParams.marginEnd = end
        layoutParams.bottomMargin = bottom
        userImg.requestLayout()
        // Comment rows never show the review panel, even when bindReview made it visible.
        hideReviewBadge()
    }

    private fun buildDeleteBundle(doubtItem: DoubtItemViewType): DeleteDoubtBundle {
        // Null type, user id and user name become empty strings; the other ids pass through and
        // may be null.
        return DeleteDoubtBundle(
            doubtItem.entityId,
            doubtItem.id,
            doubtItem.answerId,
            doubtItem.commentId,
            doubtItem.type ?: "",
            doubtItem.user?.id ?: "",
            doubtItem.user?.name ?: "",
            doubtItem.canBeDeleted,
            doubtItem.canBeReported
        )
    }
    private fun hideReviewBadge() {
        review.visibility = View.GONE
    }

    private fun hideReplyViews() {
        commentCount.visibility = View.GONE
        reply.visibility = View.GONE
    }
    /**
     * Flips upvoted only when it is non-null and lowers the count only when it is non-null.
     * Starting from 5 votes and upvoted true, this gives 4 and false. It also serves as the undo
     * for a failed upvote.
     */
    private fun downVoteLocally(doubtItem: DoubtItemViewType) {
        doubtItem.upvoted?.let { doubtItem.upvoted = !it }
        doubtItem.upVotes = doubtItem.upVotes?.minus(1)
        EventBus.getDefault().post(DoubtRequest("downVote_doubt",doubtItem))
    }
    private fun upVoteLocally(doubtItem: DoubtItemViewType){
        doubtItem.upvoted?.let { doubtItem.upvoted = !it }
        doubtItem.upVotes = doubtItem.upVotes?.plus(1)
        EventBus.getDefault().post(DoubtRequest("upvote_doubt",doubtItem))
    }
    private fun markBestAnswer(doubtItem: DoubtItemViewType) {
        doubtItem.isBestAnswer = true
        EventBus.getDefault().post(DoubtRequest("mark_as_best_answer",doubtItem))
        trackBestAnswerAnalytics(doubtItem)
    }
    private fun unmarkBestAnswer(doubtItem: DoubtItemViewType) {
        doubtItem.isBestAnswer = false
        EventBus.getDefault().post(DoubtRequest("unMark_as_best_answer",doubtItem))
    }
    private fun toggleUpvote(doubtItem: DoubtItemViewType) {
        // With a null upvoted nothing happens. Otherwise the item and the count text change first,
        // then the request follows; a failure runs the opposite local step, so 5 becomes 6 on tap
        // and returns to 5 on error.
        doubtItem.upvoted?.let { upvoted ->
            val requestType: String
            val request: Single<AppPostNetworkResponse>?
            if (upvoted) {
                downVoteLocally(doubtItem)
                bindUpvoteCount(doubtItem)
                request = doubtsRepo.downVoteAnswer(doubtItem)?.firstOrError()
                requestType = "downVote"

            } else {
                upVoteLocally(doubtItem)
                bindUpvoteCount(doubtItem)
                request = doubtsRepo.upVoteAnswer(doubtItem)?.firstOrError()
                requestType = "upVote"
            }
            submitRequest(request, doubtItem, requestType)
        }
    }
    private fun toggleBestAnswer(doubtItem: DoubtItemViewType) {
        // When the answer is already best, request stays null and submitRequest does nothing.
        doubtItem.isBestAnswer?.let { isBest ->
            var request:Single<AppPostNetworkResponse>?=null
            var requestType: String=""
            if (!isBest) {
                markBestAnswer(doubtItem)
                bindBestAnswerState(doubtItem)
                request = doubtsRepo.reportAnswerRequest(doubtItem)?.firstOrError()
                requestType = "MarkBestAnswer"
            }
            submitRequest(request, doubtItem, requestType)
        }
    }
    private fun showReviewPending() {
        review.visibility = View.GONE
        // Hides the approve/reject panel and shows the solved label instead; called only after a
        // successful MarkAsSolved request.
        binding.doubtActions.solvedTv.visibility = View.VISIBLE
    }
    private fun showLoader() {
        progress.visibility = View.VISIBLE
        progress.start()
    }
    private fun submitReviewAction(doubtItem: DoubtItemViewType,isCorrect: String, isRejected: Boolean) {
        // isCorrect is sent as the string "true" or "false". If requiresReview is null nothing
        // happens; if it is false the request stays null and nothing is sent.
        doubtItem.requiresReview?.let { requiresReview ->
            var request : Single<AppPostNetworkResponse>?=null
            var requestType: String=""
            if (requiresReview) {
                bindBestAnswerState(doubtItem)
                request = doubtsRepo.voteOnAnswer(doubtItem,null,isCorrect)
                requestType = "MarkAsSolved"
            }
            submitRequest(request, doubtItem, requestType, isRejected)
        }
    }
    private fun submitRequest(request: Single<AppPostNetworkResponse>?, doubtItem: DoubtItemViewType, requestType: String, isRejected: Boolean = false) {
        // A null request is skipped by the safe calls, so no observer runs and no result or error
        // handler fires. Subscribing happens on the IO scheduler and callbacks run on the main
        // thread, so the view updates in the handlers happen there.
        request?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object: SingleObserver<Any> {
                // Item captured at subscription, used when the result arrives
                var subscribedItem: DoubtItemViewType? = null
                override fun onSubscribe(d: Disposable) {
                   subscribedItem = doubtItem
                }
                override fun onSuccess(t: Any) {
                    progress.visibility = View.GONE
                    handleUpvoteResult(subscribedItem,requestType,isRejected)
                }

                override fun onError(e: Throwable) {
                    // The flag is true only if the holder's current answer and comment ids equal
                    // those of the item that was captured when subscribing.
                    progress.visibility = View.GONE
                    handleMarkBestError(requestType, doubtItem, commentId == subscribedItem?.commentId && answerId == subscribedItem?.answerId)
                }

            })
    }
    /**
     * The item may be null; toString then yields "null" and capitalize gives "Null". Entity type
     * "product" becomes "Product" and is then replaced by "Course". hasImage is set for any
     * non-null image list, including an empty one.
     */
    private fun trackUpvoteAnalytics(doubtItem: DoubtItemViewType?) {
        val upVoteAnalyticsEvent = AnswerUpVotedEvent(DoubtsAttributes().apply {
            doubtID = doubtItem?.id.toString()
            type = doubtItem?.entityType.toString().capitalize()
            if (type == "Product")
                type = "Course"
            if (type.equals("goal", true)) {
                type = "ZalteTia"
            }
            if (doubtItem?.details?.images != null) {
                hasImage = true
            }
        }, "upVote")
        Analytics.trackEvent(upVoteAnalyticsEvent, itemView.context)
    }
    private fun trackBestAnswerAnalytics(doubtItem: DoubtItemViewType){
        // Same type mapping as the upvote event, without the case-insensitive "goal" rule, plus
        // the item's tags as subject. It runs when the item is marked locally, before the server
        // answers.
        val doubtAnalyticsEvent =DoubtsAnalyticsEvent( DoubtsAttributes().apply {
            doubtID = doubtItem.id.toString()
            type = doubtItem.entityType.toString().capitalize()
            if (type == "Product")
                type = "Course"
            if (doubtItem.details?.images != null) {
                hasImage = true
            }
            subject = doubtItem.tags
        } )
        Analytics.trackEvent(doubtAnalyticsEvent, itemView.context)
    }
    private fun trackSolutionAnalytics(doubtItem: DoubtItemViewType, isCorrect: Boolean) {
        if(analyticsEnabled) {
            val answerFeedbackAnalyticsEvent =
                AnswerFeedbackAnalyticsEvent(AnalyticsPropertiesBuilder().apply {
                    doubtId = doubtItem.id.toString()
                    type = doubtItem.entityType.toString().capitalize()
                    if (type == "Product")
                        type = "Course"

                    if (doubtItem.details?.images != null)
                        hasImage = true

                    // Feedback is 1 for an approval and 0 for a rejection; skipped is always false
                    // here.
                    if (isCorrect)
                        setFeedbackValue(1)
                    else
                        setFeedbackValue(0)
                    setSkipped(false)
                    subject = doubtItem.tags
                })
            Analytics.trackEvent(answerFeedbackAnalyticsEvent, itemView.context)
        }
    }
    private fun handleUpvoteResult(doubtItem: DoubtItemViewType?, requestType: String, isRejected: Boolean) {
        // MarkBestAnswer and UnmarkBestAnswer need nothing on success beyond the loader hiding
        // done in onSuccess. MarkAsSolved requires a non-null item, and the item captured in
        // onSubscribe is always the one passed in.
        when (requestType) {
            "upVote" -> {
                trackUpvoteAnalytics(doubtItem)
            }
            "downVote" -> {
            }
            "MarkAsSolved" -> {
                showReviewPending()
                trackSolutionAnalytics(doubtItem!!, !isRejected)
            }
        }
    }
    /**
     * Each best-answer branch shows a toast and reverts the optimistic best-answer change on the
     * item, and each vote branch reverts the vote. The view is rebound only when the isBest flag holds.
     */
    private fun handleMarkBestError(requestType: String, doubtItem: DoubtItemViewType, isBest: Boolean) {
        when (requestType) {
            "upVote" -> {
                downVoteLocally(doubtItem)
                if (isBest)
                    bindUpvoteCount(doubtItem)
            }
            "downVote" -> {
                upVoteLocally(doubtItem)
                if (isBest)
                    bindUpvoteCount(doubtItem)
            }
            "MarkBestAnswer" -> {
                ToastUtils.showToast(
                    itemView.context,
                    itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.unable_to_mark)
                )
                unmarkBestAnswer(doubtItem)
                if (isBest)
                    bindBestAnswerState(doubtItem)
            }
            "MarkAsSolved" -> {
                ToastUtils.showToast(
                    itemView.context,
                    itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.unable_to_mark)
                )
                // The best-answer flag is cleared here for a failed review vote whether it was an
                // approval or a rejection, and the review panel is then redrawn from the item.
                unmarkBestAnswer(doubtItem)
                if (isBest)
                    bindReview(doubtItem)
            }
            "UnmarkBestAnswer" -> {
                ToastUtils.showToast(
                    itemView.context,
                    itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.unable_to_unmark)
                )
                markBestAnswer(doubtItem)
                if (isBest)
                    bindBestAnswerState(doubtItem)
            }
        }
    }
}
