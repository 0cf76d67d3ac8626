package com.dornerio.tbapp.ui.v2.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.login.LoginModule
import app.signup.OtpVerificationFragment
import app.signup.PersonalDetailsFragment
import app.utils.ToastUtils
import com.dornerio.tbapp.login.R
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.login.LoginDetailsResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.activities.forgotPassword.ForgotPasswordActivity
import com.dornerio.tbapp.ui.activities.register.SignupActivity
import common.EventObserver
import de.greenrobot.event.EventBus
import login.ui.LoginOtpFragment
import login.ui.LoginPasswordFragment
import viewmodel.LoginViewModel
import viewmodel.LoginViewModelFactory
import viewmodel.SignUpViewModel

/**
 * The login screen. The user types a mobile number or email; the server's login details decide
 * the next step: an OTP for "otp" logins, a password otherwise. A new number signs up instead:
 * its sign-up is sent (with the stored install referrer), then the sign-up steps ask for the OTP
 * and for name and email. A known account the server wants a name and email for is asked for
 * them by the same details step. The login event then takes the user on.
 */
class LoginActivityV2 : AppCompatActivity() {

    private lateinit var viewModel: LoginViewModel
    private lateinit var signUpViewModel: SignUpViewModel
    private lateinit var entryPanel: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_v2)
        viewModel = ViewModelProvider(this, LoginViewModelFactory())[LoginViewModel::class.java]
        signUpViewModel = ViewModelProvider(this)[SignUpViewModel::class.java]
        entryPanel = findViewById(R.id.login_entry_panel)
        // A step restored with the screen (the login details are not handled again) keeps the
        // entry hidden.
        if (supportFragmentManager.backStackEntryCount > 0) entryPanel.visibility = View.GONE

        val input = findViewById<EditText>(R.id.login_email_or_mobile_et)
        val error = findViewById<View>(R.id.login_error_tv)
        findViewById<Button>(R.id.login_continue_btn).setOnClickListener {
            val emailOrNumber = input.text.toString().trim()
            if (isValidEmailOrNumber(emailOrNumber)) {
                error.visibility = View.GONE
                viewModel.getLoginDetails(emailOrNumber)
            } else {
                error.visibility = View.VISIBLE
            }
        }
        findViewById<View>(R.id.login_signup_tv).setOnClickListener {
            startActivity(Intent(this, SignupActivity::class.java))
        }
        observeViewModel()
        observeSignUp()
    }

    override fun onStart() {
        super.onStart()
        // The details step posts the student it fetched on the EventBus.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun observeViewModel() {
        // The login details are consumed here, so the step's own observer of loginResult (which
        // its OTP requests come through) skips them; the step still reads them from the value.
        viewModel.loginResult.observe(this) { event ->
            val result = event.peekContent()
            if (result is RequestResult.Success && result.data is LoginDetailsResponse) {
                if (event.getContentIfNotHandled() != null) {
                    showLoginStep(result.data as LoginDetailsResponse)
                }
            }
        }
        viewModel.navigationEvent.observe(this, EventObserver { event ->
            when (event) {
                is LoginViewModel.LoginEvents.RequestNameAndEmail -> showPersonalDetails(fromLogin = true)
                is LoginViewModel.LoginEvents.NavigateToHomeEvent -> openHome(event.student)
            }
        })
        viewModel.forgotPasswordEvent.observe(this, EventObserver {
            startActivity(Intent(this, ForgotPasswordActivity::class.java)
                .putExtra(ForgotPasswordActivity.EXTRA_TITLE, getString(R.string.change_password))
                .putExtra(ForgotPasswordActivity.EXTRA_INFO, getString(R.string.change_password_info)))
        })
    }

    private fun observeSignUp() {
        // The sign-up's login details are read again by the OTP step from the value.
        signUpViewModel.loginDetailsLiveData.observe(this, EventObserver { result ->
            when (result) {
                is RequestResult.Success -> showStep(OtpVerificationFragment.createFragment())
                is RequestResult.Error -> ToastUtils.showError(this, getString(com.dornerio.tbapp.resource_module.R.string.server_error_occurred))
                is RequestResult.Loading -> Unit
            }
        })
        signUpViewModel.navigationLiveData.observe(this, EventObserver { event ->
            when (event) {
                is SignUpViewModel.NavigationEvent.Completed -> showPersonalDetails(fromLogin = false)
                is SignUpViewModel.NavigationEvent.Success -> openHome(event.student)
            }
        })
    }

    private fun showLoginStep(response: LoginDetailsResponse) {
        val details = response.loginDetails ?: return
        val number = details.emailOrNumber
        if (details.isSignUp && number != null && number.all { it.isDigit() }) {
            // A new number: its sign-up is sent, and the server sends it the OTP.
            signUpViewModel.sendSignUp(number)
            return
        }
        showStep(
            if (details.loginType == OTP_LOGIN) LoginOtpFragment.newInstance()
            else LoginPasswordFragment.newInstance()
        )
    }

    private fun showPersonalDetails(fromLogin: Boolean) {
        val args = Bundle()
        args.putBoolean("fromLogin", fromLogin)
        args.putBoolean("isSigningUp", !fromLogin)
        showStep(PersonalDetailsFragment.newInstance(args))
    }

    private fun showStep(step: Fragment) {
        entryPanel.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_fragment_container, step)
            .addToBackStack(null)
            .commit()
    }

    /** The student the details step fetched once the name and email were stored. */
    fun onEventMainThread(event: EventGsonStudent) {
        if (event.success && !MySharedPreferences.getServerToken().isEmpty()) {
            MySharedPreferences.saveStudent(event.data)
            openHome(event)
        }
    }

    private fun openHome(student: EventGsonStudent) {
        // The new session replaces an expired one: the router no longer sends the student to
        // language selection and login.
        MySharedPreferences.setRelogin(false)
        // The login event's collector opens the main screen or onboarding, in a task of its own.
        LoginModule.setStudent(Pair(applicationContext, student.data))
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (supportFragmentManager.backStackEntryCount == 0 && !isFinishing) {
            entryPanel.visibility = View.VISIBLE
        }
    }

    private fun isValidEmailOrNumber(value: String): Boolean =
        if (value.all { it.isDigit() }) value.length == 10
        else Patterns.EMAIL_ADDRESS.matcher(value).matches()

    companion object {
        /** The login type whose step is an OTP; any other type logs in with a password. */
        private const val OTP_LOGIN = "otp"

        fun start(context: Context) {
            val intent = Intent(context, LoginActivityV2::class.java)
            // The caller may pass a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
