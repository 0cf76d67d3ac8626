/*
 * Runs a sectioned, timed test inside a ViewPager2 whose pages come from a view model shared at
 * activity scope. After the view is created, init wires the view models, observers and retry
 * buttons, and loadTestData starts a fetch. The fetch result arrives through requestResult, and on
 * success the code builds the pages, restores the saved position and timer, and shows the content.
 * The pages list in the shared view model is indexed the same way as the adapter and
 * binding.viewPager.currentItem, so every section step reads page data by the current item. Timer
 * finish, section advance, submit and summary events from the view models all lead to the
 * section-switching methods, which restart the countdown and move the pager without animation.
 */
package app.asmtest

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.tests.TestPromotionBundle
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.asm.QuestionResponseDetails
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMViewPagerFragmentDetails
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.CountDownTimerViewModel
import com.dornerio.tbapp.test.TestModule
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import com.dornerio.tbapp.libs.DateUtils2
import app.databinding.test.FragmentAsmtestQuestionViewpagerLayoutBinding
import app.utils.ToastUtils
import app.utils.ThemeUtils
import app.utils.ViewUtils
import app.utils.click
import messages.MessageUtils
import app.toast.asLiveData
import attempt.tabs.FragmentTabAdapter
import instructions.InstructionFragment
import instructions.SectionInstructionDialogFragment
import pause.PauseTestConfirmationDialog
import summary.FilterDialog
import skip.TestSkipDialogFragment
import app.test.submission.AsmSubmissionAnimationDialog
import reportquestion.ReportQuestionDialogFragment
import submit.ASMTestSubmitDialogFragment
import languagepicker.ChooseLanguageBottomSheet
import java.util.Date
import java.util.concurrent.TimeUnit
import de.greenrobot.event.EventBus

class AsmTestFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; any use before that throws because it is lateinit.
     */
    lateinit var binding: FragmentAsmtestQuestionViewpagerLayoutBinding

    /**
     * Obtained from the activity's ViewModelProvider in initViewModel, so other fragments of the
     * same activity see the same instance and its pages, dialogs and flags.
     */
    private lateinit var sharedViewModel: ASMTestSharedViewModel

    /**
     * Taken from the shared view model in initViewModel and disposed and restarted on each section
     * change, on stop and on resume.
     */
    private lateinit var countDownTimerViewModel: CountDownTimerViewModel
    private lateinit var adapter: FragmentTabAdapter

    /**
     * Cached copies of shared view model flags, refreshed only by updateSubmitButtonText; they
     * stay false until the first successful load calls it.
     */
    private var isTestTime = false
    private var isSectional = false
    private var isLive = false
    /**
     * Prefix for the timer text, set by updateSubmitButtonText; while it is still empty, the
     * toolbar shows ": " before the time.
     */
    private var timeLabel: String = ""

    companion object {
        /**
         * Builds an instance with no arguments; all test data comes from the activity-scoped view
         * model.
         */
        fun create(): AsmTestFragment {
            return AsmTestFragment()
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
     * For the Boolean streams the handlers ignore the value, so any emission, including false,
     * triggers the action.
     */
    private fun observeViewModels() {
        sharedViewModel.requestResult.observe(viewLifecycleOwner, ::handleRequestResult)

        countDownTimerViewModel.timerText.observe(viewLifecycleOwner, ::updateTimerText)
        countDownTimerViewModel.remainingTimeLive.observe(
            viewLifecycleOwner,
            ::onTimerTick
        )
        countDownTimerViewModel.finishedLive.observe(
            viewLifecycleOwner,
            ::onTimerFinished
        )
        countDownTimerViewModel.progressLive.observe(
            viewLifecycleOwner,
            ::updateProgress
        )

        sharedViewModel.sectionAdvanceLive.observe(
            viewLifecycleOwner,
            ::onSectionAdvance
        )
        sharedViewModel.submitRequestLive.observe(
            viewLifecycleOwner,
            ::onSubmitRequested
        )
        sharedViewModel.summaryRequestLive.observe(
            viewLifecycleOwner,
            ::onSectionSummaryRequested
        )
        sharedViewModel.reportQuestionLive.asLiveData().observe(
            viewLifecycleOwner,
            ::onReportQuestion
        )
        sharedViewModel.syncErrorLive.observe(
            viewLifecycleOwner,
            ::showSyncError
        )
    }

    /**
     * Switches the visible state by result type: Loading hides the content, Success builds the
     * pages and Error chooses the error screen.
     */
    private fun handleRequestResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> handleSuccess()
            is RequestResult.Error -> handleError(result)
        }
    }

    /**
     * The flag value is not read; each emission shows the same toast.
     */
    private fun showSyncError(error: Boolean?) {
        ToastUtils.showToast(
            requireContext(),
            getString(
                R.string.practice_we_have_been_unable_to_sync
            )
        )
    }

    /**
     * With a label such as "L" and a time string "12:30", the toolbar shows "L: 12:30".
     */
    private fun updateTimerText(timeString: String) {
        binding.toolbarLayout.timerTv.text = "$timeLabel: $timeString"
    }

    // timer remaining value.
    private fun onTimerTick(remaining: Long) {
        // Passes every tick into the shared view model, so its remaining-time value follows the
        // countdown.
        sharedViewModel.updateRemainingTime(remaining)
    }

    private fun onTimerFinished(finished: Boolean?) {
        // Runs whenever finishedLive emits, whatever the value, so the end of a countdown moves
        // the test on.
        moveToNextSectionOrSubmit()
    }

    private fun updateProgress(progress: Int) {
        binding.toolbarLayout.progressPb.progress = progress
    }

    private fun onSectionAdvance(advance: Boolean?) {
        advanceToNextSection()
    }

    private fun onSubmitRequested(submit: Boolean?) {
        finishTest()
    }

    private fun onSectionSummaryRequested(request: Boolean?) {
        showSectionSummary()
    }

    private fun onReportQuestion(questionId: String) {
        showReportQuestionDialog(questionId)
    }

    /**
     * Moves to the next section or submits test if finished.
     */
    private fun moveToNextSectionOrSubmit() {
        // An open submit dialog is dismissed first, so it does not stay over the next section or
        // the final animation.
        sharedViewModel.submitDialog?.dismiss()
        sharedViewModel.clearSectionState()
        // A section submit request is sent only when all three hold: the current page is a
        // question page, the test is not in test-time mode and the page is not the last one. On
        // the last page the final submission path below is used instead.
        if (!sharedViewModel.pages[binding.viewPager.currentItem].isInstructionFragment && !isTestTime && binding.viewPager.currentItem != sharedViewModel.pages.size - 1) {
            sharedViewModel.submitSection(
                sharedViewModel.buildSubmitRequest(
                    sharedViewModel.pages[binding.viewPager.currentItem].sectionNumber,
                    "sectionalSubmit"
                )
            )
        }
        // Test finished
        if (binding.viewPager.currentItem == sharedViewModel.pages.size - 1) {
            sharedViewModel.testFinished = true
            AsmSubmissionAnimationDialog.newInstance(sharedViewModel.pages[binding.viewPager.currentItem].sectionNumber)
                .show(childFragmentManager, "ASMTestSubmissionAnimationDialogFragment")
        } else {
            // Section summary if needed
            if (!isTestTime && !sharedViewModel.pages[binding.viewPager.currentItem].isInstructionFragment && sharedViewModel.sectionsSummaryDialog == null) {
                showSectionSummaryDialog()
                return
            }
            // Move to next section and reset timers
            countDownTimerViewModel.dispose()
            countDownTimerViewModel.startCountDown(
                sharedViewModel.pages[binding.viewPager.currentItem + 1].sectionTime,
                sharedViewModel.pages[binding.viewPager.currentItem + 1].sectionTime,
                TimeUnit.SECONDS
            )
            sharedViewModel.repository.elapsedTime =
                sharedViewModel.pages[binding.viewPager.currentItem + 1].sectionTime.toInt()
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, false)
            sharedViewModel.pendingDialog = null
        }
    }

    /**
     * Hides all loading and error UI and shows content.
     */
    private fun hideLoading() {
        // The exact inverse of showLoading: it hides the spinner and both error screens and shows
        // the tabs, pager and content.
        binding.loadingIndicator.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
        binding.tabLayout.visibility = View.VISIBLE
        binding.viewPager.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * Uses Int.MAX_VALUE as the section number, the same value computeSectionNumber uses for a
     * finished test. The countdown is not disposed here, unlike showSectionSummary.
     */
    private fun showSectionsSummary() {
        sharedViewModel.pendingDialog =
            FilterDialog.newInstance(Int.MAX_VALUE)
        sharedViewModel.sectionsSummaryDialog?.show(
            childFragmentManager,
            "ASMTestSectionsSummaryDialogFragment"
        )

    }

    // Int.MAX_VALUE once the test is finished, else the current page's section.
    private fun computeSectionNumber(): Int {
        return if (sharedViewModel.isTestFinished) {
            Int.MAX_VALUE
        } else {
            sharedViewModel.pages[binding.viewPager.currentItem].sectionNumber
        }
    }

    /**
     * View models must be assigned before observeViewModels reads them. onViewCreated calls this
     * before loadTestData, so the first result is already observed.
     */
    private fun init() {
        initViewModel()
        observeViewModels()
        initNetworkContainer()
    }

    /**
     * Setup retry click listeners.
     */
    private fun initNetworkContainer() {
        // Both the no-network and the server-error screens refetch through the same path as the
        // first load.
        binding.noNetworkState.retry.click {
            retry()
        }
        binding.errorState.retry.click {
            retry()
        }
    }

    private fun initViewModel() {
        // Scoped to the activity, so the instance lives across recreations of this fragment.
        sharedViewModel =
            ViewModelProvider(requireActivity())[ASMTestSharedViewModel::class.java]
        // The timer view model comes from the shared view model and is keyed to the activity.
        countDownTimerViewModel = sharedViewModel.countDownTimerFor(requireActivity())
        sharedViewModel.sectionTimeShared = true
    }

    /**
     * The countdown is stopped before the summary opens, so no time runs while it is shown. The
     * section number follows computeSectionNumber: Int.MAX_VALUE once the test is finished, else
     * the current page's section.
     */
    private fun showSectionSummary() {
        countDownTimerViewModel.dispose()

        sharedViewModel.pendingDialog =
            FilterDialog.newInstance(computeSectionNumber())
        sharedViewModel.sectionsSummaryDialog?.show(
            childFragmentManager,
            "ASMTestSectionsSummaryDialogFragment"
        )

    }

    /**
     * Advances to the next section or finishes test if completed.
     */
    private fun advanceToNextSection() {
        // Once the test is finished, advancing ends the test instead of moving the pager.
        if (sharedViewModel.isTestFinished) {
            finishTest()
        } else {
            sharedViewModel.clearSectionState()
            countDownTimerViewModel.dispose()
            // Expects currentItem + 1 to be a valid page index. It starts the next page's timer
            // with its own sectionTime and sectionTotalTime, whereas moveToNextSectionOrSubmit
            // passes sectionTime for both.
            countDownTimerViewModel.startCountDown(
                sharedViewModel.pages[binding.viewPager.currentItem + 1].sectionTime,
                sharedViewModel.pages[binding.viewPager.currentItem + 1].sectionTotalTime,
                TimeUnit.SECONDS
            )
            sharedViewModel.sectionTimeShared = true
            sharedViewModel.repository.elapsedTime =
                sharedViewModel.pages[binding.viewPager.currentItem + 1].sectionTime.toInt()
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, false)
        }
    }

    /**
     * The content type sent with the report is "live-quiz" for live tests and "quiz" otherwise,
     * along with the test id and the selected language.
     */
    private fun showReportQuestionDialog(questionId: String) {
        ReportQuestionDialogFragment.newInstance(
            questionId,
            sharedViewModel.testId,
            if (sharedViewModel.isLiveTest) "live-quiz" else "quiz", sharedViewModel.selectedLanguage
        ).show(childFragmentManager, "ReportQuestionDialogFragment")
    }

    /**
     * Leaves the test, opening the analysis screen for non-live tests.
     */
    private fun finishTest() {
        // A live test hands over to the test channel with an end time of now plus duration
        // seconds; a duration of 3600 gives an end one hour from now. Any other test opens the
        // analysis screen. In both cases the hosting activity is finished.
        if (sharedViewModel.isLiveTest) {
            val endTime =
                DateUtils2.addTime(
                    Date(),
                    sharedViewModel.duration,
                    TimeUnit.SECONDS
                )
            val testPromotionBundle =
                TestPromotionBundle(
                    sharedViewModel.testId, -1, false, endTime, "TEST", "",
                    sharedViewModel.testTitle, true, false, "", false, true
                )
            TestModule.initTestChannel(Pair(requireContext(), testPromotionBundle))
        } else TestAnalysis2Activity.start(requireContext(), sharedViewModel.testId)
        activity?.finish()
    }

    /**
     * Handles successful test data load.
     */
    private fun handleSuccess() {
        // updateSubmitButtonText runs first because it sets isTestTime, which setupSectionTabs
        // reads for the offscreen limit and tab clickability. restoreTimerState needs the pages
        // that setupSectionTabs builds.
        updateSubmitButtonText()
        setupSectionTabs()
        restoreTimerState()
        hideLoading()
        val remT = sharedViewModel.testState?.data?.remT
        // A negative remT, for example -5, means the saved time has run out. The timer is stopped,
        // the submission animation is shown and the test is marked finished. A null remT skips
        // this step.
        if (remT != null && remT.toInt() < 0) {
            countDownTimerViewModel.dispose()
            AsmSubmissionAnimationDialog.newInstance(computeSectionNumber())
                .show(childFragmentManager, "ASMTestSubmissionAnimationDialogFragment")
            sharedViewModel.testFinished = true
        }
    }

    /**
     * Handles network error UI.
     */
    private fun onNetworkError(throwable: Throwable) {
        // Only the error views are switched here; the tabs, pager and content stay as showLoading
        // left them.
        throwable.printStackTrace()
        binding.loadingIndicator.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE
        ViewUtils.animateIn(binding.noNetworkState.illustration)
        MessageUtils.showMessage(requireContext(), getString(R.string.network_not_found))
    }

    /**
     * Handles server error UI.
     */
    private fun onServerError(throwable: Throwable) {
        binding.loadingIndicator.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.VISIBLE
        ViewUtils.animateIn(binding.errorState.illustration)
        // The message text comes from NetworkUtils based on the throwable.
        val errorMessage =
            NetworkUtils.getErrorDetails(
                requireContext(),
                throwable
            )
        MessageUtils.showMessage(requireContext(), errorMessage)
    }

    private fun handleError(error: RequestResult.Error<*>) {
        val throwable: Throwable = error.throwable
        // Connectivity decides the screen: online means the server failed, offline means the
        // no-network view.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    /**
     * Updates language button visibility based on language list.
     */
    private fun updateLanguageButtonVisibility() {
        // The language icon is shown whenever the list has at least one entry. setupSectionTabs
        // uses a stricter rule that needs more than one entry.
        binding.toolbarLayout.langIv.visibility =
            if (sharedViewModel.languageList.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun showSectionSummaryDialog() {
        // Runs the same steps as showSectionSummary: it stops the countdown, then builds and shows
        // the summary for computeSectionNumber.
        countDownTimerViewModel.dispose()

        sharedViewModel.pendingDialog =
            FilterDialog.newInstance(computeSectionNumber())
        sharedViewModel.sectionsSummaryDialog?.show(
            childFragmentManager,
            "ASMTestSectionsSummaryDialogFragment"
        )
    }

    private fun retry() {
        // Refetches with the same arguments as the first load.
        loadTestData()
    }

    /**
     * Shows the loading indicator and hides content and error UI.
     */
    private fun showLoading() {
        binding.loadingIndicator.visibility = View.VISIBLE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
    }

    /**
     * Sets up toolbar button listeners.
     */
    private fun setupToolbarListeners() {
        binding.toolbarLayout.sectionInfoIv.click {
            // Shows the instruction text stored on the page currently in the pager.
            SectionInstructionDialogFragment.newInstance(sharedViewModel.pages[binding.viewPager.currentItem].instruction)
                .show(
                    childFragmentManager,
                    "SectionInstructionDialogFragment"
                )
        }
        binding.toolbarLayout.langIv.click {
            // The bundle passes the available languages and the current choice, and sets
            // HideNavigation to true. The chosen language comes back through onEventMainThread.
            val bundle = Bundle().apply {
                putStringArrayList(
                    "LanguageInfo",
                    sharedViewModel.languageList
                )
                putString(
                    "SelectedLanguage",
                    sharedViewModel.selectedLanguage
                )
                putBoolean("HideNavigation", true)
            }
            ChooseLanguageBottomSheet.newInstance(bundle)
                .show(childFragmentManager, "ChooseLanguageBottomSheetFragment")
        }
        binding.toolbarLayout.navIv.click {
            // Refreshes the section index before opening the drawer at the end edge, so the drawer
            // shows the current section.
            sharedViewModel.sectionIndexLive.value = computeSectionNumber()
            binding.drawerLayout.openDrawer(GravityCompat.END)
        }
        binding.toolbarLayout.submitSectionTv.click {
            // With neither test-time nor sectional mode, the button only shows a toast. In
            // test-time mode it always opens the submit dialog. In sectional mode it depends on
            // the page type: an instruction page may open the skip dialog, and a question page
            // opens the submit dialog.
            if (isTestTime || isSectional) {
                if (isTestTime) {
                    // Arguments: the current section, the last page's section and whether this is
                    // the last page. With 4 pages and currentItem 3, 3 + 1 == 4 makes the last
                    // flag true.
                    sharedViewModel.submitDialog = ASMTestSubmitDialogFragment.create(
                        computeSectionNumber(),
                        sharedViewModel.pages[sharedViewModel.pages.size - 1].sectionNumber,
                        binding.viewPager.currentItem + 1 == sharedViewModel.pages.size
                    )
                    sharedViewModel.submitDialog?.show(
                        childFragmentManager,
                        "ASMTestSubmitDialogFragment"
                    )
                } else if (sharedViewModel.pages[binding.viewPager.currentItem].isInstructionFragment) {
                    // The skip dialog is offered only once: the flag is cleared right after it is
                    // shown, so a later tap on an instruction page advances directly.
                    if (sharedViewModel.isSkipAllowed) {
                        TestSkipDialogFragment.create(computeSectionNumber(), true)
                            .show(
                                childFragmentManager,
                                "TestSkipDialogFragment"
                            )
                        sharedViewModel.isSkipAllowed = false
                    } else advanceToNextSection()
                } else {
                    sharedViewModel.submitDialog = ASMTestSubmitDialogFragment.create(
                        computeSectionNumber(),
                        sharedViewModel.pages[sharedViewModel.pages.size - 1].sectionNumber,
                        binding.viewPager.currentItem + 1 == sharedViewModel.pages.size
                    )
                    sharedViewModel.submitDialog?.show(
                        childFragmentManager,
                        "ASMTestSubmitDialogFragment"
                    )
                }
            } else {
                ToastUtils.showToast(
                    requireContext(),
                    getString(R.string.please_wait_or_submit_section)
                )
            }
        }
        // Pause is wired only for tests that are not live. Both the pause icon and the progress
        // bar open the same confirmation for the current section.
        if (!sharedViewModel.isLiveTest) {
            binding.toolbarLayout.pauseIv.click {
                PauseTestConfirmationDialog.create(computeSectionNumber())
                    .show(
                        childFragmentManager,
                        "ASMPauseTestConfirmationDialogFragment"
                    )
            }
            binding.toolbarLayout.progressPb.click {
                PauseTestConfirmationDialog.create(computeSectionNumber())
                    .show(
                        childFragmentManager,
                        "ASMPauseTestConfirmationDialogFragment"
                    )
            }
        }
    }

    /**
     * Restores the test position and timer from the saved test state.
     */
    private fun restoreTimerState() {
        // There are three cases. A null isActive shows the whole-test summary. false marks the
        // test finished and shows that summary. true jumps to the page holding the saved current
        // question and restarts the timer.
        if (sharedViewModel.testState?.data?.isActive != null) if (sharedViewModel.testState?.data?.isActive!!) {
            val currentQuestionId: String =
                sharedViewModel.testState?.data?.currentQuestion ?: ""
            val index = sharedViewModel.indexOfQuestion(currentQuestionId)

            // The page index comes from indexOfQuestion in the shared view model, and the same
            // index selects the page whose section times are used below.
            binding.viewPager.setCurrentItem(index, false)
            countDownTimerViewModel.dispose()

            // Test-time mode resumes from the repository's remaining time and full duration.
            // Otherwise the current page's own section times are used, and elapsedTime is reset to
            // that page's sectionTime.
            if (isTestTime) {
                countDownTimerViewModel.startCountDown(
                    sharedViewModel.repository.remainingTime,
                    sharedViewModel.repository.duration,
                    TimeUnit.SECONDS
                )
            } else {
                countDownTimerViewModel.startCountDown(
                    sharedViewModel.pages[index].sectionTime,
                    sharedViewModel.pages[index].sectionTotalTime,
                    TimeUnit.SECONDS
                )
                sharedViewModel.repository.elapsedTime =
                    sharedViewModel.pages[index].sectionTime.toInt()
            }
            sharedViewModel.sectionTimeShared = true
        } else {
            sharedViewModel.testFinished = true
            showSectionsSummary()
        }
        else showSectionsSummary()
    }

    /**
     * Sets up the drawer listener that updates the section index when opened.
     */
    private fun setupDrawer() {
        // The index is set once now and again each time the drawer finishes opening.
        sharedViewModel.sectionIndexLive.value = computeSectionNumber()
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                sharedViewModel.sectionIndexLive.value =
                    computeSectionNumber()
            }

            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    /**
     * Requests the test data.
     */
    private fun loadTestData() {
        // The fetch result comes back through sharedViewModel.requestResult and then
        // handleRequestResult.
        sharedViewModel.fetchTestData(1, 0, 5)
    }

    /**
     * Sets up section tabs and fragments.
     */
    private fun setupSectionTabs() {
        // The language icon is shown only when more than one language exists.
        if (!sharedViewModel.languageList.isNullOrEmpty() && sharedViewModel.languageList.size > 1) binding.toolbarLayout.langIv.visibility =
            View.VISIBLE
        adapter = FragmentTabAdapter(childFragmentManager, lifecycle)
        // Each section can add up to two pages: an instruction page when it has instructions, then
        // a question page when it has a title. The pages entry and the adapter fragment are added
        // together, so their positions match. For example, section 1 with both parts and section 2
        // with a title only give pages [instructions 1, questions 1, questions 2].
        for (entry in sharedViewModel.sectionDetailsMap.entries) {
            if (entry.value.instructions.isNotEmpty()) {
                binding.toolbarLayout.sectionInfoIv.visibility = View.VISIBLE
                sharedViewModel.pages.add(
                    ASMViewPagerFragmentDetails().apply {
                        isInstructionFragment = true
                        instruction = entry.value.instructions
                        sectionNumber = entry.key
                        sectionTime = entry.value.instructionsTime
                        // An instruction page uses instructionsTime as both its current and its
                        // total time.
                        sectionTotalTime = sectionTime
                    }
                )

                // The instruction fragment receives its own index in pages, while question
                // fragments receive the section key.
                adapter.addFragment(
                    InstructionFragment.newInstance(
                        sharedViewModel.pages.size - 1
                    )
                )
            }
            if (entry.value.title.isNotEmpty()) {
                sharedViewModel.pages.add(
                    ASMViewPagerFragmentDetails().apply {
                        instruction = entry.value.instructions
                        sectionNumber = entry.key
                        tabTitle = entry.value.title
                        sectionTime = entry.value.sectionTime
                        sectionTotalTime = sectionTime
                    }
                )
                // Sections flagged with containsCompSize get a ComprehensionFragment; all others
                // get a SectionPageFragment.
                if (entry.value.containsCompSize) adapter.addFragment(
                    ComprehensionFragment.newInstance(
                        entry.key
                    )
                )
                else adapter.addFragment(SectionPageFragment.newInstance(entry.key))

            }
        }
        binding.viewPager.adapter = adapter
        // Swiping is disabled, so pages change only through setCurrentItem calls and tab taps.
        binding.viewPager.isUserInputEnabled = false
        // In test-time mode every other page stays alive (5 pages give a limit of 4, and never
        // less than 1); in other modes only neighbours are kept.
        binding.viewPager.offscreenPageLimit =
            if (isTestTime) (sharedViewModel.pages.size - 1).coerceAtLeast(1) else 1
        // The submit label is refreshed on every page change because the last page uses the
        // submit-test text.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateSubmitButtonText()
            }
        })
        updateSubmitButtonText()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting a tab moves the pager. An instruction tab gets the themed info icon and a
            // language icon based on the list, while a question tab hides the language icon.
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.setCurrentItem(tab.position, false)
                if (sharedViewModel.pages[tab.position].isInstructionFragment) {
                    tab.setIcon(ThemeUtils.getThemeAttr(requireContext(), R.attr.ic_info_20dp))
                    updateLanguageButtonVisibility()
                } else hideLanguageButton()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Leaving an instruction tab greys its icon again. Outside test-time mode, the
                // instruction is also recorded as seen.
                if (sharedViewModel.pages[tab.position].isInstructionFragment) {
                    tab.setIcon(R.drawable.ic_grey_info_20dp)
                    if (!sharedViewModel.isTestTimeActive) {
                        sharedViewModel.markInstructionSeen()
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            if (sharedViewModel.pages[position].tabTitle.isEmpty()) {
                tab.setIcon(R.drawable.ic_grey_info_20dp)
                tab.view.isClickable = isTestTime
            } else {
                tab.text = sharedViewModel.pages[position].tabTitle
                tab.view.isClickable = isTestTime
            }
        }.attach()


        // Reads the last page, so it requires at least one page; currentSection becomes the
        // section number of that page.
        sharedViewModel.currentSection = sharedViewModel.pages[sharedViewModel.pages.size - 1].sectionNumber
        setupDrawer()
        setupToolbarListeners()
    }

    /**
     * Updates submit button text based on test/section state.
     */
    private fun updateSubmitButtonText() {
        // The cached flags are refreshed here before they choose the label and button text.
        // Test-time mode without sectional mode gives the test-time label and submit-test text;
        // every other combination, including both flags set, gives the sectional label and text.
        isTestTime = sharedViewModel.isTestTimeActive
        isSectional = sharedViewModel.isSectionalMode
        isLive = sharedViewModel.isLiveTest
        if (isTestTime && !isSectional) {
            timeLabel = getString(R.string.test_time)
            binding.toolbarLayout.submitSectionTv.text = getString(R.string.action_submit_test)
        } else if (!isTestTime && isSectional) {
            timeLabel = getString(R.string.sectional_time)
            binding.toolbarLayout.submitSectionTv.text = getString(R.string.action_sectional_submit)

        } else {
            timeLabel = getString(R.string.sectional_time)
            binding.toolbarLayout.submitSectionTv.text = getString(R.string.action_sectional_submit)
        }
        // On the last page the button always reads submit test, and the label follows isTestTime.
        if (binding.viewPager.currentItem == sharedViewModel.pages.size - 1) {
            timeLabel = if (isTestTime) getString(R.string.test_time) else getString(R.string.sectional_time)
            binding.toolbarLayout.submitSectionTv.text = getString(R.string.action_submit_test)
        }
        // The pause icon appears only for tests that are not live; the progress bar is always
        // shown.
        if (!isLive) binding.toolbarLayout.pauseIv.visibility = View.VISIBLE
        binding.toolbarLayout.progressPb.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root.
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.test.R.layout.fragment_asmtest_question_viewpager_layout, container, false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration done in onStart.
        EventBus.getDefault().unregister(this)
        // Clears dialog references held by the activity-scoped view model, which outlives this
        // fragment.
        sharedViewModel.submitDialog = null
        sharedViewModel.pendingDialog = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        // Loading starts only after init has attached the observers.
        loadTestData()
    }

    /**
     * EventBus calls this on the main thread for every posted kotlin.Pair<String, String>. The
     * first element is the chosen language (the second names the screen that asked); it is both
     * kept in memory and saved.
     */
    fun onEventMainThread(data: kotlin.Pair<String, String>) {
        sharedViewModel.selectedLanguage = data.first
        sharedViewModel.saveLanguage(data.first)
    }

    override fun onResume() {
        super.onResume()
        // Skipped once the test is finished. Otherwise the countdown restarts from one second less
        // than timerDuration, so 300 gives 299, with the stored interval.
        if (!sharedViewModel.isTestFinished) countDownTimerViewModel.resetTimer(
            countDownTimerViewModel.timerDuration - 1,
            countDownTimerViewModel.timerInterval,
            TimeUnit.SECONDS
        )
    }

    override fun onStart() {
        super.onStart()
        // Guarded because onStart runs on every return to the foreground, while unregistering
        // happens only in onDestroy, and registering the same subscriber twice fails.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Stores the last remaining value, together with the current page's total time, through
        // setTimerValues before the countdown is stopped. Nothing is stored if no tick has arrived
        // yet.
        countDownTimerViewModel.remainingTimeLive.value?.let {
            countDownTimerViewModel.setTimerValues(
                it,
                sharedViewModel.pages[binding.viewPager.currentItem].sectionTotalTime,
                TimeUnit.SECONDS
            )
        }
        countDownTimerViewModel.dispose()
        super.onStop()
    }

    private fun hideLanguageButton() {
        binding.toolbarLayout.langIv.visibility = View.GONE
    }

    /**
     * The skip button of the sections summary: the summary closes and the break is skipped, so the
     * next section starts at once (after the last section the test is finished).
     */
    fun onSkipClick() {
        // Does nothing to the dialog when sectionsSummaryDialog is null, but the next section is
        // still started.
        sharedViewModel.sectionsSummaryDialog?.dismiss()
        advanceToNextSection()
    }

    /**
     * An option picked (or, with an empty markedOption, withdrawn) on a comprehension page: the
     * answer is applied to the section's questions and synced to the server.
     */
    fun onOptionSelected(
        markedOption: String,
        questionId: String,
        currentQuestion: String,
        isMarked: Boolean,
        sectionNumber: Int
    ) {
        // The sync body carries a single response keyed by questionId, tagged with the selected
        // language and the section.
        val body = QuestionResponseBody()
        body.task = "sync"
        body.currentQuestion = currentQuestion
        body.responses[questionId] = QuestionResponseDetails().apply {
            this.markedOption = markedOption
            isBookmarked = isMarked
            lang = sharedViewModel.selectedLanguage
            this.sectionNumber = sectionNumber
        }
        // The local list is updated only when the section has an entry in sectionQuestions; the
        // store sync below runs either way.
        sharedViewModel.sectionQuestions()[sectionNumber]?.let {
            sharedViewModel.repository.syncResponsesToList(it, body, questionId, sectionNumber)
        }
        sharedViewModel.syncAnswerWithStore(body)
    }

}
