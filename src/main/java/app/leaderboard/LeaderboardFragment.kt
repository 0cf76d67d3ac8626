/*
 * Inflates a data-bound leaderboard layout, reads the test id from the arguments and wires a
 * LeaderBoardAdapter to the list. It observes the view model's result for the view's lifetime and
 * asks for a load only when a test id was given. Success hands the rows to the adapter, and an
 * error shows a toast.
 */
package app.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.test.FragmentTestLeaderboardBinding
import app.utils.ToastUtils
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import leaderboard.adapter.LeaderBoardAdapter

/**
 * The leaderboard tab of a test's analysis: the test ("key_test_id") is read from the arguments and
 * its ranks are listed, the top three first.
 */
class LeaderboardFragment : BaseFragment() {

    /**
     * Empty when the argument is absent, which skips the load and leaves the list empty.
     */
    private var testId: String = ""
    private lateinit var binding: FragmentTestLeaderboardBinding
    private lateinit var adapter: LeaderBoardAdapter
    private val leaderboardViewModel: LeaderboardViewModel by viewModels()

    companion object {
        fun newInstance(bundle: Bundle): LeaderboardFragment {
            val fragment = LeaderboardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.test.R.layout.fragment_test_leaderboard,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        testId = arguments?.getString("key_test_id") ?: ""
        adapter = LeaderBoardAdapter(requireContext())
        binding.leaderboardRv.layoutManager = LinearLayoutManager(requireContext())
        binding.leaderboardRv.adapter = adapter
        // Observed with viewLifecycleOwner, so a recreated view registers afresh without stacking
        // observers.
        leaderboardViewModel.leaderBoardResult.observe(viewLifecycleOwner) { onLeaderBoardResult(it) }
        if (testId.isNotEmpty()) {
            leaderboardViewModel.loadLeaderBoard(testId)
        }
    }

    private fun onLeaderBoardResult(result: RequestResult<List<Any>>) {
        // Loading falls to the empty branch; an error is turned into a message by NetworkUtils and
        // shown as a toast.
        when (result) {
            is RequestResult.Success -> adapter.submitList(result.data)
            is RequestResult.Error -> ToastUtils.show(requireContext(), NetworkUtils.getErrorMessage(requireContext(), result.error))
            else -> {}
        }
    }
}
