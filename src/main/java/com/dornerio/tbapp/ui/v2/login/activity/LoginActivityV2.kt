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
import androidx.lifecycle.ViewModelProvider
import app.login.LoginModule
import com.dornerio.tbapp.android.router.RouterActivity
import com.dornerio.tbapp.login.R
import com.dornerio.tbapp.models.login.LoginDetailsResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.ui.activities.forgotPassword.ForgotPasswordActivity
import com.dornerio.tbapp.ui.activities.register.SignupActivity
import common.EventObserver
import login.ui.LoginOtpFragment
import login.ui.LoginPasswordFragment
import viewmodel.LoginViewModel
import viewmodel.LoginViewModelFactory

/**
 * The login screen. The user types a mobile number or email; the server's login details decide
 * the next step: an OTP for "otp" logins, a password otherwise. After the token and the student
 * arrive, name and email are asked for when the server wants them, and the router takes the
 * user on.
 */
class LoginActivityV2 : AppCompatActivity() {

    private lateinit var viewModel: LoginViewModel
    private lateinit var entryPanel: View
    private lateinit var detailsPanel: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_v2)
        viewModel = ViewModelProvider(this, LoginViewModelFactory())[LoginViewModel::class.java]
        entryPanel = findViewById(R.id.login_entry_panel)
        detailsPanel = findViewById(R.id.login_details_panel)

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
        findViewById<Button>(R.id.login_save_btn).setOnClickListener {
            viewModel.updateNameAndEmail(
                findViewById<EditText>(R.id.login_name_et).text.toString().trim(),
                findViewById<EditText>(R.id.login_email_et).text.toString().trim()
            )
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        // The login details are consumed here, so the step's own observer of loginResult (which
        // its OTP requests come through) skips them; the step still reads them from the value.
        viewModel.loginResult.observe(this) { event ->
            val result = event.peekContent()
            if (result is RequestResult.Success && result.data is LoginDetailsResponse) {
                event.getContentIfNotHandled()
                showLoginStep(result.data as LoginDetailsResponse)
            }
        }
        viewModel.navigationEvent.observe(this, EventObserver { event ->
            when (event) {
                is LoginViewModel.LoginEvents.RequestNameAndEmail -> showDetailsPanel()
                is LoginViewModel.LoginEvents.NavigateToHomeEvent -> openHome(event)
            }
        })
        viewModel.forgotPasswordEvent.observe(this, EventObserver {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        })
    }

    private fun showLoginStep(response: LoginDetailsResponse) {
        val details = response.loginDetails ?: return
        val step = if (details.loginType == OTP_LOGIN) {
            LoginOtpFragment.newInstance()
        } else {
            LoginPasswordFragment.newInstance()
        }
        entryPanel.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_fragment_container, step)
            .addToBackStack(null)
            .commit()
    }

    private fun showDetailsPanel() {
        // The step stays (hidden): its observer turns the fetched student into NavigateToHomeEvent.
        findViewById<View>(R.id.login_fragment_container).visibility = View.GONE
        entryPanel.visibility = View.GONE
        detailsPanel.visibility = View.VISIBLE
    }

    private fun openHome(event: LoginViewModel.LoginEvents.NavigateToHomeEvent) {
        LoginModule.setStudent(Pair(applicationContext, event.student.data))
        // The router sends the signed-in user to the main screen or to onboarding.
        startActivity(Intent(this, RouterActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (supportFragmentManager.backStackEntryCount == 0 && !isFinishing) {
            detailsPanel.visibility = View.GONE
            entryPanel.visibility = View.VISIBLE
            findViewById<View>(R.id.login_fragment_container).visibility = View.VISIBLE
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
