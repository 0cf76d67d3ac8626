package com.dornerio.tbapp.ui.activities.forgotPassword

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.utils.ToastUtils
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.account.AccountSettingsRepository
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus

/**
 * The password screen that login and LoginModule start: it shows the title and the reason that
 * the starter passes in "forgot_pass" and "forgot_pass_info", and the password change of the
 * account settings (the current password and a new one). The server's answer comes back as the
 * settings' EventSuccess: the change made closes the screen, a wrong current password is said
 * and cleared.
 */
class ForgotPasswordActivity : AppCompatActivity() {

    private lateinit var oldPassword: EditText
    private lateinit var newPassword: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        intent.getStringExtra(EXTRA_TITLE)?.let {
            title = it
            content.addView(TextView(this).apply { text = it })
        }
        intent.getStringExtra(EXTRA_INFO)?.let {
            content.addView(TextView(this).apply { text = it })
        }
        oldPassword = passwordField(R.string.current_password)
        newPassword = passwordField(R.string.new_password)
        content.addView(oldPassword)
        content.addView(newPassword)
        content.addView(Button(this).apply {
            text = getString(R.string.save)
            setOnClickListener { changePassword() }
        })
        setContentView(content)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun passwordField(hint: Int) = EditText(this).apply {
        setHint(hint)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    private fun changePassword() {
        val old = oldPassword.text.toString()
        val new = newPassword.text.toString()
        if (old.isEmpty() || new.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.password_cant_be_wmpty))
            return
        }
        AccountSettingsRepository(this, MySharedPreferences.getMobile()).changePassword(old, new)
    }

    fun onEventMainThread(event: EventSuccess) {
        if (event.type == EventSuccess.TYPE.CHANG_PASSWORD_SETTINGS) {
            ToastUtils.showToast(this, getString(R.string.password_updated))
            finish()
        } else if (event.type == EventSuccess.TYPE.CHANG_PASSWORD_INCORRECT) {
            ToastUtils.showToast(this, getString(R.string.password_incorrect))
            oldPassword.text.clear()
        }
    }

    companion object {
        const val EXTRA_TITLE = "forgot_pass"
        const val EXTRA_INFO = "forgot_pass_info"
    }
}
