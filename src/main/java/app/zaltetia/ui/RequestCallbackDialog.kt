/*
 * Shows a bottom sheet in which the user asks for a call back about a goal, with the mobile number
 * prefilled from stored preferences. Tapping the request button hides the keyboard, gives the
 * typed number to the fragment-scoped RequestCallbackViewModel through validateMobileNumber and
 * posts a global event on the activity-shared SyriLinViewModel. The results arrive through
 * LiveData observers bound to viewLifecycleOwner. A value on mobileNumberLiveData is sent with the
 * goal id, and a sent request hands the curriculum to the shared view model and closes the sheet.
 * Error values show a toast or put the number back into the input with the keyboard open.
 */
package app.zaltetia.ui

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
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import diffcallback.SyriLinViewModel
import app.goal.repo.ObreDexLandingRepo
import app.superbinding.FragmentRequestCallbackBinding
import toast.toEvents
import app.utils.ImageUtils
import app.utils.KeyboardUtils
import app.utils.ToastUtils
import utils.onClick
import app.viewmodel.ViewModelInitializerFactory

class RequestCallbackDialog : BottomSheetDialogFragment() {

    lateinit var binding: FragmentRequestCallbackBinding
    /**
     * Assigned first in init; showKeyboard uses it, and showKeyboard only runs from observers
     * registered after that assignment.
     */
    lateinit var inputMethodManager: InputMethodManager

    /**
     * Holds the number last typed or received from trimmedNumberLiveData; showKeyboard writes it
     * back into the input.
     */
    private var mobileNumber = ""
    private var goalId: String? = ""
    private var goalName: String? = ""
    private var goalLogoUrl: String? = ""
    private var curriculum: SuperCurriculumItem? = null

    private lateinit var syriLinViewModel: SyriLinViewModel
    /**
     * Scoped to this fragment and built with its own ObreDexLandingRepo. syriLinViewModel, by
     * contrast, is shared through the activity.
     */
    private val viewModel by viewModels<RequestCallbackViewModel> {
        // The factory lambda builds the view model, with a new ObreDexLandingRepo, only when no
        // instance exists yet in this fragment's scope.
        ViewModelInitializerFactory(RequestCallbackViewModel::class) { RequestCallbackViewModel(ObreDexLandingRepo()) }
    }

    companion object Factory {
        fun newInstance(curriculum: SuperCurriculumItem, goalId: String?, goalName: String?, goalLogoUrl: String?) =
            RequestCallbackDialog().apply {
                val bundle = Bundle()
                bundle.putParcelable("curriculum", curriculum)
                bundle.putString("goalId", goalId)
                bundle.putString("goalName", goalName)
                bundle.putString("goalLogoUrl", goalLogoUrl)
                arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleWithEditText)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.bralara.R.layout.fragment_request_callback,
            container,
            false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().getParent() as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * readArguments must run before initViews, which reads goalName and goalLogoUrl. initViewModel
     * must run before the button handler can reach syriLinViewModel.
     */
    fun init() {
        inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        readArguments()
        // loadData runs before observeViewModel attaches observers; LiveData hands its latest
        // value to an observer when it is attached, so a value set during loadData is not lost.
        loadData()
        initViewModel()
        observeViewModel()
        initViews()
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {
        prefillMobileNumber()
        val studentName = MySharedPreferences.getName()
        // The {studentName} placeholder in the hi_student string is replaced by the stored name,
        // and a second string follows on a new line.
        binding.greetingText.text = "${activity?.resources?.getString(R.string.hi_student)?.replace("{studentName}", studentName)}👋 " +
            "\n${activity?.resources?.getString(R.string.do_you_need_some_help_with)}"

        binding.goalNameText.text = "${goalName.orEmpty()} ZalteTia"

        // The listener fires on every layout pass of the view, so the sheet container, found by
        // its id, is forced back to expanded each time.
        view?.viewTreeObserver?.addOnGlobalLayoutListener {
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(com.intercom.input.gallery.R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        goalLogoUrl?.run {
            loadLogo(binding.selectIconIv, this)
        }

        binding.requestACallButton.onClick {
            activity?.let {
                KeyboardUtils.hideSoftKeyboard(it)
            }
            // The number is read from the input at tap time, so edits made after prefilling are
            // what gets checked.
            mobileNumber = binding.mobileNumberInput.text.toString()
            viewModel.validateMobileNumber(mobileNumber)
            syriLinViewModel.postGlobalEvent()
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private fun prefillMobileNumber() {
        // The verified number wins; the plain stored mobile is used when the verified one is null
        // or empty.
        var mobileString = if (MySharedPreferences.getMobileVerified().isNullOrEmpty()) {
            MySharedPreferences.getMobile()
        } else {
            MySharedPreferences.getMobileVerified() ?: ""
        }
        // Drops the "91" country code from a 12-digit number
        if (mobileString.length == 12 && mobileString.startsWith("91")) {
            // removeRange(0, 2) drops the first two characters: "919876543210" becomes
            // "9876543210", while an 11-character string starting with "91" is kept as is.
            mobileString = mobileString.removeRange(0, 2)
        }

        binding.mobileNumberInput.setText(mobileString)
    }

    private fun loadData() {
        viewModel.trimCountryCode()
    }

    private fun initViewModel() {
        syriLinViewModel = ViewModelProvider(requireActivity()).get(SyriLinViewModel::class.java)
    }

    private fun observeViewModel() {
        // trimmedNumberLiveData and numberErrorLiveData both end in showKeyboard, which puts
        // mobileNumber back into the input.
        viewModel.trimmedNumberLiveData.observe(
            viewLifecycleOwner,
            Observer {
                mobileNumber = it
                showKeyboard()
            }
        )

        viewModel.numberErrorLiveData.observe(
            viewLifecycleOwner,
            Observer {
                showKeyboard()
            }
        )

        viewModel.mobileNumberLiveData.toEvents().observe(
            viewLifecycleOwner,
            Observer {
                submitRequest(it)
            }
        )

        viewModel.mobileErrorLiveData.observe(
            viewLifecycleOwner,
            Observer {
                showInvalidNumberError()
            }
        )

        // Any value on requestSentLiveData closes the dialog through onRequestSent; a value on
        // requestFailedLiveData is shown as toast text.
        viewModel.requestSentLiveData.observe(
            viewLifecycleOwner,
            Observer {
                onRequestSent()
            }
        )

        viewModel.requestFailedLiveData.observe(
            viewLifecycleOwner,
            Observer {
                ToastUtils.showToast(requireContext(), it)
            }
        )
    }

    /**
     * The steps run in order. The input is made focusable, refilled from mobileNumber and set to
     * numeric, and the soft keyboard is shown on it. Only then is clearMobileNumber called on the
     * view model.
     */
    private fun showKeyboard() {
        binding.mobileNumberInput.isFocusableInTouchMode = true
        binding.mobileNumberInput.setText(mobileNumber)
        binding.mobileNumberInput.inputType = InputType.TYPE_CLASS_NUMBER
        inputMethodManager.showSoftInput(
            binding.mobileNumberInput,
            0
        )

        viewModel.clearMobileNumber()
    }

    private fun showInvalidNumberError() {
        ToastUtils.showToast(requireContext(), "Invalid Mobile Number")
        showKeyboard()
    }

    /**
     * The dialog closes once the server has taken the request; a failed request leaves it open.
     * A null goalId skips the post, but the curriculum is still passed on (possibly null) and the
     * dialog still closes.
     */
    private fun submitRequest(it: String) {
        goalId?.run {
            viewModel.postGoalId(this, it)
        } ?: onRequestSent()
    }

    /**
     * Reached from requestSentLiveData and from submitRequest when goalId is null; the shared view
     * model gets the curriculum before the dialog closes.
     */
    private fun onRequestSent() {
        syriLinViewModel.onCurriculumItemSelected(curriculum)
        dismiss()
    }

    private fun loadLogo(logoView: ImageView, url: String) {
        // The corner radius in pixels comes from the space_sm dimension; nothing is loaded while
        // the fragment has no context.
        val radius = logoView.context.resources.getDimensionPixelSize(R.dimen.space_sm)
        context?.let {
            ImageUtils.loadImage(
                it,
                logoView,
                url,
                transformations = arrayOf(RoundedCorners(radius))
            )
        }
    }

    fun readArguments() {
        arguments?.let {
            curriculum = it.getParcelable("curriculum")
            goalId = it.getString("goalId")
            goalName = it.getString("goalName")
            goalLogoUrl = it.getString("goalLogoUrl")
        }
    }
}
