/*
 * Collects a name and email to register a user, prefilled from the Google credential hint picker
 * shown when the view is created. Submit validates both fields locally, marks the first invalid
 * one and from then on re-validates it while typing; valid input goes to the activity-scoped
 * SignUpOtpViewModel. Sign-up results come back through LiveData: a successful sign-up triggers a
 * student-details fetch, whose successful result is stamped with the stored server token, reported
 * to analytics and posted on EventBus. One lazily created LoadingDialog is shown and dismissed
 * across both requests.
 */
package app.signup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SignInEvent
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import common.EventObserver
import app.utils.ToastUtils
import app.databinding.login.PersonalDetailsBinding
import dialogs.LoadingDialog
import app.exceptions.InvalidStudentDataException
import app.utils.KeyboardUtils
import app.viewmodel.SignUpOtpViewModel
import de.greenrobot.event.EventBus

class PersonalDetailsFragment : Fragment() {

    /**
     * This is the helper class of [PersonalDetailsFragment] which contains functions
     * to create the new instance of it
     */
    companion object {

        /**
         * Use this function to create the new instance of [PersonalDetailsFragment]
         * @param bundle The bundle required by the [PersonalDetailsFragment]
         */
        fun newInstance(bundle: Bundle): PersonalDetailsFragment {
            // Arguments set here are read back in readArguments under the keys "medium",
            // "fromLogin" and "isSigningUp".
            val fragment = PersonalDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set only in handleLoginSuccess; sendSignUpEvent reads it, so it must run after that
     * assignment.
     */
    private lateinit var event: EventGsonStudent

    /**
     * Obtained from the activity's ViewModelProvider, so the instance and its results are shared
     * with anything else scoped to that activity.
     */
    lateinit var viewModel: SignUpOtpViewModel

    lateinit var binding: PersonalDetailsBinding
    /**
     * Guard flags so each field gets at most one live-validation watcher per binding; onCreateView
     * resets them because a new binding has fresh views without watchers.
     */
    private var nameWatcherAttached = false
    private var emailWatcherAttached = false

    /**
     * Chooses the analytics source label in sendSignUpEvent; stays false unless the arguments
     * carry "fromLogin".
     */
    var fromLogin: Boolean = false

    /**
     * Created with the hosting activity on first access, then reused for both the sign-up and the
     * details requests.
     */
    val loadingDialog by lazy { LoadingDialog(requireActivity()) }

    /**
     * Matched in onActivityResult to recognise the hint picker's result.
     */
    private val hintRequestCode: Int = 210

    private fun attachNameWatcher() {
        if (nameWatcherAttached) return
        nameWatcherAttached = true

        // Added only after a failed submit, so a field is not flagged while the user first types;
        // after that each edit re-runs isValidName and toggles the error text and background.
        binding.nameEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

                if (isValidName(editable.toString())) {
                    binding.nameErrorTv.visibility = View.GONE
                    binding.nameEt.applyNormalBackground()
                } else {
                    binding.nameEt.applyErrorBackground()
                    binding.nameErrorTv.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
    }

    private fun attachEmailWatcher() {
        if (emailWatcherAttached) return
        emailWatcherAttached = true

        // Same pattern as the name watcher, driven by isValidEmail.
        binding.emailIt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

                if (isValidEmail(editable.toString())) {
                    binding.emailErrorTv.visibility = View.GONE
                    binding.emailIt.applyNormalBackground()
                } else {
                    binding.emailIt.applyErrorBackground()
                    binding.emailErrorTv.visibility = View.VISIBLE

                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
    }

    /**
     * Name is checked before email and each failure returns early, so with both fields invalid
     * only the name is flagged; the email error appears on a later submit once the name passes.
     */
    private fun onSubmitClick(view: View) {

        val email = binding.emailIt.text.toString()
        val name = binding.nameEt.text.toString()

        if (!isValidName(name)) {

            binding.nameEt.applyErrorBackground()

            binding.nameErrorTv.visibility = View.VISIBLE

            attachNameWatcher()

            return
        }

        if (!isValidEmail(email)) {
            binding.emailIt.applyErrorBackground()
            binding.emailErrorTv.visibility = View.VISIBLE

            attachEmailWatcher()
            return
        }

        // Only reached when both fields are valid; the keyboard is hidden before the request
        // starts and the loading dialog appears.
        KeyboardUtils.hideKeyboard(activity)

        viewModel.signUp(name, email)
    }

    private fun readArguments() {

        arguments?.let { bundle ->

            if (bundle.containsKey("medium")) {
                // With a default given, getString returns the empty string when the key maps to
                // null, so the !! does not throw here.
                val medium = bundle.getString("medium", "")!!
                setMedium(medium)
            }

            if (bundle.containsKey("fromLogin")) {
                fromLogin = bundle.getBoolean("fromLogin")
            }

            if (bundle.containsKey("isSigningUp")) {
                setSigningUp(bundle.getBoolean("isSigningUp"))
            }
        }
    }

    /**
     * Asks Google Play services for a picker of Google accounts that can supply an email
     * identifier, with a cancel button.
     */
    private fun requestCredentialHint() {

        val hintRequest = HintRequest.Builder()
                .setHintPickerConfig(CredentialPickerConfig.Builder().setShowCancelButton(true).build())
                .setEmailAddressIdentifierSupported(true)
                .setAccountTypes("https://accounts.google.com")
                .build()

        context?.let { context ->

            val intent = Credentials.getClient(context).getHintPickerIntent(hintRequest)
            // If the picker cannot be launched the exception is only printed and the fields stay
            // empty for manual entry.
            try {
                // Started from the fragment so the result is routed to this fragment's
                // onActivityResult with hintRequestCode.
                startIntentSenderForResult(intent.intentSender, hintRequestCode, null, 0, 0, 0, Bundle())
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or unrelated results are ignored, leaving whatever the user typed.
        if ((requestCode == hintRequestCode) && (resultCode == Activity.RESULT_OK)) {

            val credential: Credential? = data?.getParcelableExtra(Credential.EXTRA_KEY)

            // The credential's name fills the name field and its id, the chosen email address,
            // fills the email field; with a null credential both are set with null.
            binding.nameEt.setText(credential?.name)
            binding.emailIt.setText(credential?.id)
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed and
     * added again in the next onViewCreated. The sign-up result leads, through
     * handleSignUpSuccess, to the student-details request whose result arrives through the second
     * observer.
     */
    private fun observeViewModel() {

        viewModel.getSignUpResult().observe(viewLifecycleOwner, EventObserver {
            handleSignUpResult(it)
        })

        viewModel.getStudentDetailsResult().observe(viewLifecycleOwner, EventObserver {
            handleLoginResult(it)
        })
    }

    private fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Only length is checked and every character counts: "A" fails, "Al" passes.
     */
    private fun isValidName(name: String?): Boolean {

        if (name == null)
            return false

        if (name.length < 2)
            return false

        return true
    }

    private fun handleLoginResult(result: RequestResult<*>) {

        when (result) {
            is RequestResult.Error -> handleLoginError(result)

            is RequestResult.Loading -> showLoginLoading(result)

            is RequestResult.Success -> handleLoginSuccess(result)
        }
    }

    private fun handleLoginError(error: RequestResult.Error<*>) {
        loadingDialog.dismiss()

        // Connectivity is checked only after the request has failed, to choose between the generic
        // server message and the no-network message.
        if (NetworkUtils.isOnline(requireContext())) {
            val errorMessage = getString(R.string.server_error_occurred)
            onServerError(errorMessage)
        } else {
            onNetworkError()
        }
    }

    private fun showLoginLoading(loading: RequestResult.Loading<*>) {
        loadingDialog.startLoading(getString(R.string.profile_getting_details))
    }

    private fun handleLoginSuccess(it: RequestResult.Success<*>) {
        // The payload is cast to EventGsonStudent; a different payload type throws
        // ClassCastException here.
        event = it.payload as EventGsonStudent

        if (event.success) {

            // Token and remaining time come from shared preferences and are copied into the
            // student data before it is posted, so EventBus subscribers receive them.
            event.data.tbToken = MySharedPreferences.getServerToken()
            event.data.tokenExpiry = MySharedPreferences.getRemainingTokenTime()

            // Analytics fires only when both id and token are non-empty; otherwise the data is
            // recorded to Crashlytics as a non-fatal exception, and the event is posted either
            // way.
            if (event.data._id.isNotEmpty() && event.data.tbToken.isNotEmpty()) {
                sendSignUpEvent()
            } else {
                FirebaseCrashlytics.getInstance().recordException(InvalidStudentDataException(event))
            }

            EventBus.getDefault().post(event)
        } else {
            ToastUtils.show(requireContext(), event.message)
        }

        // Reached on both paths, after the event is posted or the message shown.
        loadingDialog.dismiss()
    }

    private fun handleSignUpResult(result: RequestResult<*>) {

        when (result) {
            is RequestResult.Error -> handleSignUpError(result)

            is RequestResult.Loading -> showSignUpLoading(result)

            is RequestResult.Success -> handleSignUpSuccess(result)
        }
    }

    private fun handleSignUpError(error: RequestResult.Error<*>) {
        loadingDialog.dismiss()

        if (NetworkUtils.isOnline(requireContext())) {
            val errorMessage = getString(R.string.server_error_occurred)
            onServerError(errorMessage)
        } else {
            onNetworkError()
        }
    }

    private fun showSignUpLoading(loading: RequestResult.Loading<*>) {
        loadingDialog.startLoading(getString(R.string.registering))
    }

    private fun handleSignUpSuccess(it: RequestResult.Success<*>) {
        // Cast to EventSuccessSimpleGson; any other payload type throws here.
        val event = it.payload as EventSuccessSimpleGson

        if (event.success) {
            // Starts the second request; if it reports Loading, showLoginLoading reuses the same
            // dialog with the details message.
            viewModel.fetchStudentDetails()
        } else {
            onServerError(event.message)
        }

        loadingDialog.dismiss()
    }

    /**
     * Sends the sign up event to analytics
     */
    private fun sendSignUpEvent() {

        // Labels the source "OnBoardingLogin" when fromLogin is set, otherwise "OnBoardingSignUp",
        // and sends the student id from event.
        Analytics.trackEvent(SignInEvent(Analytics.EventName.EVENT_SIGN_UP, "Mobile", event.data._id, if (fromLogin) "OnBoardingLogin" else "OnBoardingSignUp"), context)
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun EditText.applyErrorBackground() {
        // Uses the fragment's context; when the fragment is detached it is null and the field's
        // background is set to null.
        this.background = this@PersonalDetailsFragment.context?.let { ContextCompat.getDrawable(it, R.drawable.bg_tv_error_red) }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun EditText.applyNormalBackground() {
        this.background = this@PersonalDetailsFragment.context?.let { ContextCompat.getDrawable(it, R.drawable.bg_text_fields_grey) }
    }

    private fun init() {

        binding.submitBtn.setOnClickListener(::onSubmitClick)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity()).get(SignUpOtpViewModel::class.java)
    }

    private fun onNetworkError() {
        ToastUtils.show(requireContext(), getString(R.string.network_not_found))
    }

    private fun onServerError(message: String) {
        ToastUtils.show(requireContext(), message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(layoutInflater, com.dornerio.tbapp.login.R.layout.fragment_signup_personal_details, container, false)
        nameWatcherAttached = false
        emailWatcherAttached = false
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Keeps the dialog from staying on screen after the fragment stops; if no request has
        // shown it yet, this first access creates it only to dismiss it.
        loadingDialog.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: arguments are read first, initViewModel must precede observeViewModel
        // because viewModel is lateinit, and the hint picker launches last, on every view creation
        // including recreation.
        readArguments()
        init()
        initViewModel()
        observeViewModel()

        requestCredentialHint()
    }

    fun setMedium(medium: String) {

    }

    fun setSigningUp(isSigningUpFromSettings: Boolean) {

    }
}
