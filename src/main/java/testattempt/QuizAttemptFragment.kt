/*
 * Runs one test attempt on screen. It asks the activity-scoped shared view model for the question
 * ids and, on success, builds the toolbar, the section tabs and a ViewPager2 of question pages,
 * then starts or restores the countdown. A page-change listener and a tab-select listener keep the
 * selected tab, the visited and time-spent bookkeeping, and the Save button's action in step with
 * the pager. Their behaviour splits on two view model flags, sectional submit and shared time. The
 * fields currentQuestionIndex, pendingSectionSwitch, shouldSaveOnSwitch, skipTabChange and
 * wasMarkedOnMove carry hand-offs between these listeners, the navigation helpers and the LiveData
 * observers that react to timer end, drawer navigation, sectional submit and resume state.
 */
package testattempt

import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.ValueState
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.question.html.MaxAttemptableQuestionsDialogFragment
import app.question.html.NoInternetAvailableDialogFragment
import app.question.html.TestAttemptSharedViewModel
import com.google.android.material.tabs.TabLayout
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseEntityEvent
import com.dornerio.tbapp.analytics.analytics_events.PracticeEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base_question.CalculatorPanel
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.tests.TestPromotionBundle
import com.dornerio.tbapp.models.tests.attempt.StateData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.test.CountDownTimerViewModel
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.TestModule
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import confirmation.TestAttemptDetailsConfirmationFragment
import app.databinding.test.FragmentTestAttemptVpBinding
import de.greenrobot.event.EventBus
import instruction.TestInstructionDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import languagepicker.ChooseLanguageBottomSheet
import livedata.toSingleEvent
import pause.PauseTestFragment
import question.QuestionFragment
import submission.TestSubmissionAnimationDialogFragment
import toast.ToastHelper
import app.utils.ThemeUtils
import app.utils.ToastUtils
import app.utils.ViewUtils
import app.utils.setDebouncedClickListener
import zoomcontent.ZoomTestContentDialogFragment
import java.util.concurrent.TimeUnit
import com.dornerio.tbapp.resource_module.R as ResourceR

/** The test screen opens the attempt under this name. */
typealias TestAttemptFragment = QuizAttemptFragment

/** The section actions and tooltips reach the attempt screen under this name. */
typealias TestTypeTestAttemptViewPagerFragment = QuizAttemptFragment

/**
 * Each page of the pager holds one QuestionFragment. A pager position is always an index into
 * pageQuestionIds, and a tab index is always the section number minus one.
 */
class QuizAttemptFragment : BaseFragment() {

    /**
     * This is public and lateinit, so onBackPressed checks isInitialized before touching it.
     */
    lateinit var binding: FragmentTestAttemptVpBinding
    private lateinit var viewModel: TestAttemptSharedViewModel
    private lateinit var timerViewModel: CountDownTimerViewModel
    /**
     * Holds the total length of the running section's countdown, in seconds. It is passed to the
     * timer as the full span for the progress bar. restoreTimer, handleSectionalSubmit and the
     * resume-state observer set it, and onStop saves it back into the timer view model.
     */
    private var durationSeconds: Long = 0L
    private lateinit var questionPagerAdapter: FragmentStateAdapter
    /**
     * Only toggleBlinkView uses this, to cancel its pending hide when the view is hidden early.
     */
    private var timerJob: Job? = null
    /**
     * Holds the full ordered list of question ids from the fetch result. The pager never reads it
     * directly.
     */
    private var questionIds: MutableList<String> = arrayListOf()
    var isSubmission: Boolean = false
    /**
     * Holds the pager's pages. It is either questionIds itself, when time is shared without
     * sectional submit, or a subList view over one section's range of questionIds.
     */
    private var pageQuestionIds: MutableList<String> = arrayListOf()
    /**
     * This is cleared by onPageScrolled when the pager sits on the last page of a section that is
     * not the last one and time is not shared. The next scroll callback under the same conditions
     * then presses Save & Next.
     */
    private var canAutoAdvance: Boolean = true
    /**
     * The drawer's question navigation sets this just before calling navigateToQuestion. While it
     * is true, onTabSelected ignores tab changes, and navigateToQuestion runs handleSectionChange
     * itself before clearing the flag.
     */
    private var pendingSectionSwitch: Boolean = false
    /**
     * Holds the page whose time spent and state get saved when the pager leaves it. It stays -1
     * until the first page has been recorded, and every save path checks for that value.
     */
    private var currentQuestionIndex: Int = -1
    /**
     * onPageSelected clears this after saving the page it leaves. navigateToQuestion then skips
     * its own save of the same page and sets the flag back.
     */
    private var shouldSaveOnSwitch: Boolean = true
    /**
     * handleSectionalSubmit sets this before rebuilding the pager. The next handleSectionChange in
     * a sectional mode consumes it instead of showing the confirmation or the toast.
     */
    private var skipTabChange = false
    /**
     * The shared-time branch of handleSectionChange sets this after doing the visited and time
     * bookkeeping itself. The next onPageSelected then skips that bookkeeping once and clears the
     * flag.
     */
    private var wasMarkedOnMove: Boolean = false

    /**
     * The order matters. The view models must exist before the observers are attached, because
     * observeViewModel reads both lateinit fields.
     */
    private fun init() {
        sendTestAnalytics()
        initViewModel()
        observeViewModel()
        initNetworkContainer()
    }

    private fun initViewModel() {
        // The view model is scoped to the activity, so the question pages and dialogs opened from
        // here share the same attempt state.
        viewModel = ViewModelProvider(requireActivity()).get(TestAttemptSharedViewModel::class.java)
        timerViewModel = viewModel.getCountDownTimerViewModelFor(requireActivity())
    }

    private fun initNetworkContainer() {
        // Both retry buttons re-run the fetch. The outcome comes back through resultLiveData to
        // dispatchRequestResult.
        binding.noNetworkState.retry.setDebouncedClickListener {
            retry()
        }
        binding.errorState.retry.setDebouncedClickListener {
            retry()
        }
    }

    private fun requestTestState() {
        viewModel.fetchQuestionsData()
    }

    private fun retry() {
        requestTestState()
    }

    /**
     * A single callback is registered on the pager. onPageScrolled handles the automatic advance
     * at a section's end, and onPageSelected handles tab sync, the Save button's action and
     * time-spent saving.
     */
    private fun setupPageListener() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // The positions reported while scrolling are checked against the page list before
                // they are used as an index.
                if (position >= pageQuestionIds.size) {
                    return
                }
                val isSectionalSubmit = viewModel.isSectionalSubmitEnabled
                val isTI = viewModel.isTimeShared

                // The page counts as the last section when its section number equals the number of
                // sections. For example, with 3 sections a question in section 3 gives true.
                // Missing details give false.
                val isLastSection = if (position < pageQuestionIds.size) {
                    viewModel.getQuestionDetails(pageQuestionIds[position])?.let {
                        it.sectionNumber == viewModel.testDetails.sectionDetailsHashMap.size
                    } ?: false
                } else true

                // val2 reduces to "time is not shared", whatever the sectional flag. The automatic
                // press fires only on a second scroll callback at the last page, because
                // canAutoAdvance was cleared by the first.
                if (!canAutoAdvance) {
                    val val1 = binding.viewPager.adapter?.itemCount == (position + 1)
                    val val2 = (isSectionalSubmit && !isTI) || (!isSectionalSubmit && !isTI)

                    if (val1 && val2 && !isLastSection) {
                        binding.saveNextMb.performClick()
                    }
                }

                try {
                    val val1 = binding.viewPager.adapter?.itemCount == (position + 1)
                    val val2 = (isSectionalSubmit && !isTI) || (!isSectionalSubmit && !isTI)
                    // Worked example: 10 pages, position 9, section 1 of 3, time not shared. val1
                    // and val2 are true and isLastSection is false, so canAutoAdvance becomes
                    // false and the next callback clicks Save & Next.
                    canAutoAdvance = !val1 || !val2 || isLastSection
                } catch (e: Exception) {
                    // keep the previous value
                }
            }

            override fun onPageSelected(position: Int) {

                // Positions outside the current page list are ignored, since every step below
                // indexes pageQuestionIds.
                if (position < 0 || position >= pageQuestionIds.size) return

                // This pushes the page's marked flag so that the markedStateLiveData observer
                // restyles the Mark button.
                viewModel.markedStateLiveData.value =
                    viewModel.getQuestionDetails(pageQuestionIds[position])?.isMarkedForReview

                // When details are missing, the `!!` throws and the id falls back to an empty
                // value. The check below treats that as no question.
                val questionId = try {
                    viewModel.getQuestionDetails(pageQuestionIds[position])?.questionId!!
                } catch (e: Exception) {
                    ""
                }

                // Without question details, the rest of this callback is skipped, including the
                // Save button rewiring.
                val sectionNo = viewModel.getQuestionDetails(pageQuestionIds[position])?.sectionNumber ?: return
                // Selecting the tab can reach onTabSelected and so handleSectionChange, unless
                // pendingSectionSwitch is set.
                binding.tabLayout.getTabAt(sectionNo - 1)?.select()

                val details = viewModel.getSectionDetails(sectionNo)

                // A shown question is added to its section's unattempted list once. It is never
                // added when it already sits in either list.
                if (questionId != "" && details != null && !details.unattemptedList.contains(questionId) &&
                    !details.attemptedList.contains(questionId)
                ) {
                    details.unattemptedList.add(questionId)
                }

                val isSectionalSubmit = viewModel.isSectionalSubmitEnabled
                val isTI = viewModel.isTimeShared

                val isLastSection = viewModel.getQuestionDetails(pageQuestionIds[position])?.let {
                    it.sectionNumber == viewModel.testDetails.sectionDetailsHashMap.size
                } ?: false
                // The Save button is rewired on every page. The last page of the last section
                // leads to the submit flow through PauseDialogAction. The last page of another
                // section with time not shared leads to the section switch warning. Any other page
                // advances through NextSectionAction.
                if (binding.viewPager.adapter?.itemCount == (position + 1) && isLastSection) {
                    binding.saveNextMb.text = "Save & Submit"
                    binding.saveNextMb.setDebouncedClickListener {
                        PauseDialogAction(this@QuizAttemptFragment).invoke()
                    }
                } else if (binding.viewPager.adapter?.itemCount == (position + 1) &&
                    ((isSectionalSubmit && !isTI) || (!isSectionalSubmit && !isTI))
                ) {
                    binding.saveNextMb.text = "Save & Next"
                    binding.saveNextMb.setDebouncedClickListener {
                        SectionSwitchWarningAction(isSectionalSubmit, this@QuizAttemptFragment).invoke()
                    }
                } else if (binding.viewPager.adapter?.itemCount!! >= position) {
                    binding.saveNextMb.text = "Save & Next"
                    binding.saveNextMb.setDebouncedClickListener {
                        NextSectionAction(this@QuizAttemptFragment).invoke()
                    }
                }

                // The question is flagged as attempted as soon as its page is shown.
                viewModel.getQuestionDetails(pageQuestionIds[position])?.attempted = true

                // When handleSectionChange has just done this bookkeeping, the flag is consumed
                // instead, so the previous page is not saved twice.
                if (!wasMarkedOnMove) {

                    viewModel.getQuestionDetails(pageQuestionIds[position])?.let {
                        binding.tabLayout.getTabAt(it.sectionNumber - 1)?.select()

                        // This marks the pager's current item as visited, rather than the reported
                        // position.
                        viewModel.markQuestionVisited(pageQuestionIds[binding.viewPager.currentItem])

                        // The previous page's time spent and state are saved before the new index
                        // is recorded. For example, moving from page 3 to page 4 saves page 3's
                        // question, and currentQuestionIndex becomes 4.
                        if (currentQuestionIndex != -1 && currentQuestionIndex < pageQuestionIds.size
                        ) {
                            viewModel.updateTimeSpent(pageQuestionIds[currentQuestionIndex])
                            viewModel.syncQuestionState(pageQuestionIds[currentQuestionIndex])
                        }
                        currentQuestionIndex = position
                        // This tells a navigateToQuestion call already in progress that the
                        // previous page has been saved.
                        shouldSaveOnSwitch = false
                        viewModel.onPageSelected(binding.viewPager.currentItem, pageQuestionIds[position])
                    }

                } else {

                    wasMarkedOnMove = false

                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * The tab listener colours the tab titles and sends real tab changes to handleSectionChange.
     */
    private fun setupTabListener() {

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // During drawer navigation, the selection made inside navigateToQuestion is
                // ignored here, because navigateToQuestion handles the section change itself.
                if (!pendingSectionSwitch) {

                    var colorTextTabSelected =
                        Color.parseColor("#1E2022") // fallback colour

                    val customView = tab.customView
                    if (context != null) {
                        // The theme colour is used only while the fragment is attached. Otherwise
                        // the parsed fallback stays.
                        colorTextTabSelected = ThemeUtils.getColorFromAttr(
                            context,
                            ResourceR.attr.color_textTabSelected
                        )
                    }

                    val sectionTitleView = customView?.findViewById<TextView>(R.id.section_title_tv)
                    sectionTitleView?.setTextColor(colorTextTabSelected)

                    handleSectionChange(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

                viewModel.resolveSectionIndex(tab.position + 1)
                var colorTextTabUnSelected =
                    Color.parseColor("#1E2022") // fallback colour

                val customView = tab.customView
                if (context != null) {
                    colorTextTabUnSelected = ThemeUtils.getColorFromAttr(
                        context,
                        ResourceR.attr.color_textTabUnselected
                    )
                }

                val sectionTitleView = customView?.findViewById<TextView>(R.id.section_title_tv)
                sectionTitleView?.setTextColor(colorTextTabUnSelected)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * position is a 0-based tab index. The four branches cover every combination of sectional
     * submit and shared time.
     */
    private fun handleSectionChange(position: Int) {

        val newSectionPosition = position
        if (viewModel.isSectionalSubmitEnabled && viewModel.isTimeShared) {
            // This is consumed once, after a sectional submit has rebuilt the pager for the next
            // section.
            if (skipTabChange) {
                skipTabChange = false
            } else {
                val currentSectionNo =
                    viewModel.getQuestionDetails(pageQuestionIds[binding.viewPager.currentItem])?.sectionNumber ?: 2
                val getcurrentSectionIndex = currentSectionNo - 1

                // Moving forward asks for a sectional submit, and moving backward shows a toast.
                // In every case the current section's tab is reselected, so the strip only moves
                // after a submission. For example, on section 2 (index 1), tapping index 2 opens
                // the confirmation and tapping index 0 shows the toast.
                if (newSectionPosition > getcurrentSectionIndex) {
                    showSectionalSubmitConfirmation()
                } else if (newSectionPosition != getcurrentSectionIndex) {
                    ToastUtils.show(requireContext(), "You cannot switch to previous section in this test.")
                }
                // Reselecting re-enters this method with the current index. Neither branch fires
                // then, and the nested select hits the already selected tab, so the recursion
                // stops.
                binding.tabLayout.getTabAt(getcurrentSectionIndex)?.select()
            }
        } else if (viewModel.isSectionalSubmitEnabled && !viewModel.isTimeShared) {
            if (skipTabChange) {
                skipTabChange = false
            } else {
                // Unlike the branch above, this one checks the current item against the page list
                // before indexing.
                val currentSectionNo = if (binding.viewPager.currentItem < pageQuestionIds.size) {
                    viewModel.getQuestionDetails(pageQuestionIds[binding.viewPager.currentItem])?.sectionNumber ?: 2
                } else 2
                val getcurrentSectionIndex = currentSectionNo - 1

                if (newSectionPosition > getcurrentSectionIndex) {
                    showSectionalSubmitConfirmation()
                } else if (newSectionPosition != getcurrentSectionIndex) {
                    ToastUtils.show(requireContext(), "You cannot switch to previous section in this test.")
                }
                binding.tabLayout.getTabAt(getcurrentSectionIndex)?.select()
            }
        } else if (!viewModel.isSectionalSubmitEnabled && viewModel.isTimeShared) {
            // With shared time and no sectional submit, movement between sections is free. The
            // result of resolveSectionIndex is used as a page index, and null ends the block.
            run {
                val section = viewModel.resolveSectionIndex(position + 1) ?: return@run

                // Drawer navigation has already moved the pager, so it is not moved again here.
                if (!pendingSectionSwitch) {
                    navigateToQuestion(section)
                }

                // This tells the next onPageSelected to skip its bookkeeping once, since this
                // branch does that bookkeeping below.
                wasMarkedOnMove = true

                viewModel.getQuestionDetails(pageQuestionIds[binding.viewPager.currentItem])?.attempted = true
                val details = viewModel.getQuestionDetails(pageQuestionIds[binding.viewPager.currentItem])
                    ?: return@run
                binding.tabLayout.getTabAt(details.sectionNumber - 1)?.select()

                viewModel.markQuestionVisited(pageQuestionIds[binding.viewPager.currentItem])

                // The previous page is saved here only during drawer navigation. Otherwise
                // onPageSelected is left to do it.
                if (currentQuestionIndex != -1 && pendingSectionSwitch) {
                    viewModel.updateTimeSpent(pageQuestionIds[currentQuestionIndex])
                    viewModel.syncQuestionState(pageQuestionIds[currentQuestionIndex])
                }

                currentQuestionIndex = binding.viewPager.currentItem
                viewModel.onPageSelected(
                    binding.viewPager.currentItem,
                    pageQuestionIds[binding.viewPager.currentItem]
                )
            }
        } else if (!viewModel.isSectionalSubmitEnabled && !viewModel.isTimeShared) {

            // With neither flag set, the tab strip snaps back to the current question's section.
            // For example, on section 1, tapping index 1 reselects index 0, and since 0 differs
            // from 1 the toast shows.
            if (binding.viewPager.currentItem < pageQuestionIds.size) {
                viewModel.getQuestionDetails(pageQuestionIds[binding.viewPager.currentItem])?.let {
                    binding.tabLayout.getTabAt(it.sectionNumber - 1)?.select()
                }
            }

            if (binding.tabLayout.selectedTabPosition != position)
                ToastUtils.show(requireContext(), getString(ResourceR.string.test_you_cannot_switch_seections))
        }

        // return@run only leaves the run block, so the drawer is closed after every branch.
        binding.drawerLayout.closeDrawer(GravityCompat.END)
    }

    /**
     * position is a pager index. An index past the page list is ignored.
     */
    private fun navigateToQuestion(position: Int) {

        if (pageQuestionIds.size <= position) return

        val details = viewModel.getQuestionDetails(pageQuestionIds[position])
        val sectionNumber: Int
        // Missing details leave sectionNumber at 0. A pending switch then calls
        // handleSectionChange with -1.
        if (details == null) {
            sectionNumber = 0
        } else {
            sectionNumber = details.sectionNumber
            binding.tabLayout.getTabAt(sectionNumber - 1)?.select()

            // The pager has not moved yet, so this marks the page being left as visited.
            viewModel.markQuestionVisited(pageQuestionIds[binding.viewPager.currentItem])
        }

        // A pager already moving to this page (Save & Next into the next section selects its tab,
        // which comes here) is left to finish: a jump there would be carried one page further.
        if (binding.viewPager.currentItem != position) binding.viewPager.setCurrentItem(position, false)

        // The page being left is saved unless onPageSelected already did it during the move above.
        if (currentQuestionIndex != -1 && shouldSaveOnSwitch && pageQuestionIds.size > currentQuestionIndex) {
            viewModel.updateTimeSpent(pageQuestionIds[currentQuestionIndex])
            viewModel.syncQuestionState(pageQuestionIds[currentQuestionIndex])
        }
        shouldSaveOnSwitch = true
        currentQuestionIndex = position
        viewModel.onPageSelected(binding.viewPager.currentItem, pageQuestionIds[position])
        // The section rules run while the flag is still true, so the shared-time branch does not
        // navigate a second time. The flag is cleared only afterwards.
        if (pendingSectionSwitch) {
            handleSectionChange(sectionNumber - 1)

            pendingSectionSwitch = false
        }
    }

    /**
     * Only a single-section test with optional questions shows the attempted/max counter in the
     * toolbar, for example "4/5". The early return keeps it visible, and every other case hides
     * it.
     */
    private fun setupToolbar() {

        binding.toolbar.testNameTv.text = viewModel.analyticsScreenName
        binding.toolbar.infoIv.visibility = View.GONE
        // A live test hides the pause icon but keeps its space in the layout.
        if (viewModel.isLiveTest()) binding.toolbar.pauseIv.visibility = View.INVISIBLE

        if (viewModel.testDetails.hasSectionWithOptionalQuestions) {
            if (viewModel.testDetails.sectionDetailsHashMap.size == 1) {
                val sectionDetails = viewModel.getSectionDetails(1)
                val taqCountCv = binding.toolbar.taqCountCvToolbar
                taqCountCv.visibility = View.VISIBLE

                if (sectionDetails != null) {
                    binding.toolbar.taqCountTvToolbar.text =
                        "${sectionDetails.attemptedList.size}/${sectionDetails.maxAttemptableCount}"
                }

                // The touch listener receives the section details, which may be null when section
                // 1 is missing.
                taqCountCv.setOnTouchListener(
                    ToolbarSectionTooltipTouchListener(taqCountCv, sectionDetails, this@QuizAttemptFragment)
                )
                return
            }
        }
        binding.toolbar.taqCountCvToolbar.visibility = View.GONE
    }

    /**
     * isForceStart is true when a sectional submit moves on to the next section. Otherwise the
     * pages come from the section the attempt starts in.
     */
    private fun setupSectionPager(isForceStart: Boolean) {
        if (isForceStart) {
            // The page being left is saved before its list is replaced.
            if (currentQuestionIndex != -1 && currentQuestionIndex < pageQuestionIds.size) {
                viewModel.updateTimeSpent(pageQuestionIds[currentQuestionIndex])
                viewModel.syncQuestionState(pageQuestionIds[currentQuestionIndex])
            }
            // Tabs are 0-based and sections 1-based, so the next section is the selected tab plus
            // 2. For example, tab 0 (section 1) gives section 2.
            val sectionDetails =
                viewModel.getSectionDetails(binding.tabLayout.selectedTabPosition + 2)
            try {
                // The end bound is exclusive, hence the +1. For example, first 10 and last 19 give
                // subList(10, 20), which is 10 pages. On bad bounds the exception is swallowed and
                // the old pages stay.
                pageQuestionIds = questionIds.subList(
                    sectionDetails?.firstQuestionIndex ?: 0,
                    (sectionDetails?.lastQuestionIndex ?: 0) + 1
                )
            } catch (e: Exception) {
            }

        } else {
            // Shared time without sectional submit pages through every question at once. Otherwise
            // getQuestionIndex().first is treated as a 0-based section index, as in
            // calculatePageIndexAndSetup.
            if (viewModel.isTimeShared && !viewModel.isSectionalSubmitEnabled) {
                pageQuestionIds = questionIds
            } else {
                val sectionDetails =
                    viewModel.getSectionDetails(viewModel.getQuestionIndex().first + 1)
                pageQuestionIds = questionIds.subList(
                    sectionDetails?.firstQuestionIndex ?: 0,
                    (sectionDetails?.lastQuestionIndex ?: 0) + 1
                )
            }
        }

        // A fresh adapter is built on each call. It reads pageQuestionIds at call time, so the
        // pager shows the list just assigned.
        questionPagerAdapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return QuestionFragment.newInstance(pageQuestionIds[position])
            }

            override fun getItemCount(): Int {
                return pageQuestionIds.size
            }
        }
        binding.viewPager.adapter = questionPagerAdapter
        // One neighbouring page is kept alive on each side of the current one.
        binding.viewPager.offscreenPageLimit = 1
        viewModel.drawerOpenLiveData.value = true
    }

    /**
     * The pager is built before the tabs and the timer, because both read the pages. The listeners
     * are attached last, so adding the tabs and selecting the starting one do not trigger
     * handleSectionChange.
     */
    private fun setupUi() {
        setupToolbar()
        setupSectionPager(false)
        setupSectionTabs()
        showSideNavigationIcon()
        // This runs before the scroll posted by calculatePageIndexAndSetup, so restoreTimer reads
        // the pager's item as it stands before that scroll.
        restoreTimer()
        setupLanguageIcon()
        setupCalculatorIcon()
        setupBottomActions()
        setupTabListener()
        setupPageListener()
        hideLoading()
        initTestSession()
    }

    private fun showSideNavigationIcon() {
        binding.toolbar.sideNavigationIv.visibility = View.VISIBLE
    }

    private fun setupCalculatorIcon() {
        if (viewModel.isCalculatorEnabled())
            binding.toolbar.calculatorIcon.visibility = View.VISIBLE
        else
            binding.toolbar.calculatorIcon.visibility = View.GONE
    }

    /**
     * More than two languages open the picker sheet. Exactly two toggle directly. Fewer than two
     * hide the icon.
     */
    private fun setupLanguageIcon() {
        if (viewModel.availableLanguages.size > 2) {
            binding.toolbar.changeLangIcon.visibility = View.VISIBLE
            binding.toolbar.changeLangIcon.setDebouncedClickListener {
                if (NetworkUtils.isOnline(requireContext())) {
                    val bundle = Bundle()
                    // The picker receives the language list, the current selection and a flag to
                    // keep its navigation visible.
                    bundle.putStringArrayList("LanguageInfo", viewModel.availableLanguages as ArrayList<String>)
                    bundle.putString("SelectedLanguage", viewModel.selectedLanguage)
                    bundle.putBoolean("HideNavigation", false)
                    ChooseLanguageBottomSheet.newInstance(bundle)
                        .show(childFragmentManager, "ChooseLanguageBottomSheetFragment")
                } else {
                    showNoInternetDialog(true)
                }
            }
        } else if (viewModel.availableLanguages.size == 2) {
            binding.toolbar.changeLangIcon.visibility = View.VISIBLE
            binding.toolbar.changeLangIcon.setDebouncedClickListener {
                if (NetworkUtils.isOnline(requireContext())) {
                    // with two languages, switch to whichever one is not selected
                    val size = viewModel.availableLanguages.size
                    // The first entry that differs from the selection is chosen. Setting
                    // refreshLiveData to null signals the reload.
                    for (index in 0 until size) {
                        val language = viewModel.availableLanguages[index]
                        val currentLanguage = viewModel.selectedLanguageLiveData.value ?: "NullLang"
                        if (language != currentLanguage) {
                            viewModel.selectedLanguageLiveData.value = language
                            viewModel.refreshLiveData.value = null
                            return@setDebouncedClickListener
                        }
                    }
                } else {
                    showNoInternetDialog(true)
                }
            }
        } else {
            binding.toolbar.changeLangIcon.visibility = View.GONE
        }
    }

    /**
     * This starts the view model's analytics and tracks the test interface screen. The course
     * event is sent only for premium-course tests.
     */
    private fun initTestSession() {
        viewModel.initAnalytics(context)
        val screenEvent = ScreenEvent("", "TestInterface", false)
        Analytics.trackScreen(screenEvent, context)
        if (viewModel.testDetails.isFromPremiumCourse) {
            sendCourseAnalytics()
        }
    }

    private fun sendCourseAnalytics() {
        // The event value joins its parts with "~". For example, course C1, a demo and test T1
        // give "SELECT_COURSE_ENTITY~C1~test~demo~T1".
        val option = if (viewModel.testDetails.isDemo) "demo" else "notdemo"
        val analyticsBuilder = CustomScreenVisitAttributes()
        analyticsBuilder.setEventName("SelectCourseEntity")
        analyticsBuilder.setEventValue(
            "SELECT_COURSE_ENTITY~"
                    + viewModel.testDetails.courseId
                    + "~test~"
                    + option
                    + "~"
                    + viewModel.testDetails.testId
        )
        Analytics.trackEvent(CourseEntityEvent(analyticsBuilder), context)
    }

    /**
     * This is sent first in init, before the view models exist.
     */
    private fun sendTestAnalytics() {
        Analytics.trackEvent(PracticeEvent(createScreenAnalyticsEvent()), context)
    }

    private fun createScreenAnalyticsEvent(): ValueState {
        val valueState = ValueState()
        valueState.value = "revamped_test_screen"
        return valueState
    }

    /**
     * The calculator panel is built anew and its listeners bound on every tap. It switches to
     * basic mode when the view model's showCalculator is set.
     */
    private fun setupBottomActions() {
        binding.toolbar.calculatorIcon.setDebouncedClickListener {
            val calculatorPanel = CalculatorPanel(binding.calculatorView, requireContext())
            calculatorPanel.bindListeners()
            if (viewModel.showCalculator) {
                calculatorPanel.setBasicMode(true)
            }
            binding.calculatorView.visibility = View.VISIBLE
        }

        binding.toolbar.sideNavigationIv.setDebouncedClickListener {
            viewModel.drawerOpenLiveData.value = true
            binding.drawerLayout.openDrawer(GravityCompat.END)
        }

        // Both branches post the current question id to markNextLiveData. Only an unmarked
        // question also advances the pager one page, which runs onPageSelected for the next page.
        binding.markNextMb.setDebouncedClickListener {
            if (viewModel.markedStateLiveData.value == true) {
                // already marked, only notify
                (viewModel.markNextLiveData as MutableLiveData<String>).value =
                    pageQuestionIds[binding.viewPager.currentItem]
            } else {
                // mark and move to next
                (viewModel.markNextLiveData as MutableLiveData<String>).value =
                    pageQuestionIds[binding.viewPager.currentItem]
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
            }
        }

        // This is only the starting action. onPageSelected replaces it on every page with the
        // action that fits that page.
        binding.saveNextMb.setDebouncedClickListener {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
        }
        binding.clear.setDebouncedClickListener {
            // notify the question fragment to clear its answer
            (viewModel.clearLiveData as MutableLiveData<String>).value =
                pageQuestionIds[binding.viewPager.currentItem]
        }
        // The pause sheet opens for the current question's section and needs a connection.
        binding.toolbar.pauseIv.setDebouncedClickListener {
            if (NetworkUtils.isOnline(requireContext())) {
                viewModel.getQuestionDetails(pageQuestionIds[binding.viewPager.currentItem])?.let {
                    PauseTestFragment.newInstance(it.sectionNumber, false)
                        .show(this@QuizAttemptFragment.childFragmentManager, "PauseTestFragment")
                }
            } else
                showNoInternetDialog(true)
        }
        // Tapping the progress bar opens the same sheet, except in a live test.
        binding.toolbar.progressPb.setDebouncedClickListener {
            if (!viewModel.isLiveTest()) {
                if (NetworkUtils.isOnline(requireContext())) {
                    viewModel.getQuestionDetails(pageQuestionIds[binding.viewPager.currentItem])?.let {
                        PauseTestFragment.newInstance(it.sectionNumber, false)
                            .show(this@QuizAttemptFragment.childFragmentManager, "PauseTestFragment")
                    }
                } else
                    showNoInternetDialog(true)
            }
        }
    }

    /**
     * With fewer than two sections, the tab strip is hidden but the starting page is still chosen.
     * Otherwise one custom tab is added per section entry, in map iteration order. The code maps
     * tab i to section i + 1 through getTabAt(sectionNumber - 1), so the entries must come in
     * section order.
     */
    private fun setupSectionTabs() {
        if (viewModel.sectionDetailsMap.size < 2) {
            binding.tabLayout.visibility = View.GONE

            calculatePageIndexAndSetup()
        } else {
            for (x in viewModel.sectionDetailsMap.entries) {
                val tabView =
                    LayoutInflater.from(context).inflate(R.layout.item_tab_with_taq, null)

                tabView.findViewById<TextView>(R.id.section_title_tv).text = x.value.name

                val colorTextTabUnSelected =
                    ThemeUtils.getColorFromAttr(context, ResourceR.attr.color_textTabUnselected)

                val sectionTitleView = tabView.findViewById<TextView>(R.id.section_title_tv)
                    .findViewById<TextView>(R.id.section_title_tv)
                sectionTitleView?.setTextColor(colorTextTabUnSelected)

                // The counter shows attempted questions over the section's attemptable maximum,
                // for example "2/5". It is visible only for sections with optional questions.
                tabView.findViewById<TextView>(R.id.taq_count_tv).text =
                    "${x.value.attemptedList.size}/${x.value.maxAttemptableCount}"

                val taqCountCv = tabView.findViewById<CardView>(R.id.taq_count_cv)
                // Each counter gets a touch listener for the tooltip of its own section entry.
                taqCountCv.setOnTouchListener(
                    SectionTooltipTouchListener(
                        taqCountCv,
                        this@QuizAttemptFragment,
                        x
                    )
                )

                if (x.value.hasOptionalQuestions) tabView.findViewById<CardView>(R.id.taq_count_cv).visibility =
                    View.VISIBLE
                else tabView.findViewById<CardView>(R.id.taq_count_cv).visibility = View.GONE

                binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(tabView))
            }

            binding.tabLayout.visibility = View.VISIBLE
            calculatePageIndexAndSetup()
        }
    }

    /**
     * getQuestionIndex().first serves as the tab index and second as the question number.
     * calculatePageIndex turns them into a pager position.
     */
    private fun calculatePageIndexAndSetup() {
        val sectionNo = viewModel.getQuestionIndex().first
        val questionNo = viewModel.getQuestionIndex().second

        val pageIndex = viewModel.calculatePageIndex(sectionNo, questionNo)

        if (binding.tabLayout != null) {

            // The listeners are not attached yet, so this selection does not run
            // handleSectionChange.
            binding.tabLayout.getTabAt(sectionNo)?.select()

            if (context != null) {
                val colorTextTabSelected =
                    ThemeUtils.getColorFromAttr(context, ResourceR.attr.color_textTabSelected)
                binding.tabLayout.getTabAt(sectionNo)
                    ?.customView?.findViewById<TextView>(R.id.section_title_tv)
                    ?.setTextColor(colorTextTabSelected)
            } else {
                binding.tabLayout.getTabAt(sectionNo)?.customView?.findViewById<TextView>(R.id.section_title_tv)
                    ?.setTextColor(Color.parseColor("#1E2022"))
            }
        }

        // The scroll is posted, so it runs after setupUi has finished and the page listener is
        // registered. That listener then handles the landing page.
        binding.viewPager.post {
            scrollToPage(pageIndex)
        }
    }

    /**
     * This marks the page the pager settles on as visited, after a range check.
     */
    private fun scrollToPage(index: Int) {
        binding.viewPager.setCurrentItem(index)

        if (pageQuestionIds.size > binding.viewPager.currentItem) {
            viewModel.markQuestionVisited(pageQuestionIds[binding.viewPager.currentItem])
        }
    }

    /**
     * Only the "sectionalSubmit" state acts. Shared time without sectional submit has no branch
     * here. Each branch sets skipTabChange so that the tab change caused by the rebuilt pager does
     * not reopen the confirmation.
     */
    private fun handleSectionalSubmit(sectionalSubmitClickedState: String) {
        if (sectionalSubmitClickedState == "sectionalSubmit") {
            // With shared time, the running countdown continues, and only the pager moves to the
            // next section.
            if (viewModel.isTimeShared && viewModel.isSectionalSubmitEnabled) {
                skipTabChange = true
                setupSectionPager(true)
                return
            }
            if (viewModel.isSectionalSubmitEnabled && !viewModel.isTimeShared) {

                skipTabChange = true

                // The next section's duration restarts the countdown as both remaining time and
                // total. For example, 600 seconds gives 600 of 600. Without section details, the
                // old countdown keeps running.
                val sectionDetails =
                    viewModel.getSectionDetails(binding.tabLayout.selectedTabPosition + 2)
                if (sectionDetails != null) {
                    val newTime = sectionDetails.duration
                    // The old countdown is disposed before the new one starts.
                    timerViewModel.dispose()
                    durationSeconds = newTime.toLong()
                    timerViewModel.startCountDown(durationSeconds, durationSeconds, TimeUnit.SECONDS)
                }

                setupSectionPager(true)
                return
            }
            if (!viewModel.isSectionalSubmitEnabled && !viewModel.isTimeShared) {

                skipTabChange = true

                val sectionDetails =
                    viewModel.getSectionDetails(binding.tabLayout.selectedTabPosition + 2)
                if (sectionDetails != null) {
                    val newTime = sectionDetails.duration
                    timerViewModel.dispose()
                    durationSeconds = newTime.toLong()
                    timerViewModel.startCountDown(durationSeconds, durationSeconds, TimeUnit.SECONDS)
                }
                setupSectionPager(true)
            }
        }
    }

    /**
     * The no-network panel is shown and the error panel hidden. The retry buttons were wired in
     * initNetworkContainer.
     */
    private fun onNetworkError(it: Throwable) {

        it.printStackTrace()
        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE
        ViewUtils.startAnimation(binding.noNetworkState.illustration)
        ToastHelper.showMessage(
            requireContext(),
            getString(ResourceR.string.network_not_found)
        )
    }

    /**
     * The server's error details are turned into the toast message.
     */
    private fun onServerError(it: Throwable) {

        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.VISIBLE
        ViewUtils.startAnimation(binding.errorState.illustration)
        val errorMessage = NetworkUtils.getErrorDetails(requireContext(), it)
        ToastHelper.showMessage(requireContext(), errorMessage)
    }

    /**
     * Every observer is bound to the view lifecycle. Several sources go through toSingleEvent
     * before being observed.
     */
    private fun observeViewModel() {

        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            dispatchRequestResult(it)
        }
        timerViewModel.timerText.observe(viewLifecycleOwner) {
            binding.toolbar.timerTv.text = it
        }
        timerViewModel.progressLive.observe(viewLifecycleOwner) {
            binding.toolbar.progressPb.progress = it
        }
        viewModel.selectedLanguageLiveData.toSingleEvent().observe(viewLifecycleOwner) { language ->
            ToastUtils.show(requireContext(), "Language changed to $language.")
            viewModel.resetLanguage()
        }

        // When the countdown finishes, the test is submitted if online. Otherwise the no-internet
        // dialog opens, flagged as coming from the session.
        timerViewModel.finishedLive.observe(viewLifecycleOwner) {
            if (NetworkUtils.isOnline(requireContext())) {
                submitTest()
            } else {
                showNoInternetDialog(false, true)
            }
        }

        // A null value leaves the Mark button as it is.
        viewModel.markedStateLiveData.observe(viewLifecycleOwner) { marked ->
            if (marked != null) {
                if (marked) {
                    binding.markNextMb.strokeColor =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.red_40))
                    binding.markNextMb.text = "Marked"
                    binding.markNextMb.setTextColor(
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.red_40))
                    )
                } else {
                    binding.markNextMb.strokeColor = binding.clear.strokeColor
                    binding.markNextMb.text = "Mark  & Next"
                    binding.markNextMb.setTextColor(binding.clear.textColors)
                }
            }
        }
        // Any submit response closes the hosting activity.
        viewModel.submitResponseLiveData.observe(viewLifecycleOwner) {
            this@QuizAttemptFragment.activity?.finish()
        }
        // pendingSectionSwitch is set before navigating, so the tab selection inside
        // navigateToQuestion is left to navigateToQuestion.
        viewModel.questionNavLiveData.observe(
            viewLifecycleOwner
        ) { questionIndex ->

            pendingSectionSwitch = true
            binding.drawerLayout.closeDrawer(GravityCompat.END)
            navigateToQuestion(questionIndex)
        }
        viewModel.stateDataLiveData.observe(
            viewLifecycleOwner
        ) {
            if (it is RequestResult.Success<*>) {
                if (it.data is StateData) {
                    val source = (it.data as StateData).source
                    val remT = (it.data as StateData).remT
                    val isActive = (it.data as StateData).isActive

                    // Returning from the resume dialog with time left on an active attempt
                    // restarts the countdown from the remaining time, with the current section's
                    // duration as the total. An inactive attempt opens the result screen instead.
                    if (source == "source_resume_dialog_screen" && remT > 0 && isActive) {

                        val currentItem = binding.viewPager.currentItem
                        // The range check guards against an empty page list before indexing.
                        if (currentItem >= 0 && currentItem < pageQuestionIds.size) {
                            val sectionNo =
                                viewModel.getQuestionDetails(pageQuestionIds[binding.viewPager.currentItem])?.sectionNumber
                                    ?: 0
                            durationSeconds = (viewModel.getSectionDuration(sectionNo) ?: 0).toLong()

                            timerViewModel.startCountDown(
                                viewModel.getRemTime().toLong(),
                                durationSeconds,
                                TimeUnit.SECONDS
                            )
                        }
                    } else if (!isActive) {
                        openResultScreen()
                    }
                }
            }
        }
        viewModel.timeUpLiveData.toSingleEvent().observe(viewLifecycleOwner) {
            // isSubmission makes sure the result screen opens only once, even if time-up fires
            // again.
            if (!isSubmission) {
                isSubmission = true
                openResultScreen()
            }
        }
        viewModel.instructionLiveData.observe(
            viewLifecycleOwner
        ) { showInstructionDialog() }

        viewModel.zoomLiveData.observe(viewLifecycleOwner) {
            ZoomTestContentDialogFragment.newInstance(
                viewModel.getQuestionDetails(viewModel.getCurrentQuestionId())?.questionValue ?: "",
                false
            ).show(
                childFragmentManager,
                "ZoomTestContentDialogFragment"
            )
        }
        viewModel.sectionalSubmitLiveData.observe(viewLifecycleOwner) {
            handleSectionalSubmit(it)
        }
        // Section changes requested from the drawer go through the same rules as tab taps, and the
        // drawer closes afterwards.
        viewModel.sectionChangeLiveData.observe(viewLifecycleOwner) { position ->
            handleSectionChange(position)
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        }
        // Time spent is the total minus the remaining time. For example, 3600 total with 1200 left
        // gives 2400. A quiz sends a time-up event, and any other test sends an auto-submit event.
        viewModel.autoSubmitEventLiveData.observe(viewLifecycleOwner) { auto ->
            val timeSpent = viewModel.getTotalDuration() - (timerViewModel.remainingTimeLive.value ?: 0L).toInt()

            if (viewModel.testDetails.isQuiz)
                context?.let { viewModel.sendTimeUpEvent(it, timeSpent, auto) }
            else context?.let { viewModel.sendAutoSubmitEvent(it, timeSpent, auto) }
        }
        viewModel.noInternetLiveData.observe(viewLifecycleOwner) {
            showNoInternetDialog(it)
        }
        // Only a true value locks scrolling. Nothing here unlocks it.
        viewModel.scrollLockLiveData.observe(viewLifecycleOwner) {
            if (it) stopParentScroll()
        }
        viewModel.changeLangIconLiveData.observe(viewLifecycleOwner) {
            if (it) binding.toolbar.changeLangIcon.visibility = View.GONE
            else binding.toolbar.changeLangIcon.visibility = View.VISIBLE
        }
        // Counters are recounted only for tests that have sections with optional questions.
        viewModel.questionStateLiveData.toSingleEvent().observe(viewLifecycleOwner) { updatedId ->
            if (viewModel.testDetails.hasSectionWithOptionalQuestions) {
                updateSectionCount(updatedId)
            }
        }
        // The flag is set back to false after the dialog shows, and this observer ignores false.
        viewModel.maxAttemptsLiveData.toSingleEvent().observe(viewLifecycleOwner) { b ->
            if (b) {
                showMaxAttemptDialog()
                viewModel.maxAttemptsLiveData.value = false
            }
        }
    }

    /**
     * selectedTabPosition is -1 when no tab is selected, so it is raised to 0. For example, a
     * single-section test with its strip hidden gives 0 + 1 == 1, which means "submit".
     */
    private fun submitTest() {
        val isLastSection =
            binding.tabLayout.selectedTabPosition.coerceAtLeast(0) + 1 == viewModel.testDetails.sectionDetailsHashMap.size
        val autoSubmit = if (isLastSection) "submit" else "sectionalSubmit"

        if (viewModel.isSectionalSubmitEnabled && viewModel.isTimeShared) {
            viewModel.submitToServer(viewModel.getCurrentQuestionId(), autoSubmit, false)
        } else if (viewModel.isSectionalSubmitEnabled && !viewModel.isTimeShared) {
            viewModel.submitToServer(viewModel.getCurrentQuestionId(), autoSubmit, false)
        } else if (!viewModel.isSectionalSubmitEnabled && viewModel.isTimeShared) {
            // Only shared time without sectional submit always submits the whole test, and only
            // that branch shows the submission animation.
            viewModel.submitToServer(viewModel.getCurrentQuestionId(), "submit", false)
            TestSubmissionAnimationDialogFragment.newInstance()
                .show(childFragmentManager, "TestSubmissionAnimationDialogFragment")
        } else if (!viewModel.isSectionalSubmitEnabled && !viewModel.isTimeShared) {
            viewModel.submitToServer(viewModel.getCurrentQuestionId(), autoSubmit, false)
        }
    }

    /**
     * The confirmation receives the 1-based current section number and a sectional-submit flag.
     * Offline, the no-internet dialog shows instead.
     */
    private fun showSectionalSubmitConfirmation() {
        val bundle = Bundle()
        bundle.putBoolean("sectional_submit", true)
        bundle.putInt("current_section_number", binding.tabLayout.selectedTabPosition + 1)

        if (NetworkUtils.isOnline(requireContext())) {
            val sectionConfirmationFragment = TestAttemptDetailsConfirmationFragment.newInstance(bundle)
            sectionConfirmationFragment.show(
                childFragmentManager, "TestAttemptDetailsConfirmationFragment"
            )
        } else
            showNoInternetDialog(true)
    }

    /**
     * isPauseDialog and isFromSession are passed through together with the test id.
     */
    private fun showNoInternetDialog(isPauseDialog: Boolean, isFromSession: Boolean = false) {
        NoInternetAvailableDialogFragment.newInstance(
            viewModel.testDetails.testId, isFromSession, isPauseDialog
        ).show(
            childFragmentManager, "NoInternetAvailableDialogFragment"
        )
    }

    private fun showMaxAttemptDialog() {
        MaxAttemptableQuestionsDialogFragment.newInstance(viewModel.getCurrentQuestionId()).show(
            childFragmentManager, "MaxAttemptableQuestionsExceededDialog"
        )
    }

    /**
     * With no instructions, nothing opens and the drawer stays as it is.
     */
    private fun showInstructionDialog() {
        if (viewModel.testInstructions.isNotEmpty()) {
            TestInstructionDialogFragment
                .newInstance()
                .show(childFragmentManager, "TestInstructionDialogFragment")
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        }
    }

    /**
     * A live test opens the promotion screen with its parsed end time. Any other test opens the
     * analysis screen. Both then finish the activity.
     */
    private fun openResultScreen() {

        if (viewModel.isLiveTest()) {

            val endTime = DateUtils3.parseDate(viewModel.endTime)
            val testId = viewModel.testDetails.testId
            val analyticsPageName = viewModel.analyticsScreenName
            val promotionInfo = viewModel.getPromotionInfo()
            val isLiveTest = viewModel.isLiveTest()

            val b = TestPromotionBundle(
                testId,
                -1, false, endTime,
                "TEST", "", analyticsPageName, true, promotionInfo.first,
                promotionInfo.second, isLiveTest = isLiveTest
            )
            TestModule.openTestPromotion(Pair(requireContext(), b))
            this@QuizAttemptFragment.activity?.finish()

        } else {

            TestAnalysis2Activity.launch(
                requireContext(),
                viewModel.testDetails.testId,
                viewModel.testDetails.courseId
            )

            this@QuizAttemptFragment.activity?.finish()
        }
    }

    /**
     * A single-section test with optional questions updates the toolbar counter. Otherwise the
     * counter on the question's section tab is updated, for example the tab at index 2 for section
     * 3.
     */
    private fun updateSectionCount(questionId: String) {
        if (viewModel.testDetails.hasSectionWithOptionalQuestions) {
            if (viewModel.testDetails.sectionDetailsHashMap.size == 1) {
                val frameLayout = binding.toolbar.taqCountCvToolbar
                val sectionDetails = viewModel.getSectionDetails(1) ?: return

                val attemptedCount = sectionDetails.attemptedList.size

                val taqCountTv = frameLayout.findViewById<TextView>(R.id.taq_count_tv_toolbar)
                // The count is read from the section's attempted list, so it reflects whatever has
                // already been recorded there.
                taqCountTv.text = "$attemptedCount/${sectionDetails.maxAttemptableCount}"
                return
            }
        }

        val sectionNo = viewModel.getQuestionDetails(questionId)?.sectionNumber

        if (sectionNo != null) {
            val tabView = binding.tabLayout.getTabAt(sectionNo - 1)?.customView

            if (tabView != null) {
                val sectionDetails = viewModel.getSectionDetails(sectionNo)

                if (sectionDetails != null) {
                    val attemptedCount = sectionDetails.attemptedList.size

                    tabView.findViewById<TextView>(R.id.taq_count_tv).text =
                        "$attemptedCount/${sectionDetails.maxAttemptableCount}"
                }
            }
        }
    }

    /**
     * This hides the spinner and both the error and no-network panels.
     */
    private fun hideLoading() {
        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
    }

    /**
     * The connection is checked again to pick between the no-network panel and the server-error
     * panel.
     */
    private fun showErrorState(it: RequestResult.Error<*>) {

        val err = it.error
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(err)
        } else {
            onNetworkError(err)
        }
    }

    private fun onRequestSuccess(it: RequestResult.Success<*>) {
        // A successful result is expected to carry the ordered question ids. setupUi runs on each
        // success.
        questionIds = it.data as MutableList<String>

        setupUi()
    }

    private fun onRequestLoading() {
        showLoading()
    }

    private fun showLoading() {

        binding.progressBar.visibility = View.VISIBLE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
    }

    /**
     * Each of the three result states maps to one view state: loading, built screen, or error
     * panel.
     */
    private fun dispatchRequestResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading<*> -> {
                onRequestLoading()
            }
            is RequestResult.Success<*> -> {
                onRequestSuccess(result)
            }
            is RequestResult.Error<*> -> {
                showErrorState(result)
            }
        }
    }

    /**
     * When visible, the view is hidden and any pending hide is cancelled. When hidden, it is shown
     * and hidden again after 500 ms, on a job tied to the fragment's lifecycle.
     */
    fun toggleBlinkView(view: View) {
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.INVISIBLE
            timerJob?.cancel()
        } else {
            view.visibility = View.VISIBLE
            timerJob = lifecycleScope.launch {
                delay(500L)
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The section of the current page sets the total duration, and the view model supplies the
     * remaining seconds.
     */
    private fun restoreTimer() {

        val sectionNo =
            viewModel.getQuestionDetails(pageQuestionIds[binding.viewPager.currentItem])?.sectionNumber ?: 0

        val sectionTime = viewModel.getSectionDuration(sectionNo) ?: 0

        val remainingSeconds = viewModel.getRemTime()
        // When resuming, the countdown is not started here. The resume confirmation opens, and the
        // stateData observer starts the timer afterwards.
        if (viewModel.isResuming()) {

            binding.toolbar.timerTv.text = viewModel.formatTime(remainingSeconds)
            if (sectionTime != 0)
                // This uses integer percent. For example, 1800 total with 600 left gives 1200 *
                // 100 / 1800 = 66.
                binding.toolbar.progressPb.progress = (sectionTime - remainingSeconds) * 100 / sectionTime

            val bundle = Bundle()
            bundle.putBoolean("resuming_test", true)
            val dialogFragment = TestAttemptDetailsConfirmationFragment.newInstance(bundle)
            dialogFragment.show(
                childFragmentManager, "TestAttemptDetailsConfirmationFragment"
            )

        } else {

            durationSeconds = sectionTime.toLong()
            // A new countdown starts only once. If one is already running, an onStop/onResume
            // cycle saves its values and resets it.
            if (!viewModel.isTimerRunning()) {
                timerViewModel.startCountDown(remainingSeconds.toLong(), durationSeconds, TimeUnit.SECONDS)
                viewModel.setTimerStarted(true)
            } else {
                onStop()
                onResume()
            }
        }
        binding.toolbar.timerLayout.visibility = View.VISIBLE
    }

    /**
     * The remaining time and duration are stored in the timer view model before it is disposed, so
     * onResume can restart from them. A refresh event is then posted for the test fragment.
     */
    override fun onStop() {
        super.onStop()
        val remainingTime = timerViewModel.remainingTimeLive.value

        if (remainingTime != null)
            timerViewModel.setTimerValues(remainingTime, durationSeconds, TimeUnit.SECONDS)

        timerViewModel.dispose()
        EventBus.getDefault().post(RefreshFragment(ClassToReload.TEST_FRAGMENT))
    }

    override fun onResume() {
        super.onResume()

        // The timer is reset with one second less than its stored duration. For example, 900
        // becomes 899, with the stored interval.
        val l1 = timerViewModel.timerDuration - 1L
        timerViewModel.resetTimer(l1, timerViewModel.timerInterval, TimeUnit.SECONDS)
    }

    /**
     * The host calls this. Once questions are loaded, back opens the pause sheet, or the
     * no-internet dialog when offline. Before that, it closes the activity.
     */
    fun onBackPressed() {

        if (this::binding.isInitialized && questionIds.size > 0) {
            if (NetworkUtils.isOnline(requireContext())) {
                viewModel.getQuestionDetails(pageQuestionIds[binding.viewPager.currentItem])?.let { it1 ->
                    PauseTestFragment.newInstance(it1.sectionNumber, false)
                        .show(childFragmentManager, "PauseTestFragment")
                }
            } else showNoInternetDialog(true)

        } else activity?.finish()
    }

    /**
     * A synthetic ACTION_UP ends any drag in progress on the pager. The pager's parent is then
     * told not to intercept touches.
     */
    private fun stopParentScroll() {
        val event = MotionEvent.obtain(MotionEvent.obtain(1L, 1L, MotionEvent.ACTION_UP, 0f, 0f, 0))
        this.binding.viewPager.dispatchTouchEvent(event)
        this.binding.viewPager.requestDisallowInterceptTouchEvent(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The layout is inflated without attaching it to the container.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_test_attempt_vp, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run before the request, so the result observer is in place when the loading
        // state arrives.
        init()
        requestTestState()
    }

    companion object {
        /**
         * The fragment takes no arguments; all attempt data comes from the shared view model.
         */
        fun newInstance(): QuizAttemptFragment {
            return QuizAttemptFragment()
        }
    }

    /** The shared attempt state, for the section actions working on this screen. */
    val testAttemptSharedViewModel: TestAttemptSharedViewModel
        get() = viewModel

    /** The ids of the questions the pager shows now, by page. */
    fun getQuestionIds(): List<String> = pageQuestionIds

    /**
     * Leaves the current section for its submission: online the sectional submit is confirmed,
     * offline the no-internet dialog shows instead.
     */
    fun switchSection(isOnline: Boolean) {
        // Offline, the no-internet dialog opens with isPauseDialog set to false.
        if (isOnline) showSectionalSubmitConfirmation() else showNoInternetDialog(false)
    }
}
