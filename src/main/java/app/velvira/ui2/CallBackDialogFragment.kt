/*
 * Shows a bottom-sheet form that prefills the user's mobile number, lets them ask for a call back
 * about one course, and reacts to the view model's replies. Arguments from newInstance are read in
 * init, which also wires the LiveData observers before the views, so each observer can use the
 * course id and the input manager. Button clicks go to RequestCallViewModel, and its LiveData
 * streams come back to update the field, show toasts, or open the success dialog. Shared
 * preferences record every course id the sheet has been shown for, and the chat launcher is hidden
 * while the sheet is resumed and shown again on pause.
 */
package app.velvira.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import com.dornerio.tbapp.select.R
import io.intercom.android.sdk.Intercom
import kotlinx.android.synthetic.main.request_a_call_2_fragment.*
import app.utils.KeyboardUtils
import app.utils.ToastUtils
import app.utils.UiHelper
import app.viewmodel.ViewModelFactory
import app.courses.ui.RequestCallSuccessDialog
import app.courses.ui.RequestCallViewModel
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.prefs.MySharedPreferences

class CallBackDialogFragment : BottomSheetDialogFragment() {

    lateinit var imm: InputMethodManager
    private var courseId: String? = ""
    private var courseName: String? = ""
    private lateinit var curriculum: Curriculum
    private var isSkillCourse: Boolean = false
    private var mobileNumber = ""

    /**
     * Read once, when the fragment object is built, so a later change to the flag has no effect on
     * this instance.
     */
    private val analyticsEnabled: Boolean = AnalyticsInitializer.isBranchInitialized

    companion object Factory {
        fun newInstance(
            curriculum: Curriculum? = null,
            courseId: String,
            courseName: String,
            isSkillCourse: Boolean = false
        ): CallBackDialogFragment {
            val args = Bundle()
            args.putParcelable("curriculum", curriculum)
            args.putString("courseId", courseId)
            args.putString("courseName", courseName)
            args.putBoolean("isSkillCourse", isSkillCourse)
            val fragment = CallBackDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created lazily on first access, which is inside init, after the fragment's resources are
     * available to build the repository.
     */
    private val viewModel: RequestCallViewModel by viewModels {
        ViewModelFactory(RequestCallViewModel::class) {
            RequestCallViewModel(
                TestBookSelectRepo(resources)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            com.dornerio.tbapp.resource_module.R.style.DialogStyleWithEditText
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.request_a_call_2_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * The id is added to a fresh copy of the stored set and written back, so a repeated id does
     * not grow the set. With a null courseId nothing is written at all. This runs when the sheet
     * opens and again after a successful request.
     */
    private fun saveRequestedCourse() {
        val requestedCourses = MySharedPreferences.getCoursesForRequestDialog() ?: emptySet()
        val dialogRequestsList = HashSet<String>()
        if (requestedCourses.isNotEmpty()) dialogRequestsList.addAll(requestedCourses)
        courseId?.let {
            dialogRequestsList.add(it)
            MySharedPreferences.setCoursesForRequestDialog(dialogRequestsList)
        }
    }

    private fun hideIntercomLauncher() {
        if (analyticsEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
            MySharedPreferences.setIntercomChatOpened(false)
        }
    }

    /**
     * Overwrites whatever is in the field with mobileNumber and reopens the keyboard. For example,
     * if the user typed "123" and tapped request, mobileNumber became "123", so an invalid-number
     * reply leaves "123" in place for editing.
     */
    private fun updateMobileNumberField() {
        mobile_number_et.isFocusableInTouchMode = true
        mobile_number_et.setText(mobileNumber)
        mobile_number_et.inputType = InputType.TYPE_CLASS_NUMBER
        imm.showSoftInput(mobile_number_et, 0)
        viewModel.onFieldShown()
    }

    private fun fetchOtp() {
        viewModel.fetchOtp()
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
     * LiveData also hands its latest value to a new observer, so a value posted after fetchOtp is
     * still delivered here.
     */
    private fun observeViewModel() {

        viewModel.requestResultLiveData
            .observe(viewLifecycleOwner) { result ->
                handleRequestResult(result)
            }

        viewModel.mobileNumberLiveData
            .observe(viewLifecycleOwner) { number ->
                mobileNumber = number
                updateMobileNumberField()
            }

        viewModel.refreshFieldLiveData
            .observe(viewLifecycleOwner) {
                updateMobileNumberField()
            }

        viewModel.submitNumberLiveData
            .observe(viewLifecycleOwner) { number ->
                submitMobileNumber(number)
            }

        viewModel.invalidNumberLiveData
            .observe(viewLifecycleOwner) {
                showInvalidNumberToast()
            }
    }

    private fun showInvalidNumberToast() {
        ToastUtils.showToast(requireContext(), "Invalid Mobile Number")
        updateMobileNumberField()
    }

    /**
     * Only Success and Error have handling; any other RequestResult subtype is ignored.
     */
    private fun handleRequestResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Success -> onRequestSuccess()
            is RequestResult.Error -> showNetworkError()
            else -> { /* no-op */
            }
        }
    }

    private fun showNetworkError() {
        ToastUtils.showToast(requireContext(), "Network Error or there's some issue with the entered mobile number. Please try again")
    }

    /**
     * The success dialog opens only when both courseName and courseId are non-null, but the
     * keyboard, the save and the dismissal happen either way. It is shown on the parent fragment
     * manager rather than this sheet's, which is dismissed right after.
     */
    private fun onRequestSuccess() {
        courseName?.let { name ->
            courseId?.let { cId ->
                RequestCallSuccessDialog.FACTORY
                    .newInstance(curriculum, cId, name)
                    .show(parentFragmentManager, "RequestACallSuccessDialogFragment")
            }
        }
        KeyboardUtils.hideKeyboard(mobile_number_et, context)
        saveRequestedCourse()
        dismiss()
    }

    /**
     * With a null courseId the number is dropped and no request is made.
     */
    private fun submitMobileNumber(number: String) {
        courseId?.let { id ->
            viewModel.submitMobileNumber(number, id)
        }
    }

    private fun showIntercomLauncher() {
        if (analyticsEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
            // 130 dp, converted to pixels, keeps the launcher above the bottom of the screen once
            // it is visible again.
            val bottomPaddingForVelviRa = UiHelper.dpToPxSystem(130)
            Intercom.client().setBottomPadding(bottomPaddingForVelviRa)
            MySharedPreferences.setIntercomChatOpened(true)
        }
    }

    /**
     * The verified number wins when it is non-empty; otherwise the plain stored mobile is used.
     * For example, "919876543210" has 12 characters and starts with "91", so it becomes
     * "9876543210", while "9198765432" has 10 characters and stays as it is.
     */
    private fun prefillMobileNumber() {
        var mobile = if (MySharedPreferences.getMobileVerified().isNullOrEmpty()) {
            MySharedPreferences.getMobile()
        } else {
            MySharedPreferences.getMobileVerified() ?: ""
        }
        // Strip the leading "91" country code from a 12-digit number
        mobile = if (mobile.length == 12) {
            if (mobile.startsWith("91")) {
                mobile.removeRange(0, 2)
            } else {
                mobile
            }
        } else {
            mobile
        }
        mobile_number_et.setText(mobile)
    }

    /**
     * The order matters here: imm must exist before any observer calls updateMobileNumberField,
     * and readArguments must run before observers and views use courseId, courseName or
     * isSkillCourse.
     */
    fun init() {
        imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        readArguments()
        fetchOtp()
        observeViewModel()
        initViews()
        hideIntercomLauncher()
        saveRequestedCourse()
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {

        // Mobile field
        prefillMobileNumber()

        // Heading texts
        val studentName = MySharedPreferences.getName()
        // The string resource carries a "{studentName}" placeholder that is replaced with the
        // stored name, and a second resource line is appended after a newline.
        heading_tv.text = StringBuilder()
            .append(
                activity?.resources?.getString(com.dornerio.tbapp.resource_module.R.string.hi_student)?.replace("{studentName}", studentName, false)
            )
            .append('\n')
            .append(activity?.resources?.getString(com.dornerio.tbapp.resource_module.R.string.do_you_need_some_help_with))
            .toString()

        course_name_tv.text = courseName

        // Tapping empty space in the sheet closes the keyboard, but only when some view in the
        // activity holds focus.
        req_call_root_cl.setOnClickListener {
            if (requireActivity().currentFocus != null) {
                val view: View? = requireActivity().currentFocus
                imm.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
            }
        }

        // Only skill courses get the icon and background changes; the colours depend on whether
        // getTheme() returns 1.
        if(isSkillCourse){
            if(MySharedPreferences.getTheme() == 1){
                course_name_cl.setBackgroundColor(Color.parseColor("#383A3D"))
                select_icon_iv?.setImageDrawable(ContextCompat.getDrawable(requireContext(), com.dornerio.tbapp.resource_module.R.drawable.ic_skill))
                select_icon_iv?.setBackgroundColor(Color.parseColor("#111E1B"))
            }else{
                select_icon_iv?.setBackgroundColor(Color.parseColor("#E6F6F2"))
                course_name_cl.setBackgroundColor(Color.parseColor("#FFFFFF"))
                select_icon_iv?.setImageDrawable(ContextCompat.getDrawable(requireContext(), com.dornerio.tbapp.resource_module.R.drawable.ic_skill))
            }
        }

        // Expand the bottom sheet fully once it is laid out
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // This runs on the first layout pass only, then removes itself.
                // The !! throws if the dialog has no view with that id.
                view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val dialog = dialog as BottomSheetDialog
                val bottomSheet =
                    dialog.findViewById(com.intercom.input.gallery.R.id.design_bottom_sheet) as FrameLayout?
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })

        // Call back Button
        request_a_call_button.setOnClickListener {
            mobileNumber = mobile_number_et.text.toString()
            viewModel.requestCall(mobileNumber)
        }

        // Not Interested Button
        not_interested_tv.setOnClickListener {
            // This finishes the whole host activity, not just this sheet.
            activity?.finish()
        }

        // Cross icon
        close_dialog.setOnClickListener {
            dismiss()
        }
    }

    fun readArguments() {
        arguments?.let {
            courseId = it.getString("courseId")
            courseName = it.getString("courseName")
            // With no curriculum passed (newInstance lets it default to null), the success dialog
            // gets an empty one, as the test series page passes.
            curriculum = it.getParcelable<Curriculum>("curriculum") ?: Curriculum(null, null, null)
            isSkillCourse = it.getBoolean("isSkillCourse", false)
        }
    }

    /**
     * Clearing the container's background means only the inflated layout's own background is
     * drawn.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val parentView = requireView().parent as View
        parentView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Pausing and resuming toggle the launcher, so it stays hidden for as long as the sheet is in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        showIntercomLauncher()
    }

    override fun onResume() {
        super.onResume()
        hideIntercomLauncher()
    }
}
