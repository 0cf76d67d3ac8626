/*
 * Hosts a PeltedorView inside a RecyclerView row. bind builds a segment set from saved
 * preferences, initializes the view with it and the user id, and registers a listener. A LiveData
 * observer on the view model's galleryUri opens a story for each non-null URI and then clears it.
 * Listener callbacks set the row's visibility from load results, keep the last seen story groups
 * in preferences, and send events, clicks and show failures to Analytics through the private track
 * helpers, each of which sets one field to the fixed "Home" value.
 */
package exam.targets.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.ContactDetailsState
import analytics.payment.NameFieldsState
import analytics.payment.PaymentTextState
import analytics.payment.SessionTokenState
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.PeltedorListener
import com.fentavio.peltedor.PeltedorSegmentation
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.NameFieldsEvent
import com.dornerio.tbapp.analytics.analytics_events.PaymentTextEvent
import com.dornerio.tbapp.analytics.analytics_events.SessionTokenEvent
import com.dornerio.tbapp.analytics.analytics_events.StoryUserActivityEvent
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.models.SelectBannerDeeplinkBundle
import com.dornerio.tbapp.models.misc.Title
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.R
import app.databinding.ItemPeltedorLayoutBinding
import uri.picker.UriSelectionViewModel

class PeltedorViewHolder(
    private val binding: ItemPeltedorLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val layoutRes: Int = R.layout.item_peltedor_layout

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): PeltedorViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = DataBindingUtil.inflate<ItemPeltedorLayoutBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false
            )
            return PeltedorViewHolder(binding)
        }
    }

    /**
     * Sends one NameFieldsEvent per group, with the group title, "Home", and the group index as
     * text passed to ignoreInput. It is called only with groups that are missing from the stored
     * list.
     */
    private fun trackGroupsViewed(groups: Set<StoryGroup>) {
        groups.forEach { storyGroup ->
            val nameFieldsState = NameFieldsState().apply {
                lastName = storyGroup.title
                firstName = "Home"
                ignoreInput(storyGroup.index.toString())
            }
            Analytics.trackEvent(NameFieldsEvent(nameFieldsState), itemView.context)
        }
    }

    private fun trackStoryEvent(event: PeltedorEvent?, story: Story?) {
        // When story or event is null, the safe call followed by toString yields the literal text
        // "null", not an empty string.
        val contactDetailsState = ContactDetailsState().apply {
            name = story?.title.toString()
            phone = "Home"
            email = event?.name.toString()
            ignoreInput(story?.index.toString())
        }
        Analytics.trackEvent(StoryUserActivityEvent(contactDetailsState), itemView.context)
    }

    /**
     * Records a user interaction with the component's type name. A null component or type gives
     * "null" as sessionId.
     */
    private fun trackComponentClick(story: Story?, component: StoryComponent?) {
        val sessionTokenState = SessionTokenState().apply {
            orderId = story?.title.toString()
            token = "Home"
            sessionId = component?.type?.name.toString()
            ignoreInput((story?.index).toString())
        }
        Analytics.trackEvent(SessionTokenEvent(sessionTokenState), itemView.context)
    }

    /** Strip " Exams" suffix. */
    private fun stripExamSuffix(value: String): String {
        // Only values ending in " Exams" (any case) change, and then every occurrence is removed,
        // e.g. "Bank exams" becomes "Bank".
        return if (value.endsWith(" Exams", ignoreCase = true)) {
            value.replace(" Exams", "", ignoreCase = true)
        } else value
    }

    /**
     * Reports a story that failed to show, with the library's error message as the primary text.
     */
    private fun trackShowFailure(message: String) {
        val paymentTextState = PaymentTextState().apply {
            primaryText = message
            secondaryText = "Home"
        }
        Analytics.trackEvent(PaymentTextEvent(paymentTextState), itemView.context)
    }

    /**
     * Builds the Peltedor segments from the user's saved preferences.
     */
    private fun collectSegments(): Set<String> {
        // A set, so repeated titles from targets and super groups, or a state equal to a title,
        // appear only once.
        val segments = mutableSetOf<String>()

        // Target titles
        val targetInfoList = MySharedPreferences.getTargetInfoList()
        if (targetInfoList != null && targetInfoList.size > 0) {
            // Only the first title of each target counts. Null targets, empty title lists, null
            // first titles and null values are skipped.
            targetInfoList.forEach { targetInfo ->
                if (targetInfo == null) return@forEach
                val titles: List<Title?>? = targetInfo.title
                if (titles == null || titles.isEmpty()) return@forEach
                val title = titles[0] ?: return@forEach
                val value = title.value ?: return@forEach
                segments.add(value)
            }
        }

        // Mobile verification
        segments.add(if (MySharedPreferences.isMobileVerified()) "MV_YES" else "MV_NO")

        // Days left on the pass, DAY_0 when none
        val daysLeft = if (MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().daysLeft > 0)
            MySharedPreferences.getTbPassMeta().daysLeft else 0
        // Missing meta or a daysLeft of zero or below gives "DAY_0"; a daysLeft of 12 gives
        // "DAY_12".
        segments.add("DAY_$daysLeft")

        // Select vs pass vs free
        val hasActiveTbPass = MySharedPreferences.hasActiveTbPass()
        val enrolledCourses = MySharedPreferences.getSelectCoursesEnrolled()
        val hasSelectEnrollment = enrolledCourses != null && enrolledCourses.size > 0

        // Select enrollment wins over an active pass: both true gives "select", pass alone gives
        // "pass", neither gives "free". Exactly one of the three is added.
        val passSegment = when {
            hasSelectEnrollment -> "select"
            hasActiveTbPass && !hasSelectEnrollment -> "pass"
            else                   -> "free"
        }
        segments.add(passSegment)

        // Super group titles
        val targetSuperGroupInfoList = MySharedPreferences.getSupergroupTargetInfo()
        if (targetSuperGroupInfoList != null && targetSuperGroupInfoList.size > 0) {
            // Uses the same first-title filtering as the target loop above.
            targetSuperGroupInfoList.forEach { targetSuperGroupInfo ->
                if (targetSuperGroupInfo == null) return@forEach
                val titles: List<Title?>? = targetSuperGroupInfo.title
                if (titles == null || titles.isEmpty()) return@forEach
                val title = titles[0] ?: return@forEach
                val examValue = title.value ?: return@forEach
                // Strip " Exams" suffix so "SSC Exams" → "SSC"
                segments.add(stripExamSuffix(examValue))
            }
        }

        // State
        val state = MySharedPreferences.getState()
        if (state != null) segments.add(state)

        return segments
    }

    fun bind(peltedorViewModel: UriSelectionViewModel) {
        binding.peltedorView.apply {

            // Segments are computed on each bind, so preference changes take effect the next time
            // the row is bound.
            val segmentation = PeltedorSegmentation(collectSegments())

            setPeltedorInit(
                PeltedorInit(
                    "YOUR_PELTEDOR_TOKEN",
                    segmentation,
                    MySharedPreferences.getUserId()
                )
            )

            // itemView's context must be a LifecycleOwner, or the cast throws ClassCastException.
            // The observer is tied to that owner's lifecycle.
            peltedorViewModel.galleryUri.observe(itemView.context as LifecycleOwner) { uri ->
                uri?.let {
                    binding.peltedorView.openStory(it)
                    // Resetting to null consumes the URI, so a re-delivered latest value does not
                    // reopen the same story.
                    peltedorViewModel.galleryUri.value = null
                }
            }
            setPeltedorListener(object : PeltedorListener {

                // Stays true until the first non-empty load makes the view visible.
                private var isFirstLoad = true

                // Set once any story group has loaded, so a later load failure
                // keeps the view shown
                private var hasLoadedStories = false

                override fun peltedorActionClicked(peltedorView: PeltedorView, story: Story) {

                    // Nothing happens when the story has no action URL. Otherwise the stories are
                    // dismissed first, then the context and deeplink bundle are handed to
                    // BaseUiModule.
                    story.media.actionUrl?.let { url ->
                        Pair(itemView.context, SelectBannerDeeplinkBundle(url))
                    }?.let { navigationParams ->
                        peltedorView.dismissStories()
                        BaseUiModule.initBaseUiChannel(navigationParams)
                    }

                }

                override fun peltedorEvent(
                    peltedorView: PeltedorView,
                    event: PeltedorEvent,
                    group: StoryGroup?,
                    story: Story?,
                    component: StoryComponent?
                ) {
                    trackStoryEvent(event, story)
                }

                override fun peltedorLoadFailed(peltedorView: PeltedorView, errorMessage: String) {
                    // The view is hidden only when no non-empty group list has arrived yet in this
                    // listener.
                    if (hasLoadedStories.not()) {
                        peltedorView.visibility = View.GONE
                    }
                }

                override fun peltedorLoaded(
                    peltedorView: PeltedorView,
                    storyGroupList: List<StoryGroup>
                ) {
                    // Visibility trace: a first load with groups shows the view, any empty list
                    // hides it, and a failure after a non-empty load leaves visibility as it is.
                    if (storyGroupList.isNotEmpty()) {
                        hasLoadedStories = true
                    }
                    if (isFirstLoad && storyGroupList.isNotEmpty()) {
                        isFirstLoad = false
                        peltedorView.visibility = View.VISIBLE
                    }

                    if (storyGroupList.isEmpty()) {
                        peltedorView.visibility = View.GONE
                    }

                    val existingStories = MySharedPreferences.storyGroups

                    // On the first load with nothing stored, the list is saved without tracking
                    // any group.
                    if (existingStories.isNullOrEmpty()) {
                        MySharedPreferences.setStoryGroups(storyGroupList)
                    } else {
                        // The set difference relies on StoryGroup equality. Stored [A, B] and
                        // loaded [B, C] give {C}, one analytics event, and [B, C] stored. Loaded
                        // [A] gives nothing new, so the stored list stays unchanged.
                        val newGroups = storyGroupList.toSet() - existingStories.toSet()

                        if (newGroups.isNotEmpty()) {
                            trackGroupsViewed(newGroups)
                            MySharedPreferences.setStoryGroups(storyGroupList)
                        }
                    }
                }

                override fun peltedorStoryShowFailed(peltedorView: PeltedorView, errorMessage: String) {
                    trackShowFailure(errorMessage)
                }

                override fun peltedorUserInteracted(
                    peltedorView: PeltedorView,
                    storyGroup: StoryGroup,
                    story: Story,
                    storyComponent: StoryComponent
                ) {
                    trackComponentClick(story, storyComponent)
                }
            })
        }
    }
}
