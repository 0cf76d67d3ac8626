/*
 * Shows the solution navigation drawer list. onCreateView inflates the binding, then onViewCreated
 * runs init. init fetches two activity-scoped shared view models, builds the adapter from them and
 * observes one LiveData on each. Both observers feed submitItems on the same adapter, so the
 * latest non-empty emission replaces the list. The fragment registers with EventBus in onStart,
 * unregisters in onDestroy, and passes bookmark events to reAttemptQuestionsSharedViewModel.
 */
package com.dornerio.tbapp.test.solutions.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionBookmarkUnbookmarkEvent
import com.dornerio.tbapp.test.R
import app.databinding.test.TestSolutionNavDrawerBinding
import app.solutions.TestSolutionSharedViewModel
import zentano.ReAttemptQuestionsSharedViewModel
import de.greenrobot.event.EventBus
import navdrawer.SolutionNavDrawerAdapter

class TestSolutionNavDrawerFragment : BaseFragment() {

    /**
     * Shared with other fragments of the same activity and assigned in initViewModels.
     */
    lateinit var reAttemptQuestionsSharedViewModel: ReAttemptQuestionsSharedViewModel
    private lateinit var testSolutionSharedViewModel: TestSolutionSharedViewModel
    private lateinit var adapter: SolutionNavDrawerAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TestSolutionNavDrawerBinding

    companion object

    /**
     * Order matters: the view models must exist before the adapter takes them, and the adapter
     * before observers call submitItems.
     */
    private fun init() {
        initViewModels()
        initAdapter()
        initViewModelObservers()
    }

    private fun initAdapter() {

        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The !! throws if the fragment has no context, though the context itself is not passed to
        // the adapter.
        adapter = context?.let {
            SolutionNavDrawerAdapter(
                reAttemptQuestionsSharedViewModel,
                testSolutionSharedViewModel
            )
        }!!

        binding.recyclerviewSolutionNavDrawer.adapter = adapter
        binding.recyclerviewSolutionNavDrawer.layoutManager = linearLayoutManager
    }

    private fun initViewModelObservers() {

        // Tied to viewLifecycleOwner so observers stop with the view and are not stacked when the
        // view is recreated.
        reAttemptQuestionsSharedViewModel.getNavDrawerItems().observe(viewLifecycleOwner) { it ->

            it?.let {
                submitItems(it)
            }
        }

        testSolutionSharedViewModel.solutionItems.observe(viewLifecycleOwner) { it ->
            it?.let {
                submitItems(it)
            }
        }

    }

    /**
     * Empty lists are ignored, so the drawer keeps its previous rows.
     */
    private fun submitItems(list: List<Any>) {
        if (!list.isNullOrEmpty()) {
            adapter.submitList(list)
            adapter.notifyDataSetChanged()
        }
    }

    private fun initViewModels() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        reAttemptQuestionsSharedViewModel =
            ViewModelProvider(requireActivity()).get(ReAttemptQuestionsSharedViewModel::class.java)

        testSolutionSharedViewModel =
            ViewModelProvider(requireActivity()).get(TestSolutionSharedViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = TestSolutionNavDrawerBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers posted events of this parameter type to a method named onEventMainThread
     * on the main thread.
     */
    fun onEventMainThread(event: SavedQuestionBookmarkUnbookmarkEvent) {
        reAttemptQuestionsSharedViewModel.handleBookmarkEvent(event)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on each return to the foreground, while unregistering only happens in
        // onDestroy. The check avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here because binding and viewLifecycleOwner exist only once the view is created.
        init()
    }

}
