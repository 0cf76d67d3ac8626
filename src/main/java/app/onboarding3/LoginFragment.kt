/*
 * Runs one onboarding login step by reacting to token and student-detail request results published
 * by an activity-scoped LoginViewModel. A successful token response stores the server token, then
 * either asks the view model to fetch student details or emits an event to request name and email.
 * A successful student response gets the stored token and expiry, is saved, and triggers
 * navigation home. Each request shows a shared loading dialog while it runs; on failure the dialog
 * closes and a toast appears. The login type from the earlier login-details result decides whether
 * analytics report "Mobile" or "Email".
 */
package app.onboarding3

import common.EventObserver
import app.utils2.Event2
import app.utils.ToastUtils
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.toast.TextFormatter
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.analytics.analytics_events.SignInEvent
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.EventGsonToken
import com.dornerio.tbapp.models.login.LoginDetailsResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import databinding.UserInfoLayoutBinding
import dialogs.LoadingDialog
import viewmodel.LoginViewModel
import viewmodel.LoginViewModelFactory

open class LoginFragment : Fragment() {

    /**
     * Lazy so requireActivity is only called once the fragment is attached; every handler reuses
     * this one dialog, and onStop dismisses it.
     */
    val loadingDialog by lazy { LoadingDialog(requireActivity()) }

    // Login details of the previous step, present only when that request succeeded
    val loginDetailsResponse: LoginDetailsResponse? by lazy {
        // Evaluated once, on first access, from whatever loginResult holds then; later changes to
        // loginResult are not seen. The casts assume a Success here carries a
        // LoginDetailsResponse.
        if (viewModel.loginResult.value != null && viewModel.loginResult.value != null &&
            (viewModel.loginResult.value as Event2<RequestResult<Any?>>).content is RequestResult.Success
        ) {
            ((viewModel.loginResult.value as Event2<RequestResult<Any?>>).content as RequestResult.Success<*>).data as LoginDetailsResponse
        } else null
    }
    /**
     * Scoped to the activity, so this fragment shares the same LoginViewModel instance with
     * anything else using the activity's provider.
     */
    val viewModel: LoginViewModel by lazy {
        ViewModelProvider(requireActivity(), LoginViewModelFactory()).get(LoginViewModel::class.java)
    }
    /**
     * A loginType equal to this value is reported as "Mobile", any other non-null value as
     * "Email", and a missing one as an empty string.
     */
    val loginMode: String = "otp"
    /**
     * Copied from the token response in onTokenSuccess and later put onto the student data; it
     * stays 0 if no token success was handled first.
     */
    private var tokenExpiry: Long = 0
    /**
     * Assigned only in onStudentSuccess, so reading it earlier throws.
     */
    private lateinit var student: EventGsonStudent

    private fun observeViewModel() {
        viewModel.run {
            // Each Event2 is handled once, and binding to viewLifecycleOwner drops these
            // observers when the view is destroyed.
            tokenResult.observe(viewLifecycleOwner, EventObserver { handleTokenResult(it) })
            studentResult.observe(viewLifecycleOwner, EventObserver { handleStudentResult(it) })
        }
    }

    private fun handleStudentResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showStudentLoading(result)
            is RequestResult.Error -> onStudentError(result)
            is RequestResult.Success -> onStudentSuccess(result)
        }
    }

    private fun handleTokenResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoginLoading(result)
            is RequestResult.Error -> onTokenError(result)
            is RequestResult.Success -> onTokenSuccess(result)
        }
    }

    override fun onStop() {
        super.onStop()
        loadingDialog.dismiss()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun showStudentLoading(result: RequestResult.Loading<*>) {
        loadingDialog.startLoading(getString(R.string.profile_getting_details))
    }

    private fun showLoginLoading(result: RequestResult.Loading<*>) {
        loadingDialog.startLoading(getString(R.string.logging_in))
    }

    private fun onTokenError(result: RequestResult.Error<*>) {
        loadingDialog.dismiss()
        // Being online at the time of the error is taken to mean the server failed; otherwise a
        // no-network toast is shown.
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(getString(R.string.server_error_occurred))
        else onNetworkError()
    }

    private fun onStudentError(result: RequestResult.Error<*>) {
        loadingDialog.dismiss()
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(getString(R.string.server_error_occurred))
        else onNetworkError()
    }

    private fun onTokenSuccess(result: RequestResult.Success<*>) {
        loadingDialog.dismiss()

        // Assumes a token Success always carries an EventGsonToken.
        val token = result.data as EventGsonToken
        if (token.success) {
            val tokenV = token.data.token
            // An empty token, like success being false, falls through to the toast with the
            // response message.
            if (tokenV.isNotEmpty()) {
                Analytics.trackEvent(
                    ClickActionEvent(
                        "OnBoardingLogin",
                        "",
                        "Login",
                        loginDetailsResponse?.loginDetails?.loginType?.let {
                            if (it == loginMode) "Mobile" else "Email"
                        } ?: ""
                    ), context
                )

                with(token.data) {
                    // Inside with(token.data), tokenExpiry resolves to the response's field, not
                    // the fragment's property.
                    MySharedPreferences.saveServerToken(tokenV, this.tokenExpiry)
                }
                tokenExpiry = token.data.tokenExpiry

                // Without login details the method returns here, neither fetching the student nor
                // navigating, with the dialog already dismissed.
                val loginDetails =
                    loginDetailsResponse?.loginDetails ?: return
                if (!loginDetails.requestNameAndEmail) viewModel.fetchStudentDetails() else
                    viewModel.navigationEvent.value =
                        Event2(LoginViewModel.LoginEvents.RequestNameAndEmail)

                // Skips the failure toast below once the success path has run.
                return
            }
        }
        ToastUtils.showToast(requireContext(), token.message)
    }

    private fun onStudentSuccess(result: RequestResult.Success<*>) {
        student = result.data as EventGsonStudent
        if (student.success) {
            // The token is read back from preferences, where onTokenSuccess saved it.
            student.data.tbToken = MySharedPreferences.getServerToken()
            student.data.tokenExpiry = tokenExpiry

            Analytics.trackEvent(
                SignInEvent(
                    Analytics.EventName.EVENT_SIGN_IN,
                    loginDetailsResponse?.loginDetails?.loginType?.let {
                        if (it == loginMode) "Mobile" else "Email"
                    } ?: "", student.data._id, "OnBoardingLogin"
                ),
                requireContext()
            )
            loadingDialog.dismiss()

            with(student.data)
            {
                MySharedPreferences.saveStudent(this)
            }
            // The view model's navigation event carries the populated student to whoever observes
            // it.
            viewModel.navigationEvent.value =
                Event2(LoginViewModel.LoginEvents.NavigateToHomeEvent(student))
        } else {
            loadingDialog.dismiss()
            ToastUtils.showToast(requireContext(), student.message)
        }
    }


    private fun onServerError(s: String?) {
        ToastUtils.showToast(requireContext(), s)
    }

    private fun onNetworkError() {
        ToastUtils.showToast(requireContext(), getString(R.string.network_not_found))
    }

    /**
     * An extension on the binding so it can be called on an included user-info layout; it reads
     * the lazily loaded login details.
     */
    fun UserInfoLayoutBinding.bindUserInfo() {
        val includeUserInfo = this
        includeUserInfo.emailOrNumberText.text = loginDetailsResponse?.loginDetails?.emailOrNumber

        val baseName = loginDetailsResponse?.loginDetails?.name

        if (baseName.isNullOrEmpty()) {
            // Falls back to "Friend!" when the name is null or empty; otherwise the name is passed
            // through TextFormatter.formatName.
            includeUserInfo.welcomeText.text = getString(R.string.welcome_back_text, "Friend!")
        } else {
            includeUserInfo.welcomeText.text =
                getString(R.string.welcome_back_text, TextFormatter.formatName(baseName))
        }

        // Delegates to the activity's back handling instead of managing the fragment stack here.
        includeUserInfo.backButton.setOnClickListener { requireActivity().onBackPressed() }
    }

}
