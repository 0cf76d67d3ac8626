package com.dornerio.tbapp.ui.activities.forgotPassword

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The forgot-password screen that login and LoginModule start: it shows the title and the reason
 * that the starter passes in "forgot_pass" and "forgot_pass_info" (none when opened from login).
 */
class ForgotPasswordActivity : AppCompatActivity() {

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
        setContentView(content)
    }

    companion object {
        const val EXTRA_TITLE = "forgot_pass"
        const val EXTRA_INFO = "forgot_pass_info"
    }
}
