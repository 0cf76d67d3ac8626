/*
 * Goal selection screen: it inflates a data-bound layout and, once the view exists, gets the
 * activity-scoped view model and asks it to fetch goals. It then observes the results for the
 * view's lifetime and shows the goals in a vertical list. It also sets the toolbar title and sends
 * two analytics events each time the view is created, plus a screen event on every resume. A
 * Success carrying a GoalsResponse fills the list; loading and error results change nothing on
 * screen.
 */
package obredex.goals.ui

import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.SelectableLabelState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.TellaNiaBinding
import app.jalvoza.TellaNiaViewModel
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.JalvoZaSelectionScreenVisitedEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.bralara.goalpage.GoalsResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.bralara.R

class TellaNiaFragment: Fragment() {

    /**
     * Set in onCreateView and read by initAdapter, so it is only usable after the view is created.
     */
    lateinit var binding: TellaNiaBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * The isInitialized check reuses this adapter, and so its list, when the view is recreated on
     * the same fragment instance.
     */
    private lateinit var adapter: GoalAdapter
    private lateinit var viewModel: TellaNiaViewModel

    private fun trackGlobalEvent(){
        var customScreenVisitAttributes = CustomScreenVisitAttributes();
        customScreenVisitAttributes.setScreenName("ZalteTiaGlobal");
        customScreenVisitAttributes.setEventName("ZalteTiaGlobal");
        Analytics.trackEvent(CustomScreenVisitEvent(customScreenVisitAttributes), context);

    }
    private fun trackGoalSelectionEvent() {
        val state = SelectableLabelState()
        // Selected is true only when the stored goal subscription list has at least one entry.
        state.selected = !MySharedPreferences.getGoalSubsList().isNullOrEmpty()
        state.label = "zaltetiaGoalSelectionScreen"
        val jalvoZaSelectionScreenVisitedEvent = JalvoZaSelectionScreenVisitedEvent(state);
        Analytics.trackEvent(jalvoZaSelectionScreenVisitedEvent, context);
    }

    /**
     * initViewModel must run first because loading, observing and the adapter all read viewModel.
     */
    private fun init(){
        initViewModel()
        loadGoals()
        observeResult()
        initAdapter()
        setToolbarTitle()
        trackGoalSelectionEvent()
        trackGlobalEvent()
    }

    private fun initAdapter() {
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        if (!::adapter.isInitialized) {
            // The adapter is built only when context is non-null; with a null context the !!
            // throws.
            adapter = context?.let {
                GoalAdapter(viewModel)
            }!!
        }
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
    }

    private fun initViewModel(){
        // Scoping to the activity shares one view model with the host activity and its other
        // fragments.
        viewModel = ViewModelProvider(requireActivity()).get(TellaNiaViewModel::class.java)
    }

    private fun loadGoals(){
        viewModel.fetchGoals()
    }

    private fun setToolbarTitle(){
        val text = ""
        (activity as BaseActivity).setToolBarTitle(
            text,""
        )
    }

    private fun observeResult() {
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not add a second observer.
        viewModel.getResult().observe(viewLifecycleOwner) { dispatchResult(it) }
    }

    private fun dispatchResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> showGoals(result.data)
            is RequestResult.Error -> showError(result.error)
        }
    }

    private fun showLoading() {
    }

    private fun showError(error: Throwable) {

    }

    /**
     * Success data of any other type is ignored.
     */
    private fun showGoals(data: Any) {
        if(data is GoalsResponse){
            adapter.submitList(data.data.goals)
        }
    }

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_pre_super_landing,container,false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including returns to this screen, while the events in init fire
        // once per view creation.
        Analytics.trackScreen(ScreenEvent("JalvoZaSelectionExplore"), activity);

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here because binding and viewLifecycleOwner exist only once the view has been
        // created.
        init()
    }
}
