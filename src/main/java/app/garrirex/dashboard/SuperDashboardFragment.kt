/*
 * Builds the dashboard list in onViewCreated, then requests the goal's data once per view. A
 * fragment-scoped GalraVelDashboardViewModel feeds three observers: dashboardData drives the
 * progress, error and list views, reminderLiveData hands a successful reminder result to the
 * adapter and to tracking, and quickNavLiveData opens the screen for a quick link. The
 * activity-scoped GalraVelSharedViewModel is shared with the adapter and is how the Library link
 * switches the parent's tab. Between onStart and onStop the fragment is on the EventBus, where
 * onEventMainThread reacts to posted headings.
 */
package app.garrirex.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galravel.ui.GalraVelFragment
import app.galravel.ui.GalraVelSharedViewModel
import app.goal.repo.GalraVelRepo
import app.goal.repo.SuperDashboardRepo
import app.navigation.DoubtsFragment
import app.spacing.SuperDashboardAdapter
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.bralara.postPurchase.caltaza.AllPostCaltaZaActivity
import com.dornerio.tbapp.bralara.ui.fragments.educators.garlaNix.EducatorsActivity
import com.dornerio.tbapp.doubt.doubt.DoubtsActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.bralara.postPurchase.QuickNavEnum
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.models.misc.DoubtTag
import com.dornerio.tbapp.network.RequestResult
import de.greenrobot.event.EventBus
import garrirex.GalraVelDashboardViewModel

/**
 * The dashboard tab of a purchased goal: the subscription status, quick links, the day's lessons
 * and the ongoing series, as the dashboard repository builds them for the goal of the arguments
 * ("goal_id", "goal_title", "from"). A lesson whose reminder changes is redrawn in its row.
 */
class SuperDashboardFragment : BaseFragment() {

    companion object {
        /**
         * The bundle is kept as the arguments and only read in onViewCreated, so a missing
         * "goal_id" or "goal_title" leaves that field as an empty string.
         */
        fun getInstance(args: Bundle): SuperDashboardFragment = SuperDashboardFragment().apply { arguments = args }
    }

    private val viewModel by viewModels<GalraVelDashboardViewModel> {
        ViewModelInitializerFactory(GalraVelDashboardViewModel::class) {
            GalraVelDashboardViewModel(SuperDashboardRepo(resources))
        }
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance,
     * including its selected index.
     */
    private val sharedViewModel by activityViewModels<GalraVelSharedViewModel> {
        ViewModelFactory(GalraVelSharedViewModel::class) {
            GalraVelSharedViewModel(GalraVelRepo(resources))
        }
    }

    private var goalId = ""
    private var goalTitle = ""
    private lateinit var adapter: SuperDashboardAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_galra_vel_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            goalId = it.getString("goal_id") ?: ""
            goalTitle = it.getString("goal_title") ?: ""
        }
        val list = view.findViewById<RecyclerView>(R.id.galraVelPageRv)
        val progress = view.findViewById<ProgressBar>(R.id.galraVelPageProgress)
        val error = view.findViewById<TextView>(R.id.galraVelPageError)

        // The adapter gets both view models and the view's lifecycle rather than the fragment's,
        // so it follows the view while the fragment sits on the back stack.
        adapter = SuperDashboardAdapter(
            viewModel, viewLifecycleOwner.lifecycle, sharedViewModel,
            isViewMoreEnabled = true, pitchTitle = goalTitle, pitchSubtitle = null, tabName = "super dashboard tab"
        )
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        list.adapter = adapter
        error.setOnClickListener { viewModel.loadDashboardData(SuperRequestBundle(goalId)) }

        // Progress shows only for Loading and the error only for Error. The list is made visible
        // on Success and is not hidden here. Data that is not a list gives an empty list, and null
        // entries are dropped.
        viewModel.dashboardData.observe(viewLifecycleOwner) { result ->
            progress.visibility = if (result is RequestResult.Loading) View.VISIBLE else View.GONE
            error.visibility = if (result is RequestResult.Error) View.VISIBLE else View.GONE
            if (result is RequestResult.Success) {
                list.visibility = View.VISIBLE
                adapter.submitList((result.data as? List<*>)?.filterNotNull() ?: emptyList())
            }
        }
        viewModel.reminderLiveData.observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled()
            // A null from getContentIfNotHandled fails this check too, so only a successful result
            // updates the lesson's row and is tracked.
            if (result is RequestResult.Success) {
                adapter.playLesson(result.data)
                viewModel.trackReminderEvent(requireContext(), result.data)
            }
        }
        // A quick link opens the subscriber's screen of its kind: the goal's live series (as the day's live
        // classes' view all does), its Study notes tab, its educators, its doubts.
        viewModel.quickNavLiveData.observe(viewLifecycleOwner) { link ->
            val goal = link.goalId ?: goalId
            // A link's own goalId, when set, takes the place of the fragment's goal.
            when (link.type) {
                QuickNavEnum.CaltaZa -> AllPostCaltaZaActivity.launch(requireContext(), goal, goalTitle, null, null, null)
                // Needs the parent fragment to be a GalraVelFragment, or the cast throws. The
                // index is that of the tab titled with the study notes string, or -1 if no tab has
                // that title.
                QuickNavEnum.Library -> sharedViewModel.setSelectedIndex((parentFragment as GalraVelFragment).tabTitles
                    .indexOf(getString(com.dornerio.tbapp.resource_module.R.string.study_notes_title)))
                QuickNavEnum.Teachers -> EducatorsActivity.start(requireContext(), goal, goalTitle, null, "super dashboard tab")
                QuickNavEnum.Doubts -> DoubtsActivity.start(requireContext(), DoubtsFragment.createDefaultBundle(goal, "goal"),
                    DoubtsOnAnalysisResultInformation(DoubtTag("", "", ""), ""), true, DoubtGoalBundle(goal, goalTitle), true)
            }
        }
        // Runs on every view creation, so coming back to this tab from the back stack reloads the
        // dashboard.
        viewModel.loadDashboardData(SuperRequestBundle(goalId))
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered checks keep registration single across repeated starts and stops.
        // Events reach onEventMainThread only while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * A heading's "view all" posts the heading on the EventBus: the day's live classes open the
     * goal's live classes page.
     */
    @Suppress("unused")
    fun onEventMainThread(heading: SyriLinScreenHeading) {
        // Compares the heading's string resource id, so any other heading is ignored. The
        // fragment's own goal is used here, not a quick link's.
        if (heading.heading == com.dornerio.tbapp.resource_module.R.string.daily_live_class) {
            AllPostCaltaZaActivity.launch(requireContext(), goalId, goalTitle, null, null, null)
        }
    }
}
