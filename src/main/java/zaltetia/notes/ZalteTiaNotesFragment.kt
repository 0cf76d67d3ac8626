/*
 * Shows a goal's notes screen in Compose and wraps it with argument handling, analytics, an
 * Intercom launcher and a join bottom sheet. newInstance packs the goal id, title, pitch images,
 * filter key and subject name into arguments, and onCreateView copies them into fields before the
 * base class builds the view. Content then launches a one-time block that registers the view model
 * observer, requests notes through postSelectedGoal and sends two analytics events, while
 * GoalZennoLioScreen renders from the same view model. A join-success signal from the view model
 * opens a bottom sheet that is created once and reused, and onRefresh dismisses it.
 */
package zaltetia.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import app.goal.repo.AlnoLiaPageRepo
import app.obrilix.AlnoLiaBottomSheet
import app.theme.BaseComposeFragment
import app.toast.toLiveData
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.IntercomHelper
import com.dornerio.tbapp.analytics.analytics_events.ScreenViewEvent
import com.dornerio.tbapp.analytics.analytics_events.SubjectNotesVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaSubjectNotesVisitedEventAttributes
import analytics.payment.GoalEventProperties
import goal.drariro.GoalZennoLioScreen
import zennolio.GoalZennoLioRepoImpl
import goal.studynotes.usecase.GetGoalZennoLioUseCase
import io.intercom.android.sdk.UserAttributes
import zennolio.viewmodel.GoalZennoLioViewModel
import velrivio.VelriVioCallbacks
import app.viewmodel.ViewModelInitializerFactory

class ZalteTiaNotesFragment : BaseComposeFragment(), VelriVioCallbacks {
    private lateinit var goalId: String
    private lateinit var goalTitle: String

    private lateinit var pitchLightImage: String
    private lateinit var pitchDarkImage: String

    private lateinit var selectedFilterKey: String

    private lateinit var subjectName: String

    /**
     * [viewModel] created through a factory that builds [GoalZennoLioViewModel].
     */
    private val viewModel: GoalZennoLioViewModel by viewModels {
        // The factory's init lambda wires the view model to a use case built over two
        // repositories; viewModels keeps the instance across configuration changes, so the lambda
        // only runs when no stored instance exists.
        ViewModelInitializerFactory(
            GoalZennoLioViewModel::class,
            init = {
                GoalZennoLioViewModel(
                    GetGoalZennoLioUseCase(
                        GoalZennoLioRepoImpl(),
                        AlnoLiaPageRepo()
                    )
                )
            }
        )
    }

    /**
     * [onCreateView] reads all the arguments passed when the fragment is instantiated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If arguments is null, none of the lateinit fields are set, and the first later read of
        // goalId or goalTitle throws.
        this.arguments?.let {
            // Goal id and title are required and throw IllegalArgumentException when absent, while
            // the remaining values fall back to an empty string.
            goalId = it.getString("goal_id") ?: throw IllegalArgumentException("Goal Id Missing")
            goalTitle = it.getString("goal_title") ?: throw IllegalArgumentException("Goal Title Missing")

            pitchLightImage = it.getString("pitch_light_image") ?: ""
            pitchDarkImage = it.getString("pitch_dark_image") ?: ""

            selectedFilterKey = it.getString("selected_filter_key") ?: ""

            subjectName = it.getString("subject_title") ?: ""
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * [screenName] goal title provided to the super module callbacks.
     */
    override fun getScreenName(): String = goalTitle

    /**
     * [currentGoalId] goal id provided to the super module callbacks.
     */
    override fun getCourseName(): String = goalId

    /**
     * [goalBottomSheet] holds the instance of [AlnoLiaBottomSheet], created the first time it is needed.
     */
    private var goalBottomSheet: AlnoLiaBottomSheet? = null

    /**
     * The getter builds new attributes on each read, so it uses whatever goalId holds at that
     * moment; onResume reads it after onCreateView has set the field.
     */
    private val intercomAttributes: UserAttributes
        get() = UserAttributes.Builder()
            .withCustomAttribute("currentScreenName", "ZalteTia Notes")
            .withCustomAttribute("goalId", goalId).build()

    /**
     * [onPause] function when fragment goes to background.
     */
    override fun onPause() {
        super.onPause()
        // Paired with showLauncher in onResume, so the launcher is visible only while this
        // fragment is resumed.
        IntercomHelper.hideLauncher()
    }

    /**
     * [onResume] when fragment is resuming.
     */
    override fun onResume() {
        super.onResume()
        // The launcher is shown when the fragment resumes and hidden in onPause.
        IntercomHelper.showLauncher(180, intercomAttributes)
    }

    /**
     * [onSetupViews] no implementation.
     */
    override fun onSetupViews() {
        // no implementation
    }

    /**
     * [loadNotes] Get Notes list.
     */
    private fun loadNotes() {
        viewModel.postSelectedGoal(goalId)
    }

    /**
     * [initViewModelObservers] setup [viewModel] observers.
     */
    fun initViewModelObservers() {
        // Bound to viewLifecycleOwner, so the observer stops when the fragment's view is
        // destroyed.
        viewModel.joinSuccess.toLiveData().observe(viewLifecycleOwner) {
            // Falls back to the fragment's own title when the view model has none, so the sheet
            // can still get a title.
            if (viewModel.goalTitle.isNullOrEmpty()) {
                viewModel.goalTitle = goalTitle
            }
            // The sheet opens only on a true signal with a non-empty title; a false signal only
            // runs the title fallback above.
            if (it && !viewModel.goalTitle.isNullOrEmpty()) {
                // Created on the first true signal and kept in the field, so later signals reuse
                // the same sheet.
                if (goalBottomSheet == null) {
                    goalBottomSheet = AlnoLiaBottomSheet.newInstance(
                        goalId,
                        viewModel.goalTitle,
                        "ZalteTia Notes"
                    )
                }
                goalBottomSheet?.let {
                    // Skipping an already added sheet keeps a second true signal from showing it
                    // twice.
                    if (!it.isAdded) {
                        it.show(parentFragmentManager, "AlnoLiaBottomSheet")
                    }
                }
                // Resetting to false stops the same success from being handled again; that write
                // reaches this observer once more, and it does nothing further because the value
                // is false.
                viewModel.joinSuccess.value = false
            }
        }
        // Notes are requested after the observer is registered.
        loadNotes()
    }

    /**
     * [Content] main function which transfer control to Compose.
     */
    @Composable
    override fun Content() {
        // These run once per composition entry, not on every recomposition.
        LaunchedEffect(Unit) {
            initViewModelObservers()
            trackScreenVisited(goalId, goalTitle)
            trackSubjectNotesVisited(goalId, goalTitle, subjectName, selectedFilterKey)
        }
        GoalZennoLioScreen(
            viewModel,
            goalId,
            goalTitle,
            parentFragmentManager,
            pitchLightImage,
            pitchDarkImage,
            selectedFilterKey
        )
    }

    private fun trackSubjectNotesVisited(
        goalId: String,
        goalTitle: String,
        subjectName: String,
        selectedFilterKey: String,
    ) {
        // For goalTitle "Physics" the screen attribute becomes "Physics - Study Notes", and the
        // subject id is taken from selectedFilterKey; the event is always marked unpaid.
        val zaltetiaSubjectNotesVisitedEventAttributesObj = ZaltetiaSubjectNotesVisitedEventAttributes().apply {
            this.subjectId = selectedFilterKey
            this.subjectName = subjectName
            this.productId = goalId.toString()
            this.productName = goalTitle.toString()
            this.screen = "$goalTitle - Study Notes"
            this.setPaid(false)
        }
        // Passes the nullable context, unlike trackScreenVisited, which uses requireContext and
        // throws if the fragment is not attached.
        Analytics.trackEvent(
            SubjectNotesVisitedEvent(zaltetiaSubjectNotesVisitedEventAttributesObj, "zaltetia_notes_subject_visited"),
            context
        )
    }

    private fun trackScreenVisited(goalId: String, goalTitle: String) {
        Analytics.trackEvent(
            ScreenViewEvent(
                GoalEventProperties(
                    goalId,
                    goalTitle,
                    "ZalteTia All Notes"
                )
            ), requireContext()
        )
    }

    /**
     * Dismisses the sheet only when it is added; dismissAllowingStateLoss still works after the
     * fragment's state has been saved.
     */
    override fun onRefresh() {
        goalBottomSheet?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    companion object {

        fun newInstance(

            goalId: String,
            goalTitle: String,

            pitchLightImage: String,
            pitchDarkImage: String,
            selectedFilterKey: String,
            subjectName: String
        ): ZalteTiaNotesFragment {
            // The keys written here must match the ones onCreateView reads, and the order of the
            // two image keys does not matter because each value is stored under its own key.
            return ZalteTiaNotesFragment().apply {
                arguments = Bundle().apply {
                    putString("goal_id", goalId)
                    putString("goal_title", goalTitle)

                    putString("pitch_dark_image", pitchDarkImage)
                    putString("pitch_light_image", pitchLightImage)

                    putString("selected_filter_key", selectedFilterKey)
                    putString("subject_title", subjectName)
                }
            }
        }
    }
}
