/*
 * Handles the password step of login. A password that passes isValidPassword is sent with the
 * stored email or number through viewModel.loginWithPassword. An invalid one shows an error,
 * disables the button and attaches a watcher that enables it again once the input becomes valid.
 * Pressing Done on the keyboard runs the same button handler, and the forgot-password link posts a
 * navigation event on the view model.
 */
package login.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import app.onboarding3.LoginFragment
import app.utils.KeyboardUtils
import app.utils.setSafeClickListener
import app.utils2.Event2
import helpers.isValidPassword
import databinding.FragmentLoginPasswordBinding
import viewmodel.LoginViewModel
import com.dornerio.tbapp.login.R

class LoginPasswordFragment : LoginFragment() {

    companion object {
        fun newInstance() = LoginPasswordFragment()
    }

    lateinit var binding: FragmentLoginPasswordBinding
    private var passwordWatcherAttached = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_password, container, false)
        // Reset for each new view, because a new binding's passwordEt carries no watcher from an
        // earlier view.
        passwordWatcherAttached = false
        setupViews()
        return binding.root
    }

    private fun setupViews() {
        binding.includeUserInfo.bindUserInfo()
        // Only a valid password is sent, and the keyboard is hidden after the request is made.
        binding.loginBtn.setSafeClickListener(callback = {
            val password = binding.passwordEt.text.toString()
            if (isValidPassword(password)) {
                binding.passwordErrorTv.visibility = View.GONE
                loginDetailsResponse?.loginDetails?.run {
                    viewModel.loginWithPassword(emailOrNumber, password)
                }
                KeyboardUtils.hideKeyboard(requireActivity())
            } else {
                binding.passwordErrorTv.visibility = View.VISIBLE
                binding.loginBtn.isEnabled = false
                attachPasswordWatcher()
            }
        })
        binding.forgotPasswordTv.setSafeClickListener {
            // Navigation is wrapped in an Event2 and handled by the host observing
            // forgotPasswordEvent.
            viewModel.forgotPasswordEvent.value = Event2(LoginViewModel.Navigation.ForgotPassword)
        }
        // Done runs loginBtn's click handler and consumes the action by returning true. Other
        // actions return false, so default handling goes on.
        binding.passwordEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.loginBtn.callOnClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun attachPasswordWatcher() {
        // Keeps one watcher per view even when login is pressed several times with invalid input.
        if (passwordWatcherAttached) return
        passwordWatcherAttached = true
        binding.passwordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, so the button state and the error always match whether the
            // current text is valid.
            override fun afterTextChanged(s: Editable?) {
                if (isValidPassword(s.toString())) {
                    binding.loginBtn.isEnabled = true
                    binding.passwordErrorTv.visibility = View.GONE
                } else {
                    binding.loginBtn.isEnabled = false
                    binding.passwordErrorTv.visibility = View.VISIBLE
                }
            }
        })
    }
}
