/*
 * Shows a bottom sheet that asks for a mobile number, checks it through LeadGenerationViewModel
 * and posts it as a lead, opening LeadSuccessDialogFragment on success. On view creation, init
 * prefills the field from shared preferences, asks the view model to strip a country code and then
 * observes its LiveData. Those observers refill the field, show the keyboard and reset the view
 * model's stored number. A submit copies the typed text, sets submitRequested and asks for
 * validation, and only a validated number that arrives while that flag is set leads to postLead.
 * The Intercom launcher is hidden while the sheet is set up and shown again on pause.
 */
package lead

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import com.dornerio.tbapp.select.R
import io.intercom.android.sdk.Intercom
import databinding.LeadGenerationFragmentBinding
import app.utils.KeyboardUtils
import app.utils.ToastUtils
import app.utils.UiHelper
import app.viewmodel.ViewModelInitializerFactory

class LeadGenerationDialogFragment : BottomSheetDialogFragment() {

    companion object Factory {
        /**
         * Arguments carry isSkillCourse under the key "isSkillCourse", and passing it through
         * arguments lets the value survive the system recreating the fragment.
         */
        fun newInstance(isSkillCourse: Boolean): LeadGenerationDialogFragment {
            return LeadGenerationDialogFragment().apply {
                arguments = bundleOf("isSkillCourse" to isSkillCourse)
            }
        }
    }

    lateinit var binding: LeadGenerationFragmentBinding
    lateinit var imm: InputMethodManager
    /**
     * Holds the number last taken from the field on submit or from strippedNumber; showNumberInput
     * writes it back into etNumber only when it is not empty.
     */
    private var mobileNumber = ""
    /**
     * Set by a submit click and cleared by onValidNumber, so a validatedNumber value that LiveData
     * redelivers to a new observer without a new click does not post the lead again.
     */
    private var submitRequested = false
    /**
     * Read once when the fragment is constructed; both Intercom helpers do nothing when it is
     * false.
     */
    private val intercomEnabled: Boolean = AnalyticsInitializer.isIntercomEnabled()

    /**
     * ViewModel
     * */
    private val viewModel: LeadGenerationViewModel by viewModels {
        // The factory builds the view model with a repository made from this fragment's resources;
        // viewModels creates it lazily on first access, which is the removeCountryCode call in
        // init, and keeps it across configuration changes.
        ViewModelInitializerFactory(LeadGenerationViewModel::class) {
            LeadGenerationViewModel(TestBookSelectRepo(resources))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            com.dornerio.tbapp.resource_module.R.style.DialogStyleWithEditText
        )
    }

    /**
     * Makes the parent of the inflated layout transparent so only the layout's own background
     * shows; requireView throws if no view was returned from onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the dialog adds the returned root itself.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.lead_generation_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init needs viewLifecycleOwner for its observers, which is available only from this
        // callback on.
        init()
    }

    override fun onPause() {
        super.onPause()
        // Brings back the Intercom launcher whenever the sheet leaves the foreground, undoing
        // hideIntercomLauncher from init.
        showIntercomLauncher()
    }

    /**
     * imm must be assigned before any observer fires, because showNumberInput uses it. The
     * LiveData values are delivered once the view lifecycle is started, which is after initViews.
     * So showNumberInput runs after prefillMobileNumber and replaces etNumber's text with
     * mobileNumber when that is not empty.
     */
    fun init() {
        imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        readArguments()
        // Runs before observeViewModel, so the strippedNumber or invalidNumberError value is
        // already set and reaches its observer as soon as the view lifecycle becomes active.
        removeCountryCode()
        observeViewModel()
        initViews()
        hideIntercomLauncher()
    }

    fun readArguments() {
        arguments?.getBoolean("isSkillCourse", false)
    }

    private fun hideIntercomLauncher() {
        if (intercomEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
            MySharedPreferences.setIntercomChatOpened(false)
        }
    }

    private fun showIntercomLauncher() {
        if (intercomEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
            // 130 dp converted to pixels, used as the launcher's bottom offset.
            val bottomPadding = UiHelper.dpToPxSystem(130)
            Intercom.client().setBottomPadding(bottomPadding)
            MySharedPreferences.setIntercomChatOpened(true)
        }
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {
        prefillMobileNumber()
        val studentName: String = MySharedPreferences.getName()
        // The hi_student text has a {studentName} placeholder that is replaced with the stored
        // name, and the second string goes on a new line below it.
        binding.tvSubtitle.text =
            "${activity?.resources?.getString(com.dornerio.tbapp.resource_module.R.string.hi_student)?.replace("{studentName}", studentName)}\n" +
                "${activity?.resources?.getString(com.dornerio.tbapp.resource_module.R.string.do_you_need_some_help_subtitle)}"

        // Tapping the background closes the soft keyboard.
        binding.layoutParent.setOnClickListener {
            hideKeyboard(it)
        }

        // The listener stays attached and runs on each global layout of the view tree, so the
        // sheet is forced back to expanded after every relayout, not just the first.
        view?.viewTreeObserver?.addOnGlobalLayoutListener {
            expandBottomSheet()
        }
        binding.btnSubmit.setOnClickListener { onSubmitClicked(it) }
        binding.ivClose.setOnClickListener { onCloseClicked(it) }
    }


    private fun prefillMobileNumber() {
        var mobileNumberFromSharedPreference: String
        // A non-empty verified number takes priority over the plain stored mobile.
        if (MySharedPreferences.getMobileVerified()?.isNotEmpty() == true) {
            mobileNumberFromSharedPreference = MySharedPreferences.getMobileVerified() ?: ""
        } else {
            mobileNumberFromSharedPreference = MySharedPreferences.getMobile()
        }
        // Only a 12-character value with a leading 91 is trimmed, e.g. "919812345678" becomes
        // "9812345678"; any other 12-character value is left as it is.
        if (mobileNumberFromSharedPreference.length == 12) {
            if (mobileNumberFromSharedPreference.startsWith("91"))
                mobileNumberFromSharedPreference = mobileNumberFromSharedPreference.removeRange(0, 2)
        }

        binding.etNumber.setText(mobileNumberFromSharedPreference)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSubmitClicked(view: View) {
        // The raw field text goes to validateNumber, and the outcome comes back through
        // validatedNumber or mobileNumberError, not as a return value.
        mobileNumber = binding.etNumber.text.toString()
        submitRequested = true
        viewModel.validateNumber(mobileNumber)
    }

    private fun expandBottomSheet() {
        // BottomSheetDialogFragment creates a BottomSheetDialog, so the cast holds; the sheet
        // frame is the Material design_bottom_sheet view, and the !! throws if that view is
        // absent.
        val dialog = dialog as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideKeyboard(view: View) {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (requireActivity().currentFocus != null) {
            imm.hideSoftInputFromWindow(requireActivity().currentFocus?.applicationWindowToken, 0)
        }
    }


    /**
     * ViewModel
     * */
    private fun removeCountryCode() {
        viewModel.removeCountryCode()
    }

    // Observe state changes and update the UI accordingly
    private fun observeViewModel() {
        // Each observer is tied to viewLifecycleOwner, so it stops with the view, and the latest
        // value is redelivered when a new view starts observing.
        viewModel.resultData.observe(viewLifecycleOwner) {
            handleRequestResult(it)
        }

        viewModel.strippedNumber.observe(viewLifecycleOwner) {
            onNumberUpdated(it)
        }

        viewModel.invalidNumberError.observe(viewLifecycleOwner) {
            onInputRefresh(it)
        }

        viewModel.validatedNumber.observe(viewLifecycleOwner) {
            onValidNumber(it)
        }

        viewModel.mobileNumberError.observe(viewLifecycleOwner) {
            onInvalidNumber(it)
        }
    }

    private fun handleRequestResult(it: RequestResult<*>) {
        dispatchResult(it)
    }

    /**
     * Functions to show messages based on LiveData changes
     * */
    private fun onNumberUpdated(number: String) {
        mobileNumber = number
        showNumberInput()
    }

    private fun onInputRefresh(refresh: String) {
        // The error text is not shown; the field is only refreshed with the current mobileNumber.
        showNumberInput()
    }

    private fun onValidNumber(number: String) {
        if (!submitRequested) return
        submitRequested = false
        submitNumber(number)
    }

    private fun onInvalidNumber(error: String) {
        showInvalidNumberError()
    }

    private fun showInvalidNumberError() {
        ToastUtils.showToast(requireContext(), "Invalid Mobile Number")
        showNumberInput()
    }

    private fun showNumberInput() {
        binding.etNumber.isFocusableInTouchMode = true
        if (mobileNumber.isNotEmpty()) binding.etNumber.setText(mobileNumber)
        binding.etNumber.inputType = InputType.TYPE_CLASS_NUMBER
        imm.showSoftInput(binding.etNumber, 0)
        // Empties the view model's stored number, so from then on an empty submit cannot fall back
        // to it and is reported as invalid.
        viewModel.clearNumber()
    }

    private fun submitNumber(number: String) {
        viewModel.postLead(number)
    }

    /**
     * Handle api request results
     * */
    private fun dispatchResult(result: RequestResult<*>) {
        // Loading, set when postLead starts, falls into the else branch and changes nothing on
        // screen.
        when (result) {
            is RequestResult.Success -> showSuccessDialog() // Show Success
            is RequestResult.Error -> showNetworkError() // Show Error
            else -> {}
        }
    }

    private fun showSuccessDialog() {
        // Shown through the parent fragment manager so the success sheet stays up after this sheet
        // is dismissed below.
        LeadSuccessDialogFragment.newInstance().show(
            parentFragmentManager,
            LeadSuccessDialogFragment::class.simpleName
        )
        KeyboardUtils.hideKeyboard(binding.etNumber, context)
        dismiss()
    }

    private fun showNetworkError() {
        ToastUtils.showToast(
            requireContext(),
            "Network Error or there's some issue with the entered mobile number. Please try again"
        )
    }


}
