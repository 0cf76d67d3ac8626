/*
 * Renders one similar-doubt item in a RecyclerView list and wires its clicks. bindItem stores the
 * repository and the bound doubt id, then bind fills the header, text, first image, vote and
 * answer counts and the add-to-my-doubts icon, and attaches click handlers. Votes and add/remove
 * act optimistically: the item model is changed, a DoubtRequest is posted on the default EventBus
 * and the views are redrawn before the repository request is sent through observeRequest. On
 * success an analytics event is posted; on failure handleFailure shows a toast and applies the
 * opposite change. bindItem must run before any click, because the click handlers read doubtsRepo.
 */
package app.doubts.similar

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.solmeren.SolmeRenModule
import app.utils.ImageUtils
import app.utils.ToastUtils
import app.utils.TopRightCropTransformation
import app.utils.UiHelper
import app.utils.setThrottledClick
import io.reactivex.disposables.Disposable
import analytics.PaymentAnalyticsEvent
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.DoubtAnalyticsEvent
import com.dornerio.tbapp.base_doubt.doubtPreview.DoubtsImagesPreviewActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.doubts.SimilarDoubtActionPerformedEvent
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.params.DoubtActivityParams
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import databinding.SimilarDoubtItemBinding
import de.greenrobot.event.EventBus
import doubt.moderation.DoubtRequest
import doubt2.DoubtFragment
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * openFromTag decides what a tap on the answer area does: with it true, a DoubtFragment is handed
 * to the shared view model; otherwise the doubt screen is opened through the module channel.
 * Instances are built through FACTORY.create.
 */
class SimilarDoubtViewHolder(
    private val binding: SimilarDoubtItemBinding,
    fragmentManager: FragmentManager,
    val similarDoubtSharedViewModel: SimilarDoubtSharedViewModel,
    private val openFromTag: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned in bindItem; the vote and add click handlers read it, so a click before the first
     * bindItem would throw UninitializedPropertyAccessException.
     */
    private lateinit var doubtsRepo: DoubtsRepo
    /**
     * Id of the doubt this recycled holder currently shows, or "" when the item has no id.
     * observeRequest compares it with the request's doubt to decide whether a failure may redraw
     * these views.
     */
    private var currentDoubtId: String = ""
    /**
     * With a null type only the options icon, tag name, user name and doubt text view are updated;
     * images, counts, the add icon and click listeners keep whatever the previous bind set.
     */
    private fun bind(type: DoubtItemViewType?, doubtsRepo: DoubtsRepo) {
        binding.userMetadata.optionsIv.visibility = View.GONE

        // Set tag name
        binding.userMetadata.tagNameTv.text = type?.doubtTag?.name

        // Set user name
        binding.userMetadata.userNameTv.text = type?.user?.name

        // User profile
        type?.user?.image?.let {
            ImageUtils.loadImage(itemView.context, binding.userMetadata.userIv, ImageUtils.withHttpScheme(it))
        }

        // The text view is shown only for non-blank text, so a text of only spaces hides it like a
        // missing one.
        if (type?.details != null && !type.details?.text.isNullOrBlank()) {
            binding.doubtMetadata.doubtTextTv.visibility = View.VISIBLE
            binding.doubtMetadata.doubtTextTv.text = type.details?.text
        } else {
            binding.doubtMetadata.doubtTextTv.visibility = View.GONE
        }

        type?.run {
            if (type.details?.images != null &&
                ((type.details?.images?.size ?: 0) > 0)
            ) {
                // The ratio is width over height, so an image config of 800 wide by 400 high gives
                // 2.0; missing or non-positive height gives null.
                val imagesAspectRatio = computeAspectRatio(details?.imageConfig?.height, details?.imageConfig?.width)
                bindImages(type.details?.images, imageAspectRatio = imagesAspectRatio)
            } else {
                showPlaceholder()
            }
            bindVoteCounts(type)
            updateAddedState(type)

            hideBadge(type)

            bindOn(type)
        }
        if (type != null) {
            bindAnswerContainer(type)
            bindUpvoteClick(type)
            bindAddButton(type)
            bindImageClick(type)
            applyBackground()
        }
    }

    /**
     * A count of zero hides its text view instead of showing "0". A null upVotes also skips
     * updateUpvoteState, so the icon keeps its previous selection.
     */
    private fun bindVoteCounts(type: DoubtItemViewType) {
        type.upVotes?.let {
            if (it == 0) {
                binding.doubtActions.upvoteCountTv.visibility = View.GONE
            } else {
                binding.doubtActions.upvoteCountTv.visibility = View.VISIBLE
                binding.doubtActions.upvoteCountTv.text = it.toString()
            }
            updateUpvoteState(type)
        }
        type.answersCount?.let {
            // answersCount is converted with toInt both for the zero check and for the displayed
            // text.
            if (it.toInt() == 0) {
                binding.doubtActions.answersCountTv.visibility = View.GONE
            } else {
                binding.doubtActions.answersCountTv.visibility = View.VISIBLE
                binding.doubtActions.answersCountTv.text = it.toInt().toString()
            }
        }
    }

    /**
     * The click is throttled; the doubt is opened first and the analytics event is logged after.
     */
    private fun bindAnswerContainer(type: DoubtItemViewType) {
        binding.doubtAnswerContainerCl.setThrottledClick {
            if (openFromTag) {
                openDoubtWithTag(type)
            } else {
                openDoubtActivity(type)
            }
            logAnalytics(type)
        }
    }

    private fun bindOn(type: DoubtItemViewType) {
        binding.userMetadata.postedOnTv.text = type.on
    }

    /**
     * Only the first image is ever displayed; with several, a badge shows how many more exist, so
     * three images show "+2".
     */
    private fun bindImages(images: List<String>?, imageAspectRatio: Float?) {
        when {
            images == null -> showPlaceholder()

            images.isEmpty() -> showPlaceholder()

            images.size == 1 -> showFirstImage(images[0], imageAspectRatio)

            else -> {
                showFirstImage(images[0], imageAspectRatio)
                binding.doubtMetadata.moreImagesCountTv.visibility = View.VISIBLE
                binding.doubtMetadata.moreImagesCountTv.text = "+${images.size - 1}"
            }
        }
    }

    /**
     * Position 0 is always passed because only the first image is visible in the item.
     */
    private fun bindImageClick(type: DoubtItemViewType) {
        binding.doubtMetadata.firstIv.setOnClickListener {
            onImagesClicked(type, 0)
        }
    }

    private fun hideBadge(type: DoubtItemViewType) {
        binding.userMetadata.badgeIv.visibility = View.GONE
    }

    private fun bindUpvoteClick(type: DoubtItemViewType) {
        binding.doubtActions.upvoteCl.setThrottledClick {
            toggleVote(type)
        }
    }

    /**
     * Returning null when a dimension is missing or height is not positive avoids dividing by
     * zero; loadImage then falls back to its default height.
     */
    private fun computeAspectRatio(height: Int?, width: Int?): Float? {
        return if (height != null && width != null && height > 0) {
            width.toFloat() / height.toFloat()
        } else {
            null
        }
    }
    /**
     * Hides both the image container and the count badge so a recycled holder does not keep an
     * earlier doubt's images.
     */
    private fun showPlaceholder() {
        binding.doubtMetadata.imagesContainer.visibility = View.GONE
        binding.doubtMetadata.moreImagesCountTv.visibility = View.GONE
        binding.doubtMetadata.noImagePlaceholder.visibility = View.VISIBLE
    }
    /**
     * Sets the flag before posting, so receivers of the event see the new state. Removal posts the
     * same key, and the two are told apart by addedToMyDoubt inside the posted type.
     */
    private fun postAddToMyDoubt(type: DoubtItemViewType) {
        type.addedToMyDoubt = true
        EventBus.getDefault().post(
            DoubtRequest(
                type = type,
                flagged = true,
                key = "add_to_my_doubts"
            )
        )
    }

    /**
     * Flips upvoted (a null stays null) and lowers the count by one; a null count also stays null.
     */
    private fun postDownVote(type: DoubtItemViewType) {
        type.upvoted = type.upvoted?.not()
        type.upVotes = type.upVotes?.minus(1)
        EventBus.getDefault().post(
            DoubtRequest(
                type = type,
                flagged = true,
                key = "downVote_doubt"
            )
        )
    }

    private fun postRemoveFromMyDoubt(type: DoubtItemViewType) {
        type.addedToMyDoubt = false
        EventBus.getDefault().post(DoubtRequest(type = type, flagged = true, key = "add_to_my_doubts"))
    }

    /**
     * Mirror of postDownVote: flips upvoted and raises the count by one before posting.
     */
    private fun postUpVote(type: DoubtItemViewType) {
        type.upvoted = type.upvoted?.not()
        type.upVotes = type.upVotes?.plus(1)

        EventBus.getDefault().post(DoubtRequest(type = type, flagged = true, key = "upvote_doubt"))
    }

    // Reverts the local change made before the request when it fails
    private fun handleFailure(
        action: String,
        type: DoubtItemViewType,
        shouldUpdateUI: Boolean
    ) {
        // The action strings must match those chosen in toggleVote and bindAddButton; any other
        // value does nothing. When shouldUpdateUI is false the holder now shows another doubt, so
        // only the model is reverted and the event posted, without touching the views.
        when (action) {
            "upVote" -> {
                ToastUtils.showErrorToast(
                    itemView.context, itemView.context.getString(
                        com.dornerio.tbapp.resource_module.R.string.unable_to_upvote
                    )
                )
                postDownVote(type)
                if (shouldUpdateUI) {
                    bindVoteCounts(type)
                }
            }
            "downVote" -> {
                ToastUtils.showErrorToast(
                    itemView.context, itemView.context.getString(
                        com.dornerio.tbapp.resource_module.R.string.not_downvote
                    )
                )
                postUpVote(type)
                if (shouldUpdateUI) {
                    bindVoteCounts(type)
                }
            }

            "addToMyDoubts" -> {
                ToastUtils.showErrorToast(
                    itemView.context, itemView.context.getString(
                        com.dornerio.tbapp.resource_module.R.string.unable_to_add
                    )
                )
                postRemoveFromMyDoubt(type)
                if (shouldUpdateUI) {
                    updateAddedState(type)
                }
            }
            "removeFromMyDoubts" -> {
                ToastUtils.showErrorToast(
                    itemView.context, itemView.context.getString(
                        com.dornerio.tbapp.resource_module.R.string.unable_to_remove
                    )
                )
                postAddToMyDoubt(type)
                if (shouldUpdateUI) {
                    updateAddedState(type)
                }
            }
        }
    }

    /**
     * Runs after the optimistic change, so addedToMyDoubt already holds the new state: true means
     * an add succeeded, false means a removal did.
     */
    private fun trackSuccess(type: DoubtItemViewType?, action: String) {
        when (action) {
            "addToMyDoubts" ->
                if (type?.addedToMyDoubt == true) {
                    trackAnalyticsEvent("add_to_my_doubts")
                } else {
                    trackAnalyticsEvent("remove_from_my_doubts")
                }
            "upVote" ->
                trackAnalyticsEvent("upvote_doubt")
            "downVote" ->
                trackAnalyticsEvent("downVote_doubt")
        }
    }

    /**
     * Entry point for the adapter. The repository and id are stored before bind so that clicks and
     * in-flight request callbacks see the current item.
     */
    fun bindItem(
        type: DoubtItemViewType?,
        doubtsRepo: DoubtsRepo
    ) {
        this.doubtsRepo = doubtsRepo
        currentDoubtId = type?.id ?: ""
        bind(type, doubtsRepo)
    }
    companion object FACTORY {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager,
            similarDoubtSharedViewModel: SimilarDoubtSharedViewModel,
            openFromTag: Boolean
        ): SimilarDoubtViewHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            val binding: SimilarDoubtItemBinding = DataBindingUtil.inflate(
                inflater,
                com.dornerio.tbapp.doubt.R.layout.similar_doubt_item,
                viewGroup,
                false
            )
            return SimilarDoubtViewHolder(binding, fragmentManager, similarDoubtSharedViewModel, openFromTag)
        }
    }

    /**
     * Does nothing while upvoted is null. The branch is chosen from the state before the change:
     * an upvoted doubt is downvoted, otherwise upvoted. firstOrError takes only the first response
     * from the repository stream; a null call means nothing is observed and no revert can happen.
     */
    private fun toggleVote(type: DoubtItemViewType) {
        type.upvoted?.let {
            val call: Single<AppPostNetworkResponse>?
            val action: String
            if (it) {
                this.postDownVote(type)
                bindVoteCounts(type)
                call = doubtsRepo.downVoteDoubt(type)?.firstOrError()
                action = "downVote"
            } else {
                this.postUpVote(type)
                bindVoteCounts(type)
                call = doubtsRepo.upVoteDoubtRequest(type)?.firstOrError()
                action = "upVote"
            }
            observeRequest(call, type, action)
        }
    }

    /**
     * Opens nothing when the doubt has no id; entityId is passed as the question id.
     */
    private fun openDoubtActivity(type: DoubtItemViewType) {
        type.id?.let {
            val doubtBundle = DoubtBundle(
                questionId = type.entityId,
                doubtId = it,
                showOwnerOptions = true
            )
            SolmeRenModule.initSolmeRenCourseModuleChannel(
                Pair(itemView.context, DoubtActivityParams(doubtBundle))
            )
        }
    }

    /**
     * When the id is null the fragment stays null and setCurrentFragment is still called with
     * null. The tag name, when present, is stored as the shared draft text.
     */
    private fun openDoubtWithTag(type: DoubtItemViewType) {
        var fragment: DoubtFragment? = null
        type.id?.let {
            val doubtBundle = DoubtBundle(
                questionId = type.entityId,
                doubtId = it,
                showOwnerOptions = true,
                fromSimilarDoubt = false
            )
            fragment = DoubtFragment.newInstance(doubtBundle)
            similarDoubtSharedViewModel.updateDoubtRef("doubt", it)
        }
        similarDoubtSharedViewModel.setCurrentFragment(
            fragment,
            "Doubt"
        )
        type.doubtTag?.name?.let {
            similarDoubtSharedViewModel.draftText = it
        }
    }

    private fun observeRequest(
        actionRequest: Single<AppPostNetworkResponse>?,
        doubt: DoubtItemViewType,
        action: String
    ) {
        // The request runs on the io scheduler and its callbacks on the main thread, where views
        // may be touched. Example: the user upvotes doubt A, scrolls, and the holder is rebound to
        // B; when A's request fails, currentDoubtId is B's id, so A's model is reverted but B's
        // views are left alone.
        actionRequest?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                object : SingleObserver<Any> {
                    // Captured in onSubscribe() when the request is subscribed, and read by both the success
                    // and the failure callbacks.
                    private var subscribedDoubt: DoubtItemViewType? = null
                    override fun onSubscribe(d: Disposable) {
                        subscribedDoubt = doubt
                    }
                    override fun onSuccess(t: Any) {
                        trackSuccess(subscribedDoubt, action)
                    }

                    override fun onError(e: Throwable) {
                        // The failure path reverts the doubt passed in, while the redraw decision
                        // uses the id captured at subscription.
                        handleFailure(action, doubt, currentDoubtId == subscribedDoubt?.id)
                    }
                }
            )
    }

    /**
     * Solved is recorded as 1 only when isSolved is true, and image count is set to 1 whenever at
     * least one image exists, whatever the real number.
     */
    private fun logAnalytics(type: DoubtItemViewType) {
        val builder = PaymentAnalyticsEvent()
        type.id?.let {
            builder.setId(it)
        }
        type.answersCount?.let {
            builder.setAnswersCount(it.toInt().toString())
        }
        if (type.isSolved == true) {
            builder.setSolved(1)
        }
        if (type.details?.images != null && !type.details?.images.isNullOrEmpty()) {
            builder.setImageCount(1)
        }
        type.doubtTag?.name?.let {
            builder.setTagName(it)
        }
        type.entityType?.let {
            builder.setEntityType(it)
        }
        Analytics.trackEvent(DoubtAnalyticsEvent(builder), itemView.context)
    }

    /**
     * The image height is capped at 5/4 of the screen width. With a 1080 px screen the cap is
     * 1350: a ratio of 2.0 gives 540 px, a ratio of 0.5 would give 2160 and is cut to 1350, and no
     * ratio uses 1350 directly.
     */
    private fun loadImage(view: ImageView, uri: String?, aspectRatio: Float?) {
        val widthPixels = UiHelper.getScreenWidth(itemView.context)
        val height = ((widthPixels * 5 / 4)).toInt()
        if (aspectRatio == null) {
            view.layoutParams.height = height
        } else {
            if (height > (widthPixels / aspectRatio).toInt()) {

                view.layoutParams.height = (widthPixels / aspectRatio).toInt()
            } else {
                view.layoutParams.height = height
            }
        }

        // The image is loaded with TopRightCropTransformation applied, built from the application
        // context.
        ImageUtils.loadImageWithTransforms(
            itemView.context,
            view,
            uri,
            transformations = arrayOf(TopRightCropTransformation(view.context.applicationContext))
        )
    }

    /**
     * An upvoted doubt gets a selected icon and the link text style for its count; otherwise the
     * icon is deselected and the secondary style is used. Below API 23 the context overload of
     * setTextAppearance is needed, as the single-argument form does not exist there.
     */
    private fun updateUpvoteState(type: DoubtItemViewType?) {
        type?.upvoted?.let {
            if (it) {
                binding.doubtActions.upvoteIv.isSelected = true
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    binding.doubtActions.upvoteCountTv.setTextAppearance(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.style.Body2DarkLinkLeft
                    )
                } else {
                    binding.doubtActions.upvoteCountTv.setTextAppearance(
                        com.dornerio.tbapp.resource_module.R.style.Body2DarkLinkLeft
                    )
                }
            } else {
                binding.doubtActions.upvoteIv.isSelected = false
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    binding.doubtActions.upvoteCountTv.setTextAppearance(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.style.Body2SecondaryLeft12sp
                    )
                } else {
                    binding.doubtActions.upvoteCountTv.setTextAppearance(
                        com.dornerio.tbapp.resource_module.R.style.Body2SecondaryLeft12sp
                    )
                }
            }
        }
    }

    /**
     * The key argument is forwarded as the preview's doubtId.
     */
    private fun openImagePreviewActivity(
        images: List<String>,
        position: Int,
        key: String,
        shouldUpdateStatus: Boolean,
        entityId: String?
    ) {
        DoubtsImagesPreviewActivity.start(
            binding.root.context,
            DoubtsImagesPreviewActivity.ImagePreviewStartExtras(
                position = position,
                images = images,
                doubtId = key,
                shouldUpdateStatus = shouldUpdateStatus, entityId = entityId
            )
        )
    }

    /**
     * Hides the count badge here; bindImages shows it again afterwards when there is more than one
     * image.
     */
    private fun showFirstImage(firstImage: String?, imageAspectRatio: Float?) {
        binding.doubtMetadata.imagesContainer.visibility = View.VISIBLE
        binding.doubtMetadata.moreImagesCountTv.visibility = View.GONE
        binding.doubtMetadata.firstIv.visibility = View.VISIBLE
        binding.doubtMetadata.noImagePlaceholder.visibility = View.GONE
        loadImage(binding.doubtMetadata.firstIv, firstImage, imageAspectRatio)
    }

    /**
     * Posts a SimilarDoubtActionPerformedEvent carrying eventSource, such as "upvote_doubt", for
     * subscribers of the default bus.
     */
    private fun trackAnalyticsEvent(eventSource: String) {
        EventBus.getDefault().post(
            SimilarDoubtActionPerformedEvent(
                false,
                eventSource,
                true
            )
        )
    }
    /**
     * A null type or an item without images opens nothing. The URLs pass through ensureHttpUrls
     * first, and type.id!! throws if the doubt has no id.
     */
    private fun onImagesClicked(type: DoubtItemViewType?, clickedPosition: Int) {
        type?.let {
            it.details?.images?.let { imagesToShow ->
                val ensureHttpUrls = ImageUtils.ensureHttpUrls(imagesToShow)
                openImagePreviewActivity(ensureHttpUrls, clickedPosition, type.id!!, false, it.entityId)
            }
        }
    }

    /**
     * tooltipText exists only from API 26, hence the version check. The icon is made visible in
     * both states and its selection mirrors addedToMyDoubt; a null value leaves the icon as it
     * was.
     */
    private fun updateAddedState(type: DoubtItemViewType?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.userMetadata.addToMyDoubtsIv.tooltipText =
                binding.root.context.getText(com.dornerio.tbapp.resource_module.R.string.add_to_my_doubts)
        }
        type?.addedToMyDoubt?.let {
            if (it) {
                binding.userMetadata.addToMyDoubtsIv.visibility = View.VISIBLE
                binding.userMetadata.addToMyDoubtsIv.isSelected = true
            } else {
                binding.userMetadata.addToMyDoubtsIv.visibility = View.VISIBLE
                binding.userMetadata.addToMyDoubtsIv.isSelected = false
            }
        }
    }
    /**
     * isCurrentUser is computed once per bind; on the user's own doubt the click does nothing.
     * Removal shows a success toast right away, before the request answers, while adding shows
     * none until a failure toast.
     */
    private fun bindAddButton(type: DoubtItemViewType) {
        val isCurrentUser = type.user?.id == MySharedPreferences.getUserId()
        binding.userMetadata.addToMyDoubtsIv.setOnClickListener {
            type.addedToMyDoubt?.let {
                val call: Single<AppPostNetworkResponse>?
                val action: String
                if (!isCurrentUser) {
                    if (it) {
                        postRemoveFromMyDoubt(type)
                        updateAddedState(type)
                        ToastUtils.showSuccessToast(
                            binding.root.context,
                            binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.removed_from_my_doubt)
                        )
                        call = doubtsRepo.unflagDoubtRequest(type)?.firstOrError()
                        action = "removeFromMyDoubts"
                    } else {
                        postAddToMyDoubt(type)
                        updateAddedState(type)
                        call = doubtsRepo.flagDoubtRequest(type)?.firstOrError()
                        action = "addToMyDoubts"
                    }
                    observeRequest(call, type, action)
                }
            }
        }
    }

    /**
     * The metadata background color is resolved from the current theme on every bind.
     */
    private fun applyBackground() {
        val context = binding.root.context
        val secondaryBackgroundColor = UiHelper.resolveThemeAttribute(
            context,
            com.dornerio.tbapp.resource_module.R.attr.color_appSecondaryBackground
        )
        binding.doubtMetadata.root.setBackgroundColor(secondaryBackgroundColor)
    }
}
