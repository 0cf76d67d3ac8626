/*
 * Shows a test's instructions before an attempt and lets the user pick a language and optional
 * sections. Once every requirement is met, it either submits the sections or starts the test.
 * onViewCreated runs init, which reads the arguments, builds the list, gets two activity-scoped
 * view models, observes their LiveData and wires the clicks; it then asks for the instructions.
 * Fetch and submit results arrive through observers that switch between the loading, error and
 * content views. A language picked in the bottom sheet comes back as an EventBus event, which is
 * received only while the fragment is registered between onStart and onStop. A view-model flag can
 * trigger an in-app update check and a dialog that cannot be cancelled.
 */
package app.testinstructions

import android.app.Dialog
import android.content.Context
import android.content.IntentSender
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.test.BaseInstructionsBinding
import app.question.html.TestAttemptSharedViewModel
import app.utils.ToastUtils
import app.utils.ViewUtils
import utils.setDebounceClickListener
import messages.MessageUtils
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import analytics.payment.PitchedProductAttributes
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.analytics.analytics_events.PitchedProductEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.tests.instructions.OptionalSection
import com.dornerio.tbapp.models.tests.instructions.TestInstructionInfo
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.pyp_submodule.pdfviewer.PreviousYearPaperPDFActivity
import com.dornerio.tbapp.test.TestSharedViewModel
import de.greenrobot.event.EventBus
import app.download.DateFormatter
import languagepicker.ChooseLanguageBottomSheet

/**
 * UI state lives in the fields below; the test's content and the attempt flags live in the two
 * shared view models.
 */
class TestInstructionsFragment : BaseFragment() {

    private lateinit var binding: BaseInstructionsBinding
    /**
     * Stays null unless bindTestInfo finds optional sections. The agree click checks it to choose
     * between submitting the sections and starting the test directly.
     */
    private var optionalSectionsAdapter: TestInstructionsAdapter? = null
    /**
     * Created in onCreate and force-unwrapped later, so update checks and flows must not run
     * before onCreate.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Stays empty when the arguments carry no test_id, and that empty id is then passed to
     * fetchInstructions.
     */
    private var testId = ""
    private var pdfId : String? = null
    private var isPdfAvailable : Boolean = false
    private var isFromPyp : Boolean = false
    private var isFromTestAttempt : Boolean = false
    private var isFromOldInterface : Boolean = false
    /**
     * Assigned in setupRecyclerView, which init runs before the observers are attached, so
     * handleSuccess can rely on it.
     */
    private lateinit var instructionsAdapter: TestInstructionsAdapter
    /**
     * Both view models are scoped to the activity, so the other screens of the same attempt see
     * the same instances.
     */
    private lateinit var viewModel: TestSharedViewModel
    private lateinit var testAttemptSharedViewModel: TestAttemptSharedViewModel
    /**
     * Request codes passed to startUpdateFlowForResult; startUpdateFlow picks one from the update
     * type.
     */
    private val flexibleUpdateRequestCode = 123
    private val immediateUpdateRequestCode = 124
    /**
     * Filled only when the test offers more than one language. While it is empty, the agree click
     * never insists on a language choice.
     */
    private var languageList = arrayListOf<String>()
    private var appConfig = RemoteConfigValues.getInstance()

    companion object {
        // Packs the parameters under the keys that readArguments reads back; the fragment has no
        // other way to receive them.
        fun newInstance(
            testId: String,
            isFromPyp: Boolean,
            pdfId: String?,
            isPdfAvailable: Boolean,
            isFromTestAttempt: Boolean,
            isSuper: Boolean,
            isFromOldInterface: Boolean
        ): TestInstructionsFragment {
            val bundle = Bundle()
            val fragment = TestInstructionsFragment()

            bundle.putString("test_id", testId)
            bundle.putBoolean("is_from_pyp", isFromPyp)
            bundle.putBoolean("is_pdf_available", isPdfAvailable)
            bundle.putBoolean("is_from_test_attempt", isFromTestAttempt)
            bundle.putBoolean("is_super", isSuper)
            bundle.putBoolean("is_from_old_interface", isFromOldInterface)
            // pdf_id is written only when non-null, so the containsKey check in readArguments
            // leaves pdfId null otherwise.
            pdfId?.let { bundle.putString("pdf_id", it) }
            fragment.arguments = bundle

            return fragment

        }
    }

    /**
     * Only ever makes the PDF button visible, never hides it. It needs all three conditions; for
     * example, a past paper with isPdfAvailable true but no pdfId keeps the layout's default
     * visibility.
     */
    private fun showPdfButton(){
        if (isFromPyp && isPdfAvailable && pdfId !=null){
            binding.header.viewPdfLayout.apply {
                visibility = View.VISIBLE
                setOnClickListener { openPdf(it) }
            }
        }
    }

    /**
     * The button is shown only when pdfId is non-null, and the !! relies on that. Finishing the
     * activity afterwards takes the instructions screen off the back stack.
     */
    private fun openPdf(view: View) {
        PreviousYearPaperPDFActivity.start(requireContext(), pdfId!!, false)
        requireActivity().finish()
    }

    /**
     * The check is asynchronous. Only a success listener is attached, so a failed lookup does
     * nothing.
     */
    private fun checkForAppUpdate(showDialog: Boolean) {
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            handleAppUpdateInfo(showDialog, appUpdateInfo)
        }
    }

    private fun handleAppUpdateInfo(showDialog: Boolean, appUpdateInfo: AppUpdateInfo) {
        // 2: an update is available; 1: immediate update flow
        if (appUpdateInfo.updateAvailability() == 2 && showDialog) {
            showUpdateDialog(appUpdateInfo, 1)
        }
    }

    /**
     * Missing booleans read as false, so a bare fragment behaves as a normal, non-past-paper test
     * with no PDF.
     */
    private fun readArguments() {
        arguments?.let {
            it.getString("test_id")?.let { testId ->
                this.testId = testId
            }
            if(it.containsKey("pdf_id")) {
                pdfId = it.getString("pdf_id")
            }
            isPdfAvailable = it.getBoolean("is_pdf_available",false)
            isFromPyp = it.getBoolean("is_from_pyp")
            isFromTestAttempt = it.getBoolean("is_from_test_attempt")
            isFromOldInterface = it.getBoolean("is_from_old_interface")
        }
    }

    private fun setupClickListeners() {
        // Hands the picker the language list, the navigation flag and, if one is already chosen,
        // the current language, so the sheet can preselect it.
        binding.selectLanguageCv.setDebounceClickListener {
            val bundle = Bundle()
            bundle.putStringArrayList("LanguageInfo", languageList)
            bundle.putBoolean("HideNavigation", viewModel.getInstructionsState().isNavigationHidden())
            if (viewModel.getSelectedLanguage().isNotEmpty()) {
                bundle.putString("SelectedLanguage", viewModel.getSelectedLanguage())
                // The analytics event fires only when a language was already chosen and the test
                // is marked super, that is, when the user reopens the picker to change it.
                if(testAttemptSharedViewModel.getTestInfo().isSuper) {
                    val eventBuilder = ZalteTiaIndividualPageActivityAttributes()
                    eventBuilder.setMockTestId(MySharedPreferences.getSelectedGoalId())
                    eventBuilder.setEventName("LanguageChanged")
                    eventBuilder.setFirebaseIdentifier(
                        Analytics.getCurrentScreenName())
                    eventBuilder.setMockTestType(
                        DateFormatter.getDomainName(MySharedPreferences.getSelectedGoalId()))
                    val event = MockCategoryChangedEvent(eventBuilder)
                    Analytics.trackEvent(event, binding.root.context)
                }
            }
            bundle.putString("ScreenName", "Instruction")
            val newFragment =
                ChooseLanguageBottomSheet.newInstance(bundle)
            // Shown on childFragmentManager, so the sheet belongs to this fragment and goes away
            // with it.
            newFragment.show(childFragmentManager, "ChooseLanguageBottomSheetFragment")
        }

        // The user may proceed only when no language choice is pending and the state holds as many
        // optional sections as the test details list. For example, with 2 listed and 2 in state it
        // proceeds; with 2 listed and 1 in state it falls through to the error feedback below.
        binding.agreeAndContinueMb.setDebounceClickListener {

            if (!(languageList.isNotEmpty() && viewModel.getSelectedLanguage().isEmpty())) {
                val numberOfOptionalSections: Int =
                    viewModel.getTestDetails().optionalSections.size
                if (numberOfOptionalSections == viewModel.getInstructionsState().getOptionalSections().size) {
                    // With optional sections, the start waits for the submit result
                    // (handleSubmitResult, then onInstructionsLoaded). Without them, the test is
                    // tracked and started at once.
                    if(optionalSectionsAdapter != null){
                        viewModel.submitOptionalSections(testId)
                    }else {
                        trackTestStarted()
                        viewModel.getStartTest().value = true
                        testAttemptSharedViewModel.getInstructionsAccepted().value = true
                    }
                    // Returning here skips the highlighting, toast and vibration meant for the
                    // blocked case.
                    return@setDebounceClickListener
                }
            }
            // Sets the clicked flag on every section held in state and redraws the grid, so the
            // sections are shown again with the flag set.
            optionalSectionsAdapter?.let {
                for (optionalSection in viewModel.getInstructionsState().getOptionalSections()) {
                    optionalSection.isAgreeAndContinueClicked = true
                }
                it.notifyDataSetChanged()
            }

            // A red border marks the language card only while a choice is still missing; otherwise
            // its background follows the stored theme value.
            if (languageList.isNotEmpty() && viewModel.getSelectedLanguage().isEmpty()) {
                binding.selectLanguageCv.setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.bg_red_border)
            } else {
                binding.selectLanguageCv.setBackgroundResource(
                    if(MySharedPreferences.getTheme() == 0) com.dornerio.tbapp.resource_module.R.drawable.bg_dark_blue
                    else com.dornerio.tbapp.resource_module.R.drawable.bg_white_border
                )
            }

            // If the language is missing, that message wins; otherwise the blocking reason must be
            // the optional sections.
            if (languageList.isNotEmpty() && viewModel.getSelectedLanguage().isEmpty()) {
                ToastUtils.showErrorToast(requireContext(),
                    getString(com.dornerio.tbapp.resource_module.R.string.pls_choose_lang)
                )
            } else {
                ToastUtils.showErrorToast(requireContext(),
                    getString(com.dornerio.tbapp.resource_module.R.string.pls_choose_section)
                )
            }

            // Vibrates for 500 ms, using VibrationEffect on API 26 and above and the older
            // overload below that.
            val v = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(500)
            }
        }

        binding.header.backButton.setOnClickListener(::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        requireActivity().finish()
    }

    private fun loadTestInstructions() {
        viewModel.fetchInstructions(testId)
    }

    /**
     * A vertical list of instructions; the adapter receives the test-attempt flag given at
     * creation.
     */
    private fun setupRecyclerView() {
        binding.instructionsRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            instructionsAdapter = TestInstructionsAdapter(isFromTestAttempt)
            adapter = instructionsAdapter
        }
    }

    /**
     * Quizzes always hide the header. Otherwise it is shown only when remote config does not ask
     * for the old interface; in the remaining case the layout's visibility stays as it is.
     */
    private fun updateBannerVisibility() {
        if (testAttemptSharedViewModel.getTestInfo().isQuiz){
            binding.header.root.visibility = View.GONE
        }else if (!RemoteConfigValues.getInstance().shouldShowOldTestInterface()) {
            binding.header.root.visibility = View.VISIBLE
        }
    }

    /**
     * Observing with viewLifecycleOwner detaches the observers when the view is destroyed, so
     * callbacks never touch a binding that is gone.
     */
    private fun observeViewModel() {
        viewModel.getInstructionsResult().observe(viewLifecycleOwner,::onInstructionsResultChanged)
        viewModel.optionalSectionsLiveData.observe(viewLifecycleOwner,::onOptionalSectionsChanged)
        viewModel.getSubmitResult().observe(viewLifecycleOwner,::onSubmitResultChanged)
        viewModel.getCheckForUpdate().observe(viewLifecycleOwner,::onUpdateCheckFlagChanged)
    }

    private fun onSubmitResultChanged(result: RequestResult<Any>){
        handleSubmitResult(result)
    }

    private fun onUpdateCheckFlagChanged(shouldCheck: Boolean){
        handleUpdateFlag(shouldCheck)
    }

    private fun onInstructionsResultChanged(result: RequestResult<Any>){
        handleInstructionsResult(result)
    }

    /**
     * Submits no new list; it only asks the existing grid adapter to redraw, and only when an
     * adapter exists and the list is non-empty.
     */
    private fun onOptionalSectionsChanged(optionalSections: List<OptionalSection>?){
        optionalSectionsAdapter?.let { _ ->
            optionalSections?.let{
               if(it.isNotEmpty()) { optionalSectionsAdapter?.notifyDataSetChanged() }
            }
        }
    }

    /**
     * A null or false flag does nothing, and the old-interface path never checks. When the check
     * runs, showDialog is true.
     */
    private fun handleUpdateFlag(shouldCheck: Boolean?){
        shouldCheck?.let{
            if (it && !isFromOldInterface){ checkForAppUpdate(it) }
        }
    }

    /**
     * Result of submitting the optional sections: success starts the test and an error asks the
     * user to choose again.
     */
    private fun handleSubmitResult(result: RequestResult<Any>) {
        when(result){
            is RequestResult.Loading -> showProgressBar()
            is RequestResult.Success -> { onInstructionsLoaded() }
            is RequestResult.Error -> showGenericError()
        }
    }

    private fun showGenericError() {
        hideLoading()
        ToastUtils.showErrorToast(
            requireContext(),
            "An unexpected error occurred, Please select your choices and try again."
        )
    }

    /**
     * Goes through findViewById on the fragment's view, so with no view this silently does
     * nothing.
     */
    private fun showProgressBar(){
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
    }


    /**
     * Runs after a successful submit. Because LiveData setValue notifies active observers at once,
     * the attempt data is copied before the accepted flag is raised, so anything reacting to that
     * flag can already read it.
     */
    private fun onInstructionsLoaded() {
        viewModel.getStartTest().value = true
        testAttemptSharedViewModel.setAttemptData(viewModel.getAttemptData())
        testAttemptSharedViewModel.getInstructionsAccepted().value = true
    }

    private fun handleInstructionsResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success -> { handleSuccess(result) }
            is RequestResult.Error -> { handleError(result) }
        }
    }

    /**
     * Chooses offline or server handling from the device's connectivity when the error arrives,
     * not from the error's type.
     */
    private fun handleError(result: RequestResult.Error<Any>) {
        val error = result.error
        if (!NetworkUtils.isOnline(requireContext())) { onNetworkError(error) }else{
            onServerError(error)
        }
    }



    private fun handleLoading(){
        showLoading()
    }


    /**
     * The cast expects the data to be a mutable list; any other type throws here. The declaration
     * text is appended as the last item, so it appears after every instruction.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleSuccess(result: RequestResult.Success<Any>) {
        val testInstructions = result.data as MutableList<Any>
        showPdfButton()

        testInstructions.add(
            TestInstructionInfo(
                requireContext().getString(com.dornerio.tbapp.resource_module.R.string.test_declaration)
            )
        )
        instructionsAdapter.submitList(testInstructions)
        bindTestInfo()
        hideLoading()
    }

    /**
     * Sets up the action area from the shared state: first the availability time, then the
     * languages, then the optional sections.
     */
    private fun bindTestInfo(){

        val startDate = viewModel.getStartTime()
        val currentDate = viewModel.getCurrentTime()

        // When both times are present and parse, a start later than now blocks the test. For
        // example, start 10:00 and now 09:30 hide the agree button and the language card and show
        // the not-available button.
        if(startDate != null && currentDate != null ) {
            val targetDate = DateUtils3.parseDate(startDate)
            val date2 = DateUtils3.parseDate(currentDate)

            if (targetDate != null && date2 != null && targetDate.after(date2)) {
                binding.agreeAndContinueMb.visibility = View.GONE
                binding.notAvailableButton.visibility = View.VISIBLE
                binding.notAvailableButton.setOnClickListener { onAvailabilityClick(startDate, it) }
                binding.selectLanguageCv.visibility = View.GONE
            } else {

                binding.agreeAndContinueMb.visibility = View.VISIBLE
            }
        }
        // For example, 3 languages show the picker and fill languageList; exactly 1 is selected
        // automatically and enables the button; 0 simply enables it.
        val selectedSections =  viewModel.getInstructionsState().getLanguages()
        if(selectedSections.isNotEmpty()){
            if(selectedSections.size > 1){
                binding.selectLanguageCv.visibility = View.VISIBLE
                languageList = selectedSections
            } else {
                viewModel.setSelectedLanguage(selectedSections[0])
                binding.agreeAndContinueMb.isEnabled = true
                binding.agreeAndContinueMb.setBackgroundColor(resources.getColor(com.dornerio.tbapp.resource_module.R.color.dodger_blue))
                binding.selectLanguageCv.visibility = View.GONE
            }
        }else {
            binding.agreeAndContinueMb.isEnabled = true
            binding.agreeAndContinueMb.setBackgroundColor(resources.getColor(com.dornerio.tbapp.resource_module.R.color.dodger_blue))
        }

        // Creating this adapter also switches the agree click to the submit path. The sections are
        // laid out as a two-column grid.
        val shouldShow = viewModel.getInstructionsState().hasOptionalSections()
        if (shouldShow) {
            viewModel.getInstructionsState().getOptionalSections()
               val optionalSections =
                   viewModel.getInstructionsState().getOptionalSections()

            binding.optionalSectionsRv.visibility = View.VISIBLE
            binding.optionalSectionsRv.layoutManager = GridLayoutManager(requireContext(), 2)
            optionalSectionsAdapter = TestInstructionsAdapter(isFromTestAttempt)

            binding.optionalSectionsRv.adapter = optionalSectionsAdapter
            optionalSectionsAdapter!!.submitList(optionalSections)
        }
    }

    /**
     * Brings the content back after loading and hides both empty states.
     */
    private fun hideLoading() {
        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
        binding.instructionsRv.visibility = View.VISIBLE
    }

    /**
     * Reparses the start time and shows that date in the toast.
     */
    private fun onAvailabilityClick(startDate: String, it: View?) {
        ToastUtils.showInfoToast(requireContext(),
            "Test available on ${DateUtils3.parseDate(startDate)}")
    }

    /**
     * The order matters: the arguments come first so testId and the flags are set, the list
     * adapter exists before the observers deliver results, and the view models are fetched before
     * anything uses them.
     */
    private fun init() {
        readArguments()
        setupRecyclerView()
        initViewModel()
        observeViewModel()
        setupClickListeners()
        updateBannerVisibility()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity()).get(TestSharedViewModel::class.java)
        testAttemptSharedViewModel = ViewModelProvider(requireActivity()).get(TestAttemptSharedViewModel::class.java)
    }


    /**
     * The update manager is bound to the host activity, which startUpdateFlowForResult also uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appUpdateManager = AppUpdateManagerFactory.create(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, com.dornerio.tbapp.test.R.layout.fragment_test_instructions, container, false)
        return binding.root
    }

    /**
     * Hides the dialog before starting the flow and dismisses it afterwards.
     */
    private fun onUpdateNowClicked(dialog: Dialog, appUpdateInfo: AppUpdateInfo, updateType: Int, view: View) {
        dialog.hide()

        startUpdateFlow(appUpdateInfo, updateType)
        dialog.dismiss()
    }

    /**
     * Starts the update flow only while the fragment is attached. A type of 1 uses the immediate
     * request code and any other type the flexible one. Send-intent and illegal-state failures are
     * logged, not rethrown.
     */
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, updateType: Int) {
        try {
            if (activity != null && isAdded) {
                // 1: immediate update flow
                if (updateType == 1) {
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateType,
                        requireActivity(),
                        immediateUpdateRequestCode
                    )
                } else {
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateType,
                        requireActivity(),
                        flexibleUpdateRequestCode
                    )
                }
            }
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            Log.e("FailedUpdate", "Faliled to request flow")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Log.e("FailedUpdate", "Faliled to request flow")
        }
    }

    /**
     * Shows the no-network empty state, hides the error state and the progress bar, and also shows
     * a message.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.setVisibility(View.VISIBLE)
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.setVisibility(View.GONE)
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.setVisibility(View.GONE)
        ViewUtils.revealView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        MessageUtils.showMessage(
            requireContext(),
            getString(com.dornerio.tbapp.resource_module.R.string.network_not_found)
        )
    }

    /**
     * Shows the server error state, with a message that NetworkUtils derives from the error.
     */
    private fun onServerError(error: Throwable) {
        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.VISIBLE
        ViewUtils.revealView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        val mssg = NetworkUtils.getErrorDetails(requireContext(), error)
        MessageUtils.showMessage(requireContext(), mssg)
    }

    /**
     * Hides the list and both empty states while a fetch is running.
     */
    private fun showLoading(){
        binding.progressBar.visibility = View.VISIBLE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
        binding.instructionsRv.visibility = View.GONE
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for posted events of the
     * matching type. Only the pair's first value is used; it is stored in both view models, and
     * the button and the card are restyled as ready.
     */
    fun onEventMainThread(response: Pair<String, String>) {
        viewModel.setSelectedLanguage(response.first)
        binding.selectedLanguageTv.text = viewModel.getSelectedLanguage()

        binding.agreeAndContinueMb.isEnabled = true
        binding.agreeAndContinueMb.setBackgroundColor(resources.getColor(com.dornerio.tbapp.resource_module.R.color.dodger_blue))

        binding.selectedLanguageTv.setTypeface(
            binding.selectedLanguageTv.typeface, Typeface.BOLD
        )
        binding.selectLanguageCv.setBackgroundResource(
            if(MySharedPreferences.getTheme() == 0) com.dornerio.tbapp.resource_module.R.drawable.bg_dark_blue
            else com.dornerio.tbapp.resource_module.R.drawable.bg_white_border
        )

        testAttemptSharedViewModel.getSelectedLanguage().value = response.first
    }

    override fun onStart() {
        super.onStart()
        // The guard prevents a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * init must finish before loading, because the fetch result needs the adapter and the
     * observers in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        loadTestInstructions()
    }


    /**
     * Sends the test-started analytics event. Missing test-info fields are sent as empty strings,
     * and the start time is sent as its string form.
     */
    fun trackTestStarted() {
        val attributes: PitchedProductAttributes =
            PitchedProductAttributes()
        val courseId = testAttemptSharedViewModel.getTestInfo().courseId ?: ""
        val courseName = testAttemptSharedViewModel.getTestInfo().courseName ?: ""
        val goalName = testAttemptSharedViewModel.getTestInfo().targetName ?: ""
        val goalId = testAttemptSharedViewModel.getTestInfo().targetGroupName ?: ""
        val examName = testAttemptSharedViewModel.getTestInfo().targetSuperGroupName ?: ""
        val startDate = viewModel.getStartTime().toString()
        val endDate = testAttemptSharedViewModel.getTestInfo().endTime ?: ""
        val languageId = testAttemptSharedViewModel.getTestInfo().lastAttemptedTestLang ?: ""
        val testType = testAttemptSharedViewModel.getTestInfo().testName ?: ""
        val productId = testAttemptSharedViewModel.getTestInfo().testId ?: ""
        attributes.setCourseId(courseId)
        attributes.setCourseName(courseName)
        attributes.setScreen("TestInstructionsFragment")
        attributes.setTargetName(goalName)
        attributes.setTargetGroupName(goalId)
        attributes.setTargetSuperGroupName(examName)
        attributes.setStartTime(startDate)
        attributes.setEndTime(endDate)
        attributes.setLanguage(languageId)
        attributes.setTestName(testType)
        attributes.setTestId(productId)
        val event =
            PitchedProductEvent(
                attributes,
                "scholarship_test_started"
            )
        Analytics.trackEvent(event, context)
    }

    /**
     * Shown only while the activity is alive. The dialog cannot be cancelled and its close icon is
     * hidden, so its only action is the update button. The text comes from remote config.
     */
    fun showUpdateDialog(appUpdateInfo: AppUpdateInfo, updateType: Int) {
        val activity: FragmentActivity? = activity

        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(com.dornerio.tbapp.test.R.layout.dialog_inapp_update_for_test)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            val alertTitleTV = dialog.findViewById<TextView>(com.dornerio.tbapp.test.R.id.update_subtitle_tv)
            val closeImageView = dialog.findViewById<ImageView>(com.dornerio.tbapp.test.R.id.update_close_iv)
            val updateConstraint = dialog.findViewById<ConstraintLayout>(com.dornerio.tbapp.test.R.id.update_now_cl)

            closeImageView.visibility = View.GONE
            alertTitleTV.text = appConfig.getInAppUpdateText()

            updateConstraint.setOnClickListener {
                onUpdateNowClicked(
                    dialog,
                    appUpdateInfo,
                    updateType,
                    it
                )
            }
            dialog.show()
        }
    }


}
