/*
 * Drives the OTP step of login: when the view is created it asks the view model for an SMS code,
 * registers an SMS receiver, and switches panels as results arrive. Requests go out through
 * viewModel.requestOtp. Each successful response on viewModel.loginResult starts a 31-second
 * resend countdown and a looping progress animation. A code typed into otpEt, or the body of an
 * incoming SMS, is sent through viewModel.verifySmsOtp. The timer, progress drawable and receiver
 * are fields shared by the callbacks and released in onDestroyView.
 */
package login.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.onboarding3.LoginFragment
import app.utils.KeyboardUtils
import app.utils.ToastUtils
import app.utils.setSafeClickListener
import app.utils2.ItemSelectCallback
import common.EventObserver
import messages.MessageUtils
import helpers.getScreenName
import sms.SmsListener
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.login.R
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.ui.com.testbook.tbapp.ui.receivers.SmsBroadcastReceiver
import databinding.FragmentLoginOtpBinding

class LoginOtpFragment : LoginFragment() {
    companion object {
        fun newInstance() = LoginOtpFragment()
    }

    /**
     * Replaced by startResendCountdown on each successful response and cancelled in onDestroyView;
     * it stays null until the first success.
     */
    private var resendTimer: CountDownTimer? = null
    lateinit var binding: FragmentLoginOtpBinding
    var progressDrawable: AnimatedVectorDrawableCompat? = null
    /**
     * Lets attachOtpWatcher add its watcher at most once per view. It is reset in onDestroyView
     * because the next onCreateView inflates a new binding whose otpEt has no watcher.
     */
    private var otpWatcherAttached = false
    /**
     * Created lazily on first access, which is normally the first registerSmsReceiver call.
     */
    private val smsReceiver: SmsBroadcastReceiver by lazy {
        SmsBroadcastReceiver()
    }
    /**
     * Receives results from the SMS receiver. Both callbacks skip all view work when context is
     * null, which is the case once the fragment is detached.
     */
    private val smsListener = object : SmsListener {
        // On timeout the detected panel takes the place of the sent panel.
        override fun onSmsTimeout() {
            if (context != null) {
                binding.detectedPanel.visibility = View.VISIBLE
                binding.sentPanel.visibility = View.GONE
            }
        }

        // Shows the detected state, then verifies with the whole message body rather than a typed
        // code. Nothing is sent when loginDetailsResponse or its loginDetails is null.
        override fun onSmsReceived(msgBody: String) {
            if (context != null) {
                showOtpDetected()
                loginDetailsResponse?.loginDetails?.run {
                    viewModel.verifySmsOtp(emailOrNumber, msgBody = msgBody)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_otp, container, false)
        setupViews()
        observeResult()
        // Sends the first SMS request as soon as the view exists, after the result observer is
        // registered. It passes false so no loader is asked for, while the resend link passes
        // true.
        requestSmsOtp(false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        otpWatcherAttached = false
        // The steps share one try so that a failure is only printed and does not escape teardown;
        // for example, unregisterReceiver throws IllegalArgumentException for a receiver that is
        // not registered. A throw skips the steps after it.
        try {
            progressDrawable?.clearAnimationCallbacks()
            resendTimer?.cancel()
            requireContext().unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupViews() {
        binding.includeUserInfo.bindUserInfo()
        // Colours the line under otpEt blue while it has focus and periwinkle otherwise.
        binding.otpEt.setFocusHandler(object : ItemSelectCallback<Boolean, Int>("Changed Focus", 0) {
            override fun onItemSelected(item: Boolean?) {
                if (item!!) {
                    binding.focusIndicator.setBackgroundColor(
                        ContextCompat.getColor(
                            context!!,
                            com.dornerio.tbapp.analytics.R.color.testbook_blue
                        )
                    )
                } else {
                    binding.focusIndicator.setBackgroundColor(
                        ContextCompat.getColor(
                            context!!,
                            com.dornerio.tbapp.resource_module.R.color.light_periwinkle
                        )
                    )
                }
            }
        })
        binding.requestOtpTv.setSafeClickListener {
            requestSmsOtp(true)
        }
        binding.requestCallOtpTv.setSafeClickListener {
            requestCallOtp()
        }

        // A code of exactly six characters is verified and the keyboard is hidden. Any other
        // length shows the error and attaches a watcher, so the button then follows each edit:
        // five digits disable it and a sixth enables it. Length is the only check made here.
        binding.loginBtn.setSafeClickListener(callback = {
            val otp = binding.otpEt.text.toString()
            if (otp.length == 6) {
                loginDetailsResponse?.loginDetails?.run {
                    viewModel.verifySmsOtp(emailOrNumber, otp)
                }
                KeyboardUtils.hideKeyboard(requireActivity())
            } else {
                attachOtpWatcher()
                binding.otpErrorTv.visibility = View.VISIBLE
            }
        })

        binding.sentPanel.visibility = View.VISIBLE
        // The text in the sent panel depends on whether the stored login type equals loginMode.
        if (loginDetailsResponse?.loginDetails?.loginType == loginMode) {
            binding.sentPanel.findViewById<TextView>(R.id.message).text =
                getString(com.dornerio.tbapp.resource_module.R.string.mobile_number_otp_send)
        } else {
            binding.sentPanel.findViewById<TextView>(R.id.message).text =
                getString(com.dornerio.tbapp.resource_module.R.string.otp_sent_message)
        }
        binding.sentPanel.findViewById<ImageView>(R.id.close_button)
            .setOnClickListener {
                binding.sentPanel.visibility = View.GONE
            }

        binding.detectedPanel.findViewById<ImageView>(R.id.close_button)
            .setOnClickListener {
                binding.detectedPanel.visibility = View.GONE
            }
    }

    private fun observeResult() {
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.loginResult.observe(viewLifecycleOwner, EventObserver { result ->
            handleResult(result)
        })
    }

    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> {
                showLoading(result)
            }
            is RequestResult.Error -> {
                handleError(result)
            }
            is RequestResult.Success -> {
                handleSuccess(result)
            }
        }
    }

    private fun handleError(result: RequestResult.Error<*>) {
        // Clearing the callbacks and nulling the field ends the animation loop, because a restart
        // that is already posted reads progressDrawable and finds null.
        progressDrawable?.clearAnimationCallbacks()
        progressDrawable = null
        binding.progressIcon.visibility = View.GONE
        // Separates being offline from a failed server call, so each gets its own message.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(getString(com.dornerio.tbapp.resource_module.R.string.server_error_occurred))
        } else {
            onNetworkError()
        }
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        // The response data must be an EventSuccessSimpleGson, or the cast throws. A null success
        // counts as failure because it is compared with true.
        val event = result.data as EventSuccessSimpleGson
        if (event.success == true) {
            startResendCountdown()
            showWaitingForOtp()
            binding.detectedPanel.visibility = View.GONE
            binding.sentPanel.visibility = View.VISIBLE
        } else {
            onServerError(getString(com.dornerio.tbapp.resource_module.R.string.server_error_occurred))
        }
    }

    private fun showLoading(result: RequestResult.Loading<*>) {
    }

    private fun onNetworkError() {
        MessageUtils.showMessage(
            requireContext(),
            getString(com.dornerio.tbapp.resource_module.R.string.network_not_found)
        )
    }

    private fun onServerError(message: String?) {
        MessageUtils.showMessage(requireContext(), message)
    }

    private fun startResendCountdown() {
        // Runs for 31 seconds with a tick each second. The shown seconds use integer division, so
        // 30999 ms left appears as 30.
        resendTimer = object : CountDownTimer(31000.toLong(), 1000) {
            override fun onFinish() {
                if (context != null) {
                    onResendEnabled()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (context != null) {
                    binding.resendTv.setText(
                        getString(
                            com.dornerio.tbapp.resource_module.R.string.resend_otp_in_secs,
                            (millisUntilFinished / 1000).toInt()
                        )
                    )
                }
            }
        }
        resendTimer?.start()
    }

    /**
     * Called when the countdown ends: the countdown text gives way to the resend links.
     */
    private fun onResendEnabled() {
        updateCallOption()
        binding.resendTv.visibility = View.GONE
    }

    private fun updateCallOption() {
        // The call option appears only when the remote config flag is on, while the SMS resend
        // link is shown in either case.
        val otpViaCallFlag = RemoteConfigValues.getInstance().isOtpViaCall()
        if (otpViaCallFlag) {
            binding.requestCallOtpTv.visibility = View.VISIBLE
            binding.callOtpContainer.visibility = View.VISIBLE
        } else {
            binding.requestCallOtpTv.visibility = View.GONE
            binding.callOtpContainer.visibility = View.GONE
        }
        binding.requestOtpTv.visibility = View.VISIBLE
    }

    /**
     * Enters the waiting state: resend links and errors are hidden, and a new animated drawable is
     * built on each call, replacing any earlier one in the field.
     */
    private fun showWaitingForOtp() {
        binding.resendTv.visibility = View.VISIBLE
        hideOtpViews()
        binding.otpErrorTv.visibility = View.GONE
        binding.detectedLayout.visibility = View.GONE
        binding.statusTv.text = getString(com.dornerio.tbapp.resource_module.R.string.waiting_to_detect_otp_tv)
        progressDrawable = AnimatedVectorDrawableCompat.create(
            requireContext(),
            com.dornerio.tbapp.resource_module.R.drawable.avd_3_dot_progress
        )
        progressDrawable?.let {
            // Restart the progress animation each time it ends so it loops
            it.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    // Posting delays start() to a later pass of the view's message queue instead
                    // of calling it inside the end callback. The lambda reads the field, so the
                    // loop stops once handleError sets it to null.
                    binding.progressIcon.post {
                        progressDrawable?.start()
                    }
                }
            })
        }
        binding.progressIcon.visibility = View.VISIBLE
        binding.progressIcon.setImageDrawable(progressDrawable)
        progressDrawable?.start()
    }

    /**
     * Switches to the detected state, hiding the progress icon, the resend links, the countdown
     * text and the error.
     */
    private fun showOtpDetected() {
        binding.detectedLayout.visibility = View.VISIBLE
        binding.progressIcon.visibility = View.GONE
        hideOtpViews()
        binding.otpErrorTv.visibility = View.GONE
        binding.resendTv.visibility = View.GONE
        binding.statusTv.text = getString(com.dornerio.tbapp.resource_module.R.string.otp_detected_tv)
    }

    private fun requestCallOtp() {
        // A request is allowed while the stored count is 6 or less, and the count is raised first.
        // A count of 6 still permits one request and leaves 7; after that this method and
        // requestSmsOtp only show the max-tries toast. SMS and call requests share this count.
        if (viewModel.getOtpResendCount() <= 6) {
            viewModel.setOtpResendCount(viewModel.getOtpResendCount() + 1)
            loginDetailsResponse?.loginDetails?.run {
                viewModel.requestOtp(emailOrNumber, "call", getScreenName(this@LoginOtpFragment))
            }
        } else {
            ToastUtils.showToast(
                requireContext(),
                getString(com.dornerio.tbapp.resource_module.R.string.verify_mobile_otp_max_tries)
            )
        }
    }

    /**
     * Uses the same limit as requestCallOtp. The SMS receiver is registered on every permitted
     * attempt, even when loginDetails is null and no request is sent.
     */
    private fun requestSmsOtp(shouldShowLoader: Boolean) {
        if (viewModel.getOtpResendCount() <= 6) {
            viewModel.setOtpResendCount(viewModel.getOtpResendCount() + 1)
            loginDetailsResponse?.loginDetails?.run {
                viewModel.requestOtp(
                    emailOrNumber,
                    "sms",
                    getScreenName(this@LoginOtpFragment),
                    shouldShowLoader
                )
            }
            registerSmsReceiver()
        } else {
            ToastUtils.showToast(
                requireContext(),
                getString(com.dornerio.tbapp.resource_module.R.string.verify_mobile_otp_max_tries)
            )
        }
    }

    private fun registerSmsReceiver() {
        smsReceiver.register(requireContext(), smsListener)
    }

    private fun hideOtpViews() {
        binding.requestOtpTv.visibility = View.GONE
        binding.requestCallOtpTv.visibility = View.GONE
        binding.callOtpContainer.visibility = View.GONE
    }

    /**
     * Once attached, the watcher enables loginBtn and hides the error when the text has exactly
     * six characters, and disables the button and shows the error otherwise.
     */
    private fun attachOtpWatcher() {
        if (otpWatcherAttached) return
        otpWatcherAttached = true
        binding.otpEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 6) {
                    binding.loginBtn.isEnabled = true
                    binding.otpErrorTv.visibility = View.GONE
                } else {
                    binding.loginBtn.isEnabled = false
                    binding.otpErrorTv.visibility = View.VISIBLE
                }
            }
        })
    }
}
