/*
 * Pages observed on currentPageLiveData go through loadPage, which records the page and writes it
 * back to the shared view model. Results from resultLiveData switch the screen between the
 * loading, no-network, server-error and list states. Retry reloads the last recorded page, and the
 * submit button opens a dialog with that page and the view model's submit payload.
 */
package com.dornerio.tbapp.test.asm.asmDrawerNavigation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.R
import app.databinding.test.FragmentTestQuestionNavigationBinding
import app.util.ViewAnimations.animateView as playAnimation
import app.utils.UiHelper.setThrottledClickListener as setSafeClickListener
import attempt.tabs.AttemptedSectionsAdapter
import submit.ASMTestSubmitDialogFragment
import app.utils.ToastUtils

/**
 * Navigation drawer page of an ASM test with a list loaded per page and a button to submit the test.
 */
class ASMTestQuestionNavigationFragment : BaseFragment() {

    private lateinit var binding: FragmentTestQuestionNavigationBinding

    private lateinit var asmTestSharedViewModel: ASMTestSharedViewModel

    private lateinit var adapter: AttemptedSectionsAdapter
    /**
     * Last page passed to loadPage, starting at 0. It is used by retry, by the scroll after a
     * successful load, and by the submit dialog.
     */
    private var currentPage = 0

    private fun setupRecyclerView() {
        val ctx = requireContext()
        binding.recyclerView.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        // The guard ensures each fragment instance builds its adapter only once; each new view
        // gets it.
        if (!::adapter.isInitialized) {
            adapter = AttemptedSectionsAdapter(asmTestSharedViewModel, null)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        asmTestSharedViewModel.resultLiveData.observe(viewLifecycleOwner) {
            handleResult(it)
        }

        asmTestSharedViewModel.currentPageLiveData.observe(viewLifecycleOwner) {
            loadPage(it)
        }
    }

    /**
     * Sends each result state to its own handler; handleError then splits errors by connectivity.
     */
    private fun handleResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> onLoadingResult()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
        }
    }

    private fun handleError(result: RequestResult.Error<Any>) {
        val throwable = result.throwable
        // When the device is online the failure is treated as a server error, which shows the
        // error view and a toast with the throwable's details. When offline, the no-network view
        // is shown.
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(throwable)
        else
            onNetworkError(throwable)
    }

    private fun onLoadingResult() {
        showLoading()
    }

    private fun handleSuccess(result: RequestResult.Success<Any>) {
        // The data is cast to a list for the adapter. The list then scrolls to the item one before
        // currentPage, so page 3 brings position 2 into view.
        adapter.submitList(result.data as MutableList<Any>)
        binding.recyclerView.layoutManager?.scrollToPosition(currentPage.minus(1))
        hideLoading()
    }

    /**
     * The error handlers never make the list visible, so after a Loading result the list stays
     * hidden until a Success arrives.
     */
    private fun hideLoading() {
        binding.loadingState.root.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE

        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * The view model must be fetched first because the adapter and the observers use it. The
     * observers are tied to viewLifecycleOwner, so they stop with the view.
     */
    private fun init() {
        initViewModel()
        setupRecyclerView()
        observeViewModel()
        initNetworkContainer()
        setupSubmitButton()
    }

    private fun initNetworkContainer() {
        binding.noNetworkState.retry.setSafeClickListener {
            retry()
        }

        binding.errorState.retry.setSafeClickListener {
            retry()
        }
    }

    private fun initViewModel() {
        asmTestSharedViewModel = ViewModelProvider(requireActivity())[ASMTestSharedViewModel::class.java]
    }

    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        binding.loadingState.root.visibility = View.GONE

        binding.noNetworkState.root.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE

        playAnimation(binding.noNetworkState.illustration)
        ToastUtils.showToast(
            requireContext(),
            getString(com.dornerio.tbapp.resource_module.R.string.network_not_found)
        )
    }

    private fun onServerError(throwable: Throwable) {
        binding.loadingState.root.visibility = View.GONE

        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.VISIBLE

        playAnimation(binding.errorState.illustration)
        ToastUtils.showToast(
            requireContext(),
            NetworkUtils.getErrorDetails(requireContext(), throwable)
        )
    }

    /**
     * Sends the last recorded page through loadPage to the view model again.
     */
    private fun retry() {
        loadPage(currentPage)
    }

    private fun showLoading() {
        binding.loadingState.root.visibility = View.VISIBLE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE

        binding.recyclerView.visibility = View.GONE
    }

    private fun setupSubmitButton() {
        binding.submitTestMb.setSafeClickListener {
            // The dialog is shown on the child fragment manager. It receives the current page, the
            // view model's submit payload and a true flag.
            ASMTestSubmitDialogFragment.newInstance(getCurrentPage(), asmTestSharedViewModel.getSubmitPayload(), true).show(childFragmentManager, "ASMTestSubmitDialogFragment")
        }
    }

    private fun loadPage(page: Int) {
        // The page is recorded before it is forwarded, so retry and the submit dialog use the same
        // value.
        currentPage = page
        asmTestSharedViewModel.setCurrentPage(currentPage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_test_question_navigation, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Returns 0 until loadPage has received a page.
     */
    fun getCurrentPage(): Int {
        return currentPage
    }
}
