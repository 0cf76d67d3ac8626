/*
 * Shows a quiz overview screen and can auto-start the quiz. An activity-scoped shared view model
 * fetches the overview data, and the fragment switches between loading, no-network, server-error
 * and content states as results arrive. On success it fills the summary fields and picks a
 * language from the last attempt, the stored preference or the only one offered. It may then run a
 * three-second auto-start countdown, driven by a fragment-scoped timer view model and a progress
 * bar animation. The quiz starts when the countdown finishes or when the start button is tapped
 * with a language set, while opening the language sheet or tapping cancel stops the countdown.
 */
package quiz

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import animation.ProgressBarAnimation
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.tests.testQuizRevamped.QuizOverviewData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.CountDownTimerViewModel
import com.dornerio.tbapp.test.R
import androidx.appcompat.content.res.AppCompatResources
import app.databinding.test.FragmentQuizOverviewBinding
import languagepicker.ChooseLanguageBottomSheet
import messages.MessageUtils
import app.question.html.TestAttemptSharedViewModel
import app.utils.ToastUtils
import app.utils.setOnThrottledClickListener
import utils.show
import java.util.concurrent.TimeUnit

class QuizOverviewFragment : BaseFragment() {
    private lateinit var binding: FragmentQuizOverviewBinding
    /**
     * Obtained from the host activity, so the chosen language and start requests are shared beyond
     * this fragment.
     */
    private lateinit var testAttemptSharedViewModel: TestAttemptSharedViewModel
    private lateinit var countDownTimerViewModel: CountDownTimerViewModel

    /**
     * Set from the overview data in handleSuccess and read by the remaining-time observer to
     * choose between the "Resuming" and "Starting" wording.
     */
    private var resumingTest = false
    /**
     * Kept so cancelAutoStart can stop a running animation; it stays null until a countdown has
     * started.
     */
    private var progressAnimation: ProgressBarAnimation? = null

    companion object {
        fun newInstance(): QuizOverviewFragment {
            return QuizOverviewFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_quiz_overview,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs before the fetch because fetchQuizOverview reads the lateinit shared view
        // model.
        init()
        fetchQuizOverview()
    }

    private fun init() {
        // Must come first, since observeViewModels reads both lateinit view models.
        initViewModel()
        observeViewModels()
        initNetworkContainer()
    }

    private fun fetchQuizOverview() {
        testAttemptSharedViewModel.fetchQuizOverviewData()
    }

    private fun observeViewModels() {
        testAttemptSharedViewModel.apply {
            // Observing with viewLifecycleOwner drops these observers when the view is destroyed,
            // so a recreated view does not stack duplicates.
            quizOverviewResultLiveData.observe(viewLifecycleOwner) {
                handleResult(it)
            }
            // The parameter holds a language string despite the LiveData name; any value set here
            // or from the bottom sheet tints the start button blue and shows the name.
            testNameLiveData.observe(viewLifecycleOwner) { language ->
                binding.startQuizMb.backgroundTintList = AppCompatResources.getColorStateList(
                    requireContext(),
                    com.dornerio.tbapp.resource_module.R.color.dodger_blue
                )
                binding.selectedLanguageTv.text = language
            }
        }

        countDownTimerViewModel.apply {
            // Each emitted value rewrites the label, for example "Starting Quiz in 2".
            remainingTimeLive.observe(viewLifecycleOwner) { remainingTime ->
                binding.autoStartTv.text = if (resumingTest) {
                    "Resuming Quiz in $remainingTime"
                } else {
                    "Starting Quiz in $remainingTime"
                }
            }
            // The quiz starts on its own once the countdown runs out
            finishedLive.observe(viewLifecycleOwner) {
                // Uses the same source tag as a manual tap on the start button.
                testAttemptSharedViewModel.startTest("source_quiz_overview_fragment")
            }
        }
    }

    private fun handleResult(result: RequestResult<*>?) {
        when (result) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
            // A null result leaves the screen unchanged.
            null -> Unit
        }
    }

    /**
     * The same error is routed by current connectivity: if the device is online it counts as a
     * server error, otherwise as a network error.
     */
    private fun handleError(it: RequestResult.Error<*>) {
        val error = it.error
        if (NetworkUtils.isOnline(requireContext())) onServerError(error)
        else onNetworkError(error)
    }

    private fun handleLoading() {
        showLoading()
    }

    private fun handleSuccess(it: RequestResult.Success<*>) {
        // The cast relies on the overview request producing QuizOverviewData; any other type
        // throws ClassCastException.
        val data = it.data as QuizOverviewData
        binding.apply {
            imvBack.visibility = View.VISIBLE
            // The live tag is only ever made visible here, never hidden.
            if (data.isLive) tvLiveTag.visibility = View.VISIBLE
            tvTestName.text = data.quizName
            tvTestName.visibility = View.VISIBLE
            tvQuestionInfo.visibility = View.VISIBLE
            tvQuestionsLabel.visibility = View.VISIBLE
            tvQuestions.text = data.questionCount.toString()
            tvQuestions.visibility = View.VISIBLE
            tvMarks.visibility = View.VISIBLE
            tvMarksNumber.text = data.marks.toString()
            tvMarksNumber.visibility = View.VISIBLE
            tvDurationInfo.visibility = View.VISIBLE
            tvDurationNumber.text = data.time.toString()
            tvDurationNumber.visibility = View.VISIBLE
            imvInstruction.visibility = View.VISIBLE

            // Stored before any countdown starts, so the tick labels use the same wording as the
            // initial text.
            resumingTest = data.resumingTest
            // When resuming with a known language, that language is pushed to the shared view
            // model before the language-count branches run.
            if (data.resumingTest && !data.lastAttemptedQuizLanguage.isBlank()) {
                testAttemptSharedViewModel.testNameLiveData.value = data.lastAttemptedQuizLanguage
            }

            // Example: with languages ["X", "Y"], no last language and a stored preference "Y", Y
            // is selected and the countdown starts. A stored preference of "Z" selects nothing and
            // starts no countdown, so the user must pick.
            if (data.languageInfo.size > 1) {
                selectLanguageCv.visibility = View.VISIBLE
                if (data.lastAttemptedQuizLanguage.isBlank()) {
                    // Fall back to the stored preferred language when it is offered for this quiz
                    val lang = MySharedPreferences.getPreferredQuizLang() ?: ""
                    if (!lang.isBlank() && data.languageInfo.contains(lang)) {
                        testAttemptSharedViewModel.testNameLiveData.value = lang
                        binding.selectedLanguageTv.text = lang
                        // Sets the shared intentDataFromBottomSheet flag to true for this
                        // preference-based selection.
                        testAttemptSharedViewModel.intentDataFromBottomSheet = true
                        startAutoStartCountdown(resumingTest = data.resumingTest)
                    }
                } else {
                    testAttemptSharedViewModel.testNameLiveData.value = data.lastAttemptedQuizLanguage
                    startAutoStartCountdown(resumingTest = data.resumingTest)
                }
            } else if (data.languageInfo.size == 1) {
                // A quiz with exactly one language selects it without asking.
                testAttemptSharedViewModel.testNameLiveData.value = data.languageInfo[0]
                startAutoStartCountdown(resumingTest = data.resumingTest)
            } else {
                // With no languages nothing is selected, but the button is tinted and the
                // countdown still runs.
                binding.startQuizMb.backgroundTintList = AppCompatResources.getColorStateList(
                    requireContext(),
                    com.dornerio.tbapp.resource_module.R.color.dodger_blue
                )
                startAutoStartCountdown(resumingTest = data.resumingTest)
            }

            startQuizMb.visibility = View.VISIBLE
            // The button label comes from the string resource id in data.quizCTA.
            startQuizMb.text = getString(data.quizCTA)

            // Listeners are rebound with this result's language list on every success.
            setupLanguageSelection(data.languageInfo)
            hideLoading()
        }
    }

    private fun startAutoStartCountdown(resumingTest: Boolean) {
        binding.apply {
            autoStartProgressBar.visibility = View.VISIBLE
            if (resumingTest) {
                // The initial text is shown before the timer emits its first value.
                autoStartTv.text = "Resuming Quiz in 3"
            } else {
                autoStartTv.text = "Starting Quiz in 3"
            }
            autoStartTv.visibility = View.VISIBLE
            cancelAutoStart.visibility = View.VISIBLE
            startQuizMb.visibility = View.INVISIBLE
            autoStartTv.setOnThrottledClickListener {}
            countDownTimerViewModel.startCountDown(3, 3, TimeUnit.SECONDS)

            // Fills the bar from 0 to 100 over 4000 ms, and the animation is kept so it can be
            // cancelled.
            progressAnimation = ProgressBarAnimation(autoStartProgressBar, 0f, 100f).apply {
                duration = 4000L
            }
            autoStartProgressBar.startAnimation(progressAnimation)
        }
    }

    private fun setupLanguageSelection(languageInfo: List<String>) {
        binding.selectLanguageCv.setOnThrottledClickListener {
            val bundle = Bundle()
            // The sheet receives the offered languages, the current choice and two flags under
            // these keys.
            bundle.putStringArrayList(
                "LanguageInfo",
                languageInfo as ArrayList<String>
            )
            bundle.putString(
                "SelectedLanguage",
                testAttemptSharedViewModel.getSelectedLangValue()
            )
            bundle.putBoolean("HideNavigation", false)
            bundle.putBoolean("preferred_lang", true)
            val sheet = ChooseLanguageBottomSheet.newInstance(bundle)
            sheet.show(childFragmentManager, "ChooseLanguageBottomSheetFragment")
            // Opening the sheet stops any running countdown, so the quiz does not start while the
            // user is choosing.
            cancelAutoStart()
        }
        binding.startQuizMb.setOnThrottledClickListener {
            // A language has to be picked first when the quiz offers more than one
            if ((testAttemptSharedViewModel.testNameLiveData.value.isNullOrBlank() &&
                    languageInfo.size > 1)
            ) {
                val v = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // API 26 and above use VibrationEffect, while older versions use the plain
                // duration overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(
                        VibrationEffect.createOneShot(
                            500,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    v.vibrate(500)
                }
                ToastUtils.showToast(
                    requireContext(),
                    getString(com.dornerio.tbapp.resource_module.R.string.pls_choose_lang)
                )
            } else {
                testAttemptSharedViewModel.startTest("source_quiz_overview_fragment")
            }
        }
        binding.cancelAutoStart.setOnThrottledClickListener {
            cancelAutoStart()
        }
    }

    private fun cancelAutoStart() {
        // Disposing the timer means finishedLive will not trigger startTest, and the start button
        // is shown again for a manual start.
        countDownTimerViewModel.dispose()
        progressAnimation?.cancel()
        binding.autoStartProgressBar.visibility = View.GONE
        binding.autoStartTv.visibility = View.GONE
        binding.cancelAutoStart.visibility = View.GONE
        binding.startQuizMb.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        // Clears the loading view and both error views, leaving the content fields visible.
        binding.loadingView.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
    }

    private fun initNetworkContainer() {
        // Both retry buttons rerun the same fetch, which then shows loading again through the
        // observer.
        binding.noNetworkState.retry.setOnThrottledClickListener { retry() }
        binding.errorState.retry.setOnThrottledClickListener { retry() }
    }

    private fun initViewModel() {
        testAttemptSharedViewModel = ViewModelProvider(requireActivity()).get(
            TestAttemptSharedViewModel::class.java
        )
        // Scoped to this fragment, so the countdown state ends with it, unlike the shared view
        // model.
        countDownTimerViewModel = ViewModelProvider(this).get(CountDownTimerViewModel::class.java)
    }

    private fun onNetworkError(error: Throwable) {
        // Only the network path logs the stack trace.
        error.printStackTrace()
        binding.loadingView.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE
        binding.noNetworkState.stateAnimation.show()
        MessageUtils.showMessage(
            requireContext(),
            getString(com.dornerio.tbapp.resource_module.R.string.network_not_found)
        )
    }

    private fun onServerError(error: Throwable) {
        binding.loadingView.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.VISIBLE
        binding.errorState.stateAnimation.show()
        // The message text comes from NetworkUtils.getErrorDetails for this error.
        val message = NetworkUtils.getErrorDetails(requireContext(), error)
        MessageUtils.showMessage(requireContext(), message)
    }

    private fun retry() {
        fetchQuizOverview()
    }

    private fun showLoading() {
        // Showing loading hides both error views but leaves any previously filled content as it
        // is.
        binding.loadingView.visibility = View.VISIBLE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
    }
}
