package app.goals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jalvoza.TellaNiaViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.bralara.goalpage.GoalsResponse
import com.dornerio.tbapp.models.events.bralara.EventTellaNiaItemClicked
import com.dornerio.tbapp.network.RequestResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.greenrobot.event.EventBus
import obredex.goals.ui.GoalAdapter

/**
 * Bottom sheet that lists the goals the student can switch to. The "goal_id" argument names the
 * goal shown now. Tapping a goal posts it on EventBus, where the host screen switches to it, and
 * closes the sheet.
 */
class GoalsFragment : BottomSheetDialogFragment() {

    companion object {
        const val GOAL_ID = "goal_id"

        fun newInstance(bundle: Bundle): GoalsFragment {
            return GoalsFragment().apply { arguments = bundle }
        }

        fun getInstance(bundle: Bundle): GoalsFragment = newInstance(bundle)
    }

    private lateinit var viewModel: TellaNiaViewModel
    private lateinit var adapter: GoalAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_goals_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this sheet, so each opening loads the goals afresh.
        viewModel = ViewModelProvider(this).get(TellaNiaViewModel::class.java)
        viewModel.goalId = arguments?.getString(GOAL_ID) ?: ""
        adapter = GoalAdapter(viewModel)
        val recyclerView = view.findViewById<RecyclerView>(R.id.goals_rv)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        viewModel.getResult().observe(viewLifecycleOwner) { onResult(it) }
        viewModel.fetchGoals()
    }

    private fun onResult(result: RequestResult<Any>) {
        // Only a loaded goal list changes the sheet; a failed load leaves it empty.
        if (result is RequestResult.Success && result.data is GoalsResponse) {
            adapter.submitList((result.data as GoalsResponse).data.goals)
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * A goal was picked in this sheet's list: the host has the same event to switch goals, so the
     * sheet only closes.
     */
    fun onEventMainThread(event: EventTellaNiaItemClicked) {
        dismissAllowingStateLoss()
    }
}
