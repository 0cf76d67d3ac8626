/*
 * Drives the one-time-password step of sign-up: it shows the phone number, listens for an incoming
 * SMS, lets the user type the code, and offers resending by SMS or call. It shares one
 * activity-scoped SignUpViewModel with the rest of the flow. The view model's live data hands
 * results back into three dispatch methods: verify, sign-up and send-OTP. The UI moves between two
 * states, waiting for the code (resend timer plus animated dots) and auto-detecting. A 31-second
 * countdown reveals the resend options. A successful verify stores the token and then either hands
 * off to the view model's sign-up navigation or emits a completed navigation event.
 */
package app.signup

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.utils2.ItemSelectCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.analytics.analytics_events.SignInEvent
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.EventGsonToken
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson
import com.dornerio.tbapp.models.login.LoginDetailsResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.network.isOnline
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.ui.com.testbook.tbapp.ui.receivers.SmsBroadcastReceiver
import common.EventObserver
import app.utils2.Event2
import app.utils.ToastUtils
import databinding.FragmentSignupOtpBinding
import dialogs.LoadingDialog
import app.toast.ViewHolderNames
import helpers.formatName
import sms.SmsListener
import toast.ToastHelper
import uiutils.hideKeyboard
import app.utils.setDebouncedClickListener
import viewmodel.SignUpViewModel

class OtpVerificationFragment : Fragment() {

    lateinit var binding: FragmentSignupOtpBinding
    lateinit var viewModel: SignUpViewModel

    private var countDownTimer: CountDownTimer? = null
    /**
     * Stays "0" until phoneNumberLiveData delivers a non-null value, and is sent as-is with every
     * verify and send request.
     */
    private var phoneNumber: String = "0"

    /**
     * Records the channel of the latest resend request; it only picks which success toast
     * handleSendOtpSuccess shows.
     */
    private var otpChannel: String = "SMS"
    /**
     * Becomes true the first time six characters are entered and is never reset, so later edits to
     * other lengths show the error text.
     */
    var otpComplete = false
    var progressDrawable: AnimatedVectorDrawableCompat? = null
    /**
     * Computed once, on first access, from whatever the login-details event holds at that moment;
     * any non-success result, or no value yet, yields null for the rest of the fragment's life. It
     * reads viewModel, so initViewModel must run before setupViews touches it.
     */
    val loginDetailsResponse: LoginDetailsResponse? by lazy {
        when (val result =
            (viewModel.loginDetailsLiveData.value as Event2<RequestResult<Any?>>?)?.content) {
            is RequestResult.Success -> {
                result.data as LoginDetailsResponse
            }
            else -> null
        }
    }
    /**
     * Set by a successful verify and copied into the student record on sign-up success; it stays 0
     * if sign-up completes without a verify in this fragment instance.
     */
    private var tokenExpiry: Long = 0L
    /**
     * Assigned only in handleSignUpSuccess; reading it earlier throws.
     */
    private lateinit var student: EventGsonStudent
    private val smsReceiver: SmsBroadcastReceiver by lazy {
        SmsBroadcastReceiver()
    }
    /**
     * Created lazily because requireActivity() fails before the fragment is attached.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireActivity())
    }

    private fun setupOtpInput() {
        binding.otpEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Verification fires once the field holds exactly six characters. Example: typing the
            // sixth digit hides the keyboard, sends the code and clears the error. Deleting one
            // digit then leaves length 5 with otpComplete true, so the error shows. Re-entering a
            // sixth digit sends a new verify request.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 6) {
                    otpComplete = true
                    hideKeyboard(activity)
                    viewModel.verifyOtp(phoneNumber, otp = s.toString())
                    binding.otpErrorTv.visibility = View.GONE
                } else if (otpComplete) {
                    binding.otpErrorTv.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Colours the underline under the OTP field by focus state: one colour while focused, the
     * light periwinkle colour otherwise. It needs the fragment attached, since it reads
     * fragment.context with a non-null assertion.
     */
    class FocusChangeHandler(
        private val binding: FragmentSignupOtpBinding,
        private val fragment: OtpVerificationFragment,
    ) : ItemSelectCallback<Boolean, Int>("Changed Focus", 0) {

        override fun onFocusChanged(hasFocus: Boolean?) {
            if (hasFocus!!) {
                binding.otpFocusLine.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.context!!,
                        com.dornerio.tbapp.analytics.R.color.testbook_blue
                    )
                )
            } else {
                binding.otpFocusLine.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.context!!,
                        R.color.light_periwinkle
                    )
                )
            }
        }
    }

    /**
     * Hides both resend links and the separator between them; updateOtpOptions is the way to show
     * them again.
     */
    private fun hideOptionViews() {
        binding.requestCallOtpTv.visibility = View.GONE
        binding.requestOtpTv.visibility = View.GONE
        binding.orTv.visibility = View.GONE
    }

    /**
     * Falls back to "Friend!" when the name is null or empty; otherwise the name goes through
     * formatName before filling the welcome string.
     */
    private fun showWelcomeMessage() {
        with(binding) {
            if (!loginDetailsResponse?.loginDetails?.name.isNullOrEmpty()) {
                headerLayout.welcomeTv.text =
                    getString(
                        R.string.welcome_back_text,
                        loginDetailsResponse?.loginDetails?.name?.formatName()
                    )
            } else {
                headerLayout.welcomeTv.text =
                    getString(R.string.welcome_back_text, "Friend!")
            }
        }
    }

    private fun setupViews() {
        with(binding) {
            otpEt.setFocusHandler(
                FocusChangeHandler(
                    this,
                    this@OtpVerificationFragment
                )
            )
            setupOtpInput()

            // Manual resends always pass resend = true through to the view model.
            requestOtpTv.setDebouncedClickListener {
                resendOtpBySms(true)
            }
            requestCallOtpTv.setDebouncedClickListener {
                resendOtpByCall()
            }

            headerLayout.backButton.setOnClickListener { requireActivity().onBackPressed() }

            // The banner starts visible; onSmsTimeout hides it again and shows dialogPanel
            // instead.
            banner.visibility = View.VISIBLE
            banner.findViewById<ImageView>(com.dornerio.tbapp.login.R.id.close_button).setOnClickListener {
                banner.visibility = View.GONE
            }

            dialogPanel.findViewById<ImageView>(com.dornerio.tbapp.login.R.id.close_button).setOnClickListener {
                dialogPanel.visibility = View.GONE
            }

            // The welcome-back header appears only when the login details exist and report
            // isSignUp as false; a null response skips it.
            if (loginDetailsResponse?.loginDetails?.isSignUp == false) {
                showWelcomeMessage()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            // The phone number is observed directly, while the three request streams arrive
            // wrapped for EventObserver and are routed by RequestResult subtype.
            phoneNumberLiveData.observe(viewLifecycleOwner) { onPhoneNumberLoaded(it) }
            verifyLiveData.observe(
                viewLifecycleOwner,
                EventObserver { dispatchVerifyResult(it) })
            signUpLiveData.observe(
                viewLifecycleOwner,
                EventObserver { dispatchSignUpResult(it) })
            sendOtpLiveData.observe(
                viewLifecycleOwner,
                EventObserver { dispatchSendOtpResult(it) })
        }
    }

    private fun onPhoneNumberLoaded(input: String?) {
        if (input != null) {
            phoneNumber = input
            // The fixed prefix is prepended for display only; phoneNumber itself stays unprefixed
            // for requests.
            binding.headerLayout.phoneNumberTv.text = "+91$phoneNumber"
        }
    }

    private fun initViewModel() {
        // Scoped to the activity, so this fragment gets the same instance as any other component
        // that asks the same activity for it.
        viewModel = ViewModelProvider(requireActivity())[SignUpViewModel::class.java]
    }

    companion object {
        fun createFragment(): OtpVerificationFragment {
            return OtpVerificationFragment()
        }
    }

    private fun handleVerifyLoading(loading: RequestResult.Loading<Any>) {}

    private fun handleVerifyError(e: RequestResult.Error<Any>) {
        // Errors are split by connectivity: online means a generic server-error toast, offline a
        // network-not-found toast.
        if (requireContext().isOnline) {
            onServerError(getString(R.string.server_error_occurred))
        } else {
            onNetworkError()
        }
    }

    private fun handleVerifySuccess(success: RequestResult.Success<Any>) {
        val response = success.data as EventGsonToken
        // An empty token counts as failure even when success is true, and the server's message is
        // shown instead.
        if (response.success && response.data.token.isNotEmpty()) {
            Analytics.trackEvent(
                ClickActionEvent(
                    "OnBoardingSignnUp",
                    "",
                    "Login",
                    "Mobile"
                ), context
            )
            MySharedPreferences.saveServerToken(response.data.token, response.data.tokenExpiry)
            tokenExpiry = response.data.tokenExpiry
            // Both flags must be exactly false to go to the view model's sign-up navigation. If
            // either is true or null, or the login details are missing, the Completed navigation
            // event is posted instead.
            if (loginDetailsResponse?.loginDetails?.isSignUp == false && loginDetailsResponse?.loginDetails?.requestNameAndEmail == false) {
                viewModel.navigateToSignUp()
            } else {
                viewModel.navigationLiveData.value =
                    Event2(SignUpViewModel.NavigationEvent.Completed)
            }
        } else {
            ToastUtils.showError(requireContext(), response.message)
        }
    }

    private fun dispatchVerifyResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Error -> handleVerifyError(result)
            is RequestResult.Loading -> handleVerifyLoading(result)
            is RequestResult.Success -> handleVerifySuccess(result)
        }
    }

    private fun showAutoDetectingState() {
        with(binding) {
            detectingLayout.visibility = View.VISIBLE
            progressIv.visibility = View.GONE
            hideOptionViews()
            otpErrorTv.visibility = View.GONE
            resendTimerTv.visibility = View.GONE
            statusTv.text = getString(R.string.otp_detected_tv)
        }
    }

    /**
     * The shared smsListener receives both the timeout and the received-message callbacks;
     * onDestroyView unregisters the receiver.
     */
    private fun registerSmsReceiver() {
        smsReceiver.register(requireContext(), smsListener)
    }

    private val smsListener = object : SmsListener {
        override fun onSmsTimeout() {
            // context?.run skips the UI work when the callback arrives after the fragment has
            // detached.
            context?.run {
                binding.apply {
                    dialogPanel.visibility = View.VISIBLE
                    banner.visibility = View.GONE
                }
            }
        }

        override fun onSmsReceived(msgBody: String) {
            context?.run {
                showAutoDetectingState()
                // The whole message body is sent as smsBody, not as the otp argument used for
                // typed codes.
                viewModel.verifyOtp(phoneNumber, smsBody = msgBody)
            }
        }
    }

    private fun handleSignUpError(e: RequestResult.Error<Any>) {
        loadingDialog.dismiss()
        if (requireContext().isOnline) {
            onServerError(getString(R.string.server_error_occurred))
        } else {
            onNetworkError()
        }
    }

    private fun showSignUpLoading(loading: RequestResult.Loading<Any>) {
        loadingDialog.startLoading(getString(R.string.profile_getting_details))
    }

    /**
     * The token is read back from preferences, where handleVerifySuccess saved it, and joined with
     * the cached tokenExpiry before the student is persisted and the Success navigation event
     * carries it.
     */
    private fun handleSignUpSuccess(success: RequestResult.Success<Any>) {
        student = success.data as EventGsonStudent
        if (student.success) {
            student.data.tbToken = MySharedPreferences.getServerToken()
            student.data.tokenExpiry = tokenExpiry
            Analytics.trackEvent(
                SignInEvent(
                    Analytics.EventName.EVENT_SIGN_IN,
                    "Mobile",
                    student.data._id,
                    "OnBoardingSignUp"
                ),
                requireContext()
            )
            MySharedPreferences.saveStudent(student.data)
            viewModel.navigationLiveData.value =
                Event2(SignUpViewModel.NavigationEvent.Success(student))
        } else {
            ToastUtils.showError(requireContext(), student.message)
        }
        // Runs on both branches so the loading dialog opened by showSignUpLoading is always
        // closed.
        loadingDialog.dismiss()
    }

    private fun dispatchSignUpResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Error -> handleSignUpError(result)
            is RequestResult.Loading -> showSignUpLoading(result)
            is RequestResult.Success -> handleSignUpSuccess(result)
        }
    }

    private fun handleSendOtpLoading(loading: RequestResult.Loading<Any>) {}

    private fun handleSendOtpError(e: RequestResult.Error<Any>) {
        // Clearing the callbacks and nulling the field stops the dot animation from looping,
        // because DrawableRestartCallback restarts whatever progressDrawable currently holds.
        progressDrawable?.clearAnimationCallbacks()
        progressDrawable = null
        binding.progressIv.visibility = View.GONE
        if (requireContext().isOnline) {
            onServerError(getString(R.string.server_error_occurred))
        } else {
            onNetworkError()
        }
    }

    private fun handleSendOtpSuccess(success: RequestResult.Success<Any>) {
        val response = success.data as EventSuccessSimpleGson
        if (response.success) {
            // show resend timer
            startResendTimer()
            showWaitingForOtp()
            ToastHelper.showSuccess(
                requireContext(),
                if (otpChannel == "SMS") getString(R.string.verify_mobile_otp_sms_resend) else getString(
                    R.string.verify_mobile_otp_call
                )
            )
        } else {
            onServerError(getString(R.string.server_error_occurred))
        }
    }

    private fun dispatchSendOtpResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Error -> handleSendOtpError(result)
            is RequestResult.Loading -> handleSendOtpLoading(result)
            is RequestResult.Success -> handleSendOtpSuccess(result)
        }
    }

    private fun resendOtpByCall() {
        // The check happens before the increment, so counts 0 through 6 each permit a request:
        // seven sends in all before the max-tries toast.
        if (viewModel.otpAttempts <= 6) {
            viewModel.otpAttempts++
            otpChannel = "Call"
            viewModel.sendOtp(
                phoneNumber,
                "call",
                ViewHolderNames.getScreenName(this)
            )
        } else {
            ToastHelper.showInfo(
                requireContext(),
                getString(R.string.verify_mobile_otp_max_tries)
            )
        }
    }

    private fun resendOtpBySms(resend: Boolean) {
        if (viewModel.otpAttempts <= 6) {
            viewModel.otpAttempts++
            otpChannel = "SMS"
            viewModel.sendOtp(
                phoneNumber,
                "sms",
                ViewHolderNames.getScreenName(this),
                resend,
            )
        } else {
            ToastHelper.showInfo(
                requireContext(),
                getString(R.string.verify_mobile_otp_max_tries)
            )
        }
    }

    private fun onResendTimeout() {
        updateOtpOptions()
        binding.resendTimerTv.visibility = View.GONE
    }

    /**
     * The SMS link is always shown again; the call link and its separator depend on the remote
     * config flag, read fresh on every call.
     */
    private fun updateOtpOptions() {
        val isOtpByCall = RemoteConfigValues.getInstance().isOtpViaCall()
        if (isOtpByCall) {
            binding.requestCallOtpTv.visibility = View.VISIBLE
            binding.orTv.visibility = View.VISIBLE
        } else {
            binding.requestCallOtpTv.visibility = View.GONE
            binding.orTv.visibility = View.GONE
        }
        binding.requestOtpTv.visibility = View.VISIBLE
    }

    private fun onNetworkError() {
        ToastUtils.showError(requireContext(), getString(R.string.network_not_found))
    }

    private fun onServerError(message: String) {
        ToastUtils.showError(requireContext(), message)
    }

    private fun startResendTimer() {
        // 31 seconds at one-second ticks; integer division makes the first tick near 30999 ms show
        // 30 and the last near 1000 ms show 1. The context checks keep ticks and the finish from
        // touching views after detachment.
        countDownTimer = object : CountDownTimer((30 + 1) * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (context != null)
                    binding.resendTimerTv.text =
                        getString(
                            R.string.resend_otp_in_secs,
                            (millisUntilFinished / (1000)).toInt()
                        )
            }

            override fun onFinish() {
                if (context != null) {
                    onResendTimeout()
                }
            }

        }.start()
    }

    /**
     * Each call builds a new animated drawable, registers a restart callback on it and starts it,
     * replacing the previous progressDrawable reference.
     */
    private fun showWaitingForOtp() {
        with(binding) {
            resendTimerTv.visibility = View.VISIBLE
            hideOptionViews()
            otpErrorTv.visibility = View.GONE
            detectingLayout.visibility = View.GONE
            statusTv.text = getString(R.string.waiting_to_detect_otp_tv)
            progressDrawable = AnimatedVectorDrawableCompat.create(
                requireContext(),
                R.drawable.avd_3_dot_progress
            )
            progressDrawable?.registerAnimationCallback(
                DrawableRestartCallback(
                    this,
                    this@OtpVerificationFragment
                )
            )
            progressIv.visibility = View.VISIBLE
            progressIv.setImageDrawable(progressDrawable)
            progressDrawable?.start()
        }
    }

    /**
     * Loops the progress animation. When a run ends it posts a restart onto the progress image's
     * queue. It restarts the fragment's current progressDrawable, not the drawable passed in, so
     * nulling that field ends the loop.
     */
    class DrawableRestartCallback(
        private val binding: FragmentSignupOtpBinding,
        private val fragment: OtpVerificationFragment,
    ) :
        Animatable2Compat.AnimationCallback() {

        private fun restartDrawable(fragment: OtpVerificationFragment) {
            fragment.progressDrawable?.start()
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            try {
                binding.progressIv.post { restartDrawable(fragment) }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            com.dornerio.tbapp.login.R.layout.fragment_signup_otp,
            container,
            false
        )

        // The order matters: the view model must exist before setupViews and the observers use it.
        // The timer and waiting state start the first send cycle, and the SMS receiver is
        // registered last, once the views it updates are set up.
        initViewModel()
        setupViews()
        observeViewModel()
        startResendTimer()
        showWaitingForOtp()
        registerSmsReceiver()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The three cleanup steps share one try, so an exception in one, such as unregistering a
        // receiver that is not registered, skips those after it and is only printed.
        try {
            progressDrawable?.clearAnimationCallbacks()
            countDownTimer?.cancel()
            requireContext().unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes any loading dialog left open by an unfinished sign-up request when the fragment
        // stops being visible.
        loadingDialog.dismiss()
    }
}
