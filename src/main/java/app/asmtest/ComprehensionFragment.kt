/*
 * Shows one test section as a series of comprehension pages. Each page puts a passage panel beside
 * a questions panel, and the width split comes from that page's size setting. The page list comes
 * from the activity-scoped shared view model. The first visit to a page asks the view model to
 * load its question range, and the observed result binds the lists at currentIndex. Later visits
 * reuse the lists the view model already holds. currentIndex and visitedItems are the shared state
 * behind navigation, and init must run before loadSection because navigation uses the binding,
 * adapters and view model.
 */
package app.asmtest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.tests.asm.CompDetail
import com.dornerio.tbapp.models.tests.asm.customClasses.FixedPageCompQuestionDetails
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.asm.questions.HorizontalScrollLinearLayout
import app.utils.ToastUtils
import messages.MessageUtils
import app.utils.UiHelper
import app.utils.ViewUtils
import app.utils.setThrottledClickListener
import attempt.tabs.AttemptedSectionsAdapter
import app.databinding.test.TestQuestionsLayoutBinding

class ComprehensionFragment : BaseFragment() {

    // Binding & Args
    private lateinit var binding: TestQuestionsLayoutBinding
    /**
     * Read from the arguments; it is the key for getSectionDetails and for every per-section map
     * lookup below.
     */
    private var sectionNumber: Int = 0

    // ViewModel
    private lateinit var sharedViewModel: ASMTestSharedViewModel

    // Adapter
    private lateinit var questionsAdapter: AttemptedSectionsAdapter
    /**
     * Shows the passage list, while questionsAdapter shows the questions of the same page.
     */
    private lateinit var compAdapter: AttemptedSectionsAdapter

    // Data
    private var compDetails: List<CompDetail> = ArrayList()
    /**
     * -1 means no page is shown yet, so the first showNext opens page 0.
     */
    private var currentIndex = -1
    /**
     * Indexes of pages whose load has been requested; showNext requests only pages missing from
     * this list, and retry removes the current page to force a new request.
     */
    private val visitedItems = ArrayList<Int>()

    // --------------------------------------------------
    // Lifecycle
    // --------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Not attached to the container (false) because the returned root is attached by the
        // fragment manager.
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.test.R.layout.fragment_asm_test_fixed_page_comp_questions_layout,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init comes first because loadSection calls showNext, which touches the binding, the
        // adapters and sharedViewModel.
        init()
        loadSection()
    }

    // --------------------------------------------------
    // Initialization
    // --------------------------------------------------

    private fun init() {
        // The view model is obtained before setupRecyclers because the adapters are built with it,
        // and observers are registered after the adapters exist because their callbacks submit
        // lists to them.
        readArguments()
        initViewModel()
        setupRecyclers()
        observeViewModel()
        initNetworkContainer()
        setupButtons()
    }

    private fun readArguments() {
        sectionNumber = arguments?.getInt(SECTION_NUMBER) ?: 0
    }

    private fun initViewModel() {
        sharedViewModel = ViewModelProvider(requireActivity())
            .get(ASMTestSharedViewModel::class.java)
    }

    private fun loadSection() {
        // If the section has no details, the previous list is kept; with an empty list and
        // currentIndex -1, showNext's checks (-1 < -1) fail and nothing is shown.
        compDetails =
            sharedViewModel.getSectionDetails(sectionNumber)?.compDetails ?: compDetails

        // Stepping back one makes showNext reopen the same page: after retry at index 2 (removed
        // from visitedItems), index becomes 1 and page 2 is requested again; on the first call -1
        // stays -1 so page 0 opens.
        if (currentIndex >= 0) {
            currentIndex--
        }
        showNext()

        // The button is only made visible here when there is a page to move to.
        if (compDetails.size > 1) {
            binding.saveAndNextButton.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclers() {
        binding.questionsRecycler.layoutManager =
            HorizontalScrollLinearLayout(requireContext(), RecyclerView.VERTICAL, false)

        binding.fragmentCompRecycler.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        binding.questionsRecycler.itemAnimator = null

        // The fragment can outlive its view, so existing adapters, and the lists they hold, are
        // reattached to the new recyclers instead of being rebuilt.
        if (!::questionsAdapter.isInitialized) {
            questionsAdapter = AttemptedSectionsAdapter(sharedViewModel, null)

            compAdapter = AttemptedSectionsAdapter(sharedViewModel, null)
        }
        binding.questionsRecycler.adapter = questionsAdapter
        binding.fragmentCompRecycler.adapter = compAdapter
    }

    // --------------------------------------------------
    // Observers
    // --------------------------------------------------

    private fun observeViewModel() {

        sharedViewModel.getFixedPageCompQuestions().observe(viewLifecycleOwner) { result ->
            handleResult(result)
        }

        // Redraws every question row without submitting a new list.
        sharedViewModel.getRefreshQuestions().observe(viewLifecycleOwner) {
            questionsAdapter.notifyDataSetChanged()
        }
    }

    // --------------------------------------------------
    // Navigation
    // --------------------------------------------------

    private fun showNext() {

        // First branch: the next page was never requested, so content is hidden behind the
        // progress view until the load result arrives.
        if (currentIndex < compDetails.size - 1 &&
            !visitedItems.contains(currentIndex + 1)
        ) {

            binding.progressView.visibility = View.VISIBLE
            binding.questionsRecycler.visibility = View.INVISIBLE
            binding.fragmentCompRecycler.visibility = View.INVISIBLE
            binding.dividerView.visibility = View.INVISIBLE

            // compQuesFrom is 1-based and becomes a 0-based start; "to" is a count, e.g. from "5"
            // and to "8" give from 4 and to 8 - 4 = 4 questions. A missing start gives 0, a
            // missing end gives 100, and non-numeric text makes toInt throw.
            val from =
                (compDetails[currentIndex + 1].compQuesFrom?.toInt() ?: 1) - 1

            val to =
                compDetails[currentIndex + 1].compQuesTo?.toInt()?.minus(from) ?: 100

            applyPanelWidths(compDetails[currentIndex + 1].comprehensionSizeApp)

            // The index moves before the load so that bindDetails, which reads currentIndex when
            // the result arrives, binds this page.
            currentIndex++
            visitedItems.add(currentIndex)

            sharedViewModel.getCompPageTracker().setCurrentCompIndex(currentIndex)
            sharedViewModel.loadCompQuestions(sectionNumber, from, to)

            // Page 0 never shows the back icon; the last page turns the button into save.
            if (currentIndex != 0) {
                binding.previousIcon.visibility = View.VISIBLE
            }

            if (currentIndex == compDetails.size - 1) {
                binding.saveAndNextButton.text = getString(R.string.save)
            }

        } else if (currentIndex < compDetails.size - 1 &&
            visitedItems.contains(currentIndex + 1)
        ) {

            // Second branch: the page was requested before, so its lists are read from the view
            // model's stored details, falling back to empty lists.
            val compList =
                sharedViewModel.getFixedPageCompQuestionDetails()[sectionNumber]
                    ?.compList
                    ?.get(currentIndex + 1) ?: ArrayList<Any>()

            val questions =
                sharedViewModel.getFixedPageCompQuestionDetails()[sectionNumber]
                    ?.questionsList
                    ?.get(currentIndex + 1) ?: ArrayList<Any>()

            applyPanelWidths(compDetails[currentIndex + 1].comprehensionSizeApp)

            compAdapter.submitList(compList)
            questionsAdapter.submitList(questions)

            // A newly shown page starts scrolled to the top in both panels.
            resetScroll()

            currentIndex++

            when (currentIndex) {
                0 -> binding.previousIcon.visibility = View.GONE
                else -> binding.previousIcon.visibility = View.VISIBLE
            }

            if (currentIndex == compDetails.size - 1) {
                binding.saveAndNextButton.text = getString(R.string.save)
            } else {
                binding.saveAndNextButton.text = getString(R.string.save_next)
            }
        }
    }

    /**
     * Mirrors the revisit branch of showNext but moves back one page, reading the lists at
     * currentIndex - 1 before the index is decremented.
     */
    private fun showPrevious() {
        if (currentIndex > 0) {

            val compList =
                sharedViewModel.getFixedPageCompQuestionDetails()[sectionNumber]
                    ?.compList
                    ?.get(currentIndex - 1) ?: ArrayList()

            val questions =
                sharedViewModel.getFixedPageCompQuestionDetails()[sectionNumber]
                    ?.questionsList
                    ?.get(currentIndex - 1) ?: ArrayList()

            applyPanelWidths(compDetails[currentIndex - 1].comprehensionSizeApp)

            compAdapter.submitList(compList)
            questionsAdapter.submitList(questions)

            resetScroll()

            // currentIndex 1 means the target is page 0, which has no back icon.
            if (currentIndex == 1) {
                binding.previousIcon.visibility = View.GONE
            }

            // After going back there is always a later page, so the button offers save and next.
            binding.saveAndNextButton.text = getString(R.string.save_next)
            currentIndex--
        }
    }

    // --------------------------------------------------
    // Data Handling
    // --------------------------------------------------

    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> handleLoading()

            is RequestResult.Success<*> -> {
                // The result map is keyed by section number; if this section is absent, nothing is
                // bound and the loading state stays.
                val details =
                    (result.data as HashMap<*, *>)[sectionNumber]
                        ?.let { it as FixedPageCompQuestionDetails }

                details?.let { bindDetails(it) }
            }

            is RequestResult.Error -> {
                handleError(result)
            }
        }
    }

    private fun handleError(result: RequestResult.Error<*>) {
        val thr = result.throwable
        // Online means the request failed at the server, so the error state with server details is
        // shown; offline shows the no-network state.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(thr)
        } else {
            onNetworkError(thr)
        }
    }

    private fun handleLoading() {
        showLoading()
    }

    private fun bindDetails(details: FixedPageCompQuestionDetails) {

        // Binds the page at currentIndex as it is when the result arrives, which showNext has
        // already advanced.
        compAdapter.submitList(details.compList!![currentIndex])
        questionsAdapter.submitList(details.questionsList!![currentIndex])

        hideLoading()
        resetScroll()
    }

    // --------------------------------------------------
    // UI State
    // --------------------------------------------------

    private fun showLoading() {
        binding.progressView.visibility = View.VISIBLE
        binding.emptyStateNoNetwork.root.visibility = View.GONE
        binding.emptyStateError.root.visibility = View.GONE
        binding.questionsRecycler.visibility = View.GONE
        binding.fragmentCompRecycler.visibility = View.GONE
        binding.dividerView.visibility = View.GONE
    }

    private fun hideLoading() {
        binding.progressView.visibility = View.GONE
        binding.emptyStateNoNetwork.root.visibility = View.GONE
        binding.emptyStateError.root.visibility = View.GONE
        binding.questionsRecycler.visibility = View.VISIBLE
        binding.fragmentCompRecycler.visibility = View.VISIBLE
        binding.dividerView.visibility = View.VISIBLE
    }

    // --------------------------------------------------
    // Helpers
    // --------------------------------------------------

    private fun applyPanelWidths(widthApp: Int?) {
        // widthApp is a percentage for the passage panel, and the questions panel gets the rest:
        // 30 on a 1080 px screen gives questions 756 px and passage 1080 - 756 - 1 = 323 px. Null
        // or values of 0 or less give 50/50.
        val computedWidthApp = if (widthApp != null && widthApp > 0) 100 - widthApp else 50

        val screenWidth = UiHelper.getScreenWidth(requireContext())
        val width = (computedWidthApp * screenWidth) / 100

        (binding.questionsScroll.layoutParams as ConstraintLayout.LayoutParams).width =
            width
        // Reassigning the mutated params makes the view request a new layout with the new width.
        binding.questionsScroll.layoutParams = binding.questionsScroll.layoutParams

        // Inside its scroll container the questions list wraps its width and fills the height.
        binding.questionsRecycler.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )

        (binding.fragmentCompRecycler.layoutParams as ConstraintLayout.LayoutParams).width =
            screenWidth - width - 1
        binding.fragmentCompRecycler.layoutParams = binding.fragmentCompRecycler.layoutParams
    }

    private fun resetScroll() {
        binding.fragmentCompRecycler.layoutManager?.scrollToPosition(0)
        binding.questionsRecycler.layoutManager?.scrollToPosition(0)
    }

    // --------------------------------------------------
    // Network / Error Handling
    // --------------------------------------------------

    private fun initNetworkContainer() {
        // Both empty states share the same retry action.
        binding.emptyStateNoNetwork.retry.setThrottledClickListener {
            retry()
        }
        binding.emptyStateError.retry.setThrottledClickListener {
            retry()
        }
    }

    private fun retry() {
        // Removing the current page from visitedItems makes showNext treat it as unvisited and
        // request it again.
        visitedItems.remove(currentIndex)
        loadSection()
    }

    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        binding.progressView.visibility = View.GONE
        binding.emptyStateNoNetwork.root.visibility = View.VISIBLE
        binding.emptyStateError.root.visibility = View.GONE
        ViewUtils.setupStateView(binding.emptyStateNoNetwork.stateAnimation)
        ToastUtils.showToast(requireContext(), getString(R.string.network_not_found))
    }

    private fun onServerError(throwable: Throwable) {
        binding.progressView.visibility = View.GONE
        binding.emptyStateNoNetwork.root.visibility = View.GONE
        binding.emptyStateError.root.visibility = View.VISIBLE
        ViewUtils.setupStateView(binding.emptyStateError.stateAnimation)
        val errorMsg = NetworkUtils.getErrorDetails(requireContext(), throwable)
        ToastUtils.showToast(requireContext(), errorMsg)
    }

    // --------------------------------------------------
    // Buttons
    // --------------------------------------------------

    private fun setupButtons() {

        // The message appears before showNext, so on the last page it still shows even though
        // showNext moves nowhere.
        binding.saveAndNextButton.setThrottledClickListener {
            MessageUtils.showSuccessMessage(
                requireContext(), getString(R.string.answers_saved)
            )
            showNext()
        }

        binding.previousIcon.setThrottledClickListener {
            showPrevious()
        }
    }

    // --------------------------------------------------
    // Factory
    // --------------------------------------------------

    companion object Factory {

        private const val SECTION_NUMBER = "section_number"

        /**
         * The section number is stored in the arguments Bundle, which the framework restores when
         * it recreates the fragment.
         */
        fun newInstance(
            sectionNumber: Int,
        ): ComprehensionFragment {
            return ComprehensionFragment().apply {
                arguments = Bundle().apply {
                    putInt(SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }
}
