/*
 * Shows one test section's questions in a vertical list, backed by a view model shared across the
 * activity. When the view is created, it reads the section number from its arguments and wires up
 * the list, the observers and the retry buttons. It then asks the shared model to fetch questions
 * unless the fetched count already equals the total. Request results drive the screen: loading
 * shows a progress bar until content has appeared once, success fills the list and shows the save
 * button, and an error shows either a no-network panel or a server-error panel depending on
 * connectivity.
 */
package app.asmtest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import attempt.tabs.AttemptedSectionsAdapter
import app.databinding.test.FragmentAsmTestSinglePageCompQuestionsLayoutBinding
import toast.ToastHelper
import app.utils.ViewUtils
import app.utils.setOnClickWithDelay
import app.utils.ToastUtils
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.R

class SectionPageFragment : BaseFragment() {

    private lateinit var binding: FragmentAsmTestSinglePageCompQuestionsLayoutBinding
    private var sectionNumber = 0

    private lateinit var sharedViewModel: ASMTestSharedViewModel
    private lateinit var adapter: AttemptedSectionsAdapter

    companion object
    {
        // Stores the number under "section_number" in the arguments, so readArguments can restore
        // it when the system recreates the fragment.
        fun newInstance(sectionNumber: Int) : SectionPageFragment {
            val sectionPageFragment = SectionPageFragment()
            val bundle = Bundle()
            bundle.putInt("section_number", sectionNumber)
            sectionPageFragment.arguments = bundle
            return sectionPageFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_asm_test_single_page_comp_questions_layout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
        loadQuestions()
    }

    private fun init()
    {
        // Order matters: sectionNumber must be read before loading, and the view model must exist
        // before setupRecycler passes it to the adapter and observeViewModel subscribes to it.
        readArguments()
        initViewModel()
        setupRecycler()
        observeViewModel()
        initNetworkContainer()
        setupSaveAndNext()
    }

    private fun initNetworkContainer()
    {
        binding.noNetworkState.retry.setOnClickWithDelay {
            onRetryClick()
        }

        binding.errorState.retry.setOnClickWithDelay {
            onRetryClick()
        }
    }

    private fun initViewModel()
    {
        // Scoped to the activity, so every section page shares one instance along with its fetched
        // questions.
        sharedViewModel = ViewModelProvider(requireActivity()).get(ASMTestSharedViewModel::class.java)
    }

    private fun onNetworkError(e: Throwable)
    {
        e.printStackTrace()
        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE
        ViewUtils.animateIllustration(binding.noNetworkState.illustration)
        ToastUtils.showToast(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun onServerError(e: Throwable)
    {
        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.VISIBLE
        ViewUtils.animateIllustration(binding.errorState.illustration)
        val message = NetworkUtils.getErrorDetails(
            requireContext(),
            e
        )

        ToastUtils.showToast(
            requireContext(),
            message
        )
    }

    private fun retry()
    {
        loadQuestions()
    }

    private fun showLoading()
    {
        binding.progressBar.visibility = View.VISIBLE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * Starts true, and only hideLoading sets it false. After content has been shown once, later
     * Loading results leave the current list on screen instead of bringing back the spinner.
     */
    private var showLoadingState = true

    private fun hideLoading()
    {
        showLoadingState = false
        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.saveAndNextMb.visibility = View.VISIBLE
    }

    fun onRetryClick() {
        retry()
    }

    private fun readArguments()
    {
        // If there are no arguments, sectionNumber stays 0.
        arguments?.let {
            sectionNumber = it.getInt("section_number")
        }
    }

    private fun setupSaveAndNext()
    {
        binding.saveAndNextMb.setOnClickWithDelay {
            ToastHelper.show(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.answers_saved))
        }
    }

    // Fetches the section's questions unless all of them are already loaded
    private fun loadQuestions()
    {
        // If the section details are missing, both counts fall back to 0, so the else branch runs
        // and only refreshes the adapter.
        val totalQuestions = sharedViewModel.getSectionDetails(sectionNumber)?.totalQuestionsCount ?: 0
        val currentQuestionsCount = sharedViewModel.getSectionDetails(sectionNumber)?.questionsFetchedCount ?: 0

        // Example: with a total of 20 and 5 fetched, this calls fetchQuestions(sectionNumber, 0,
        // 20). With 20 of 20 fetched, no request is made.
        if (currentQuestionsCount != totalQuestions)
        {
            sharedViewModel.fetchQuestions(sectionNumber, 0, totalQuestions)
        }
        else
        {
            // adapter is already set, because init runs setupRecycler before loadQuestions.
            adapter.notifyDataSetChanged()
        }
    }

    private fun observeViewModel()
    {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so handlers
        // never touch a stale binding.
        sharedViewModel.resultLiveData().observe(viewLifecycleOwner, { result ->
            handleResult(result)
        })

        sharedViewModel.adapterRefreshLiveData().observe(viewLifecycleOwner, {
            adapter.notifyDataSetChanged()
        })
    }

    private fun handleResult(result: RequestResult<*>)
    {
        when(result)
        {
            is RequestResult.Loading -> showLoadingIfNeeded()

            is RequestResult.Success -> showContent()

            is RequestResult.Error -> { handleError(result) }
        }
    }

    private fun handleError(e: RequestResult.Error<*>)
    {
        val throwable = e.throwable
        // Connectivity at the moment the error is handled picks the panel: when online, the error
        // is treated as a server error, otherwise as a network error.
        return if (NetworkUtils.isOnline(requireContext()))
        {
            onServerError(throwable)
        }
        else
        {
            onNetworkError(throwable)
        }
    }

    private fun showLoadingIfNeeded()
    {
        if (showLoadingState)
        {
            showLoading()
        }
    }

    private fun showContent()
    {
        // If the map holds no list for this section, nothing is submitted, but hideLoading still
        // reveals the list and the save button.
        sharedViewModel.sectionQuestions()[sectionNumber]?.let {
            adapter.submitList(it)
        }
        hideLoading()
    }

    private fun setupRecycler()
    {
        val context = requireContext()
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The fragment can outlive its view, so this check keeps a single adapter across view
        // recreations and attaches it to each new RecyclerView.
        if (::adapter.isInitialized.not())
        {
            adapter = AttemptedSectionsAdapter(
                viewModel = sharedViewModel,
                onFillLayout = null
            )
        }
        binding.recyclerView.adapter = adapter
    }
}
