package app.garrirex.testseries

import analytics.payment.ZalteTiaTestSeriesTappedAttributes
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.testseries.repo.TestSeriesRepoImpl
import app.testseries.tabs.SectionsAdapter
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity
import com.dornerio.tbapp.analytics.analytics_events.TestSeriesTappedEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.network.RequestResult
import diffcallback.SyriLinViewModel
import kotlinx.coroutines.launch
import testseries.usecase.TestTabGetAllListUseCase

/**
 * The test series tab of a purchased goal: the goal's series of its subscriber (each opening its
 * series page for the goal), the attempted tests card and the goal's mock tests, as
 * TestSeriesRepoImpl builds them for the goal of the arguments ("goal_id", "goal_title", "from").
 */
class TestSeriesFragment : BaseFragment() {

    companion object {
        fun getInstance(args: Bundle): TestSeriesFragment = TestSeriesFragment().apply { arguments = args }
    }

    private val useCase by lazy { TestTabGetAllListUseCase(TestSeriesRepoImpl(resources)) }

    private var goalId = ""
    private var goalTitle = ""
    private lateinit var adapter: SectionsAdapter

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

        adapter = SectionsAdapter(requireContext(), goalId, goalTitle, arguments?.getString("from") ?: "", ::trackSeriesTapped)
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        list.adapter = adapter
        error.setOnClickListener { load(progress, error) }
        load(progress, error)
        // A mock test card (a RoundedTabPageFragment row) hands its series to the activity's
        // SyriLinViewModel, as on the goal landing; for the subscriber it opens the series page.
        val cards = ViewModelProvider(requireActivity())[SyriLinViewModel::class.java]
        cards.testDialogTrigger.observe(viewLifecycleOwner) { tapped ->
            val series = cards.testDialogData
            if (tapped == true && series != null) {
                cards.testDialogTrigger.value = false
                TestSeriesSectionsActivity.openById(requireContext(), series.details.id)
            }
        }
    }

    private fun load(progress: ProgressBar, error: TextView) {
        progress.visibility = View.VISIBLE
        error.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching { useCase(goalId) }.getOrNull()
            progress.visibility = View.GONE
            if (result is RequestResult.Success) adapter.submitList(result.data) else error.visibility = View.VISIBLE
        }
    }

    /** A series of the goal tapped by its subscriber. */
    private fun trackSeriesTapped(seriesId: String, seriesName: String) {
        val attributes = ZalteTiaTestSeriesTappedAttributes().apply {
            goalId = this@TestSeriesFragment.goalId
            goalName = goalTitle
            isPaid = "true"
            screen = "Super Test Series Tab"
            testSeriesId = seriesId
            testSeriesName = seriesName
        }
        Analytics.trackEvent(TestSeriesTappedEvent(attributes), requireContext())
    }
}
