package com.dornerio.tbapp.jobs

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dornerio.tbapp.onboarding.versionC.OnboardingActivity
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.login.R
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity
import com.dornerio.tbapp.ui.v2.login.activity.LoginActivityV2
import login.ui.LoginOtpFragment
import login.ui.LoginPasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The new user's first jobs: choosing the app's language, then starting to sign in. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    @Test
    fun pickingHindiSavesItAndOpensLogin() {
        val activity = Robolectric.buildActivity(SelectLangActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.select_lang_rv)
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        tap(activity.findViewById<Button>(R.id.select_lang_continue_btn))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("hi", BaseUiModule.localeManager.getLanguageCode())
        assertEquals(LoginActivityV2::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aKnownNumberSignsInWithTheOtpItWasSent() {
        BackendServer.start(0)
        try {
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, BackendServer.baseUrl())
            NetworkModule.instance.reset()
            val activity = Robolectric.buildActivity(LoginActivityV2::class.java).setup().get()
            // A number short of ten digits is not sent: the screen says so.
            activity.findViewById<EditText>(R.id.login_email_or_mobile_et).setText("987654321")
            tap(activity.findViewById<Button>(R.id.login_continue_btn))
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login_error_tv).visibility)
            activity.findViewById<EditText>(R.id.login_email_or_mobile_et).setText("9876543210")
            tap(activity.findViewById<Button>(R.id.login_continue_btn))
            waitFor { BackendServer.lastOtp("9876543210") != null }

            val step = activity.supportFragmentManager.fragments.single { it is LoginOtpFragment } as LoginOtpFragment
            assertTrue(step.isVisible)

            // The user reads the SMS and types the code: the step's button drops taps that come
            // within its debounce time of the screen's start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            step.binding.otpEt.setText(BackendServer.lastOtp("9876543210"))
            tap(step.binding.loginBtn)
            // The app's login collector opens onboarding, as this student has no exam targets yet;
            // it is the one screen the sign-in starts (the collectors of earlier tests'
            // applications in this JVM hear the event too, so it may be started more than once here).
            waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == OnboardingActivity::class.java.name }
            idle()
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }
            assertEquals(setOf(OnboardingActivity::class.java.name), started.toSet())
            assertTrue(activity.isFinishing)
            assertEquals("5f1a00000000000000000001", MySharedPreferences.getUserId())
        } finally {
            System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
            BackendServer.stop()
        }
    }

    /** An email's password step, the screen turned, stays the one step: back shows the email field again. */
    @Test
    fun thePasswordStepStaysOneStepWhenTheScreenTurns() {
        BackendServer.start(0)
        try {
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, BackendServer.baseUrl())
            NetworkModule.instance.reset()
            val screen = Robolectric.buildActivity(LoginActivityV2::class.java).setup()
            screen.get().findViewById<EditText>(R.id.login_email_or_mobile_et).setText("asha.verma@example.com")
            tap(screen.get().findViewById<Button>(R.id.login_continue_btn))
            waitFor { screen.get().supportFragmentManager.fragments.any { it is LoginPasswordFragment && it.isVisible } }
            val turned = screen.recreate().get()
            idle()
            assertTrue(turned.supportFragmentManager.fragments.single { it is LoginPasswordFragment }.isVisible)
            assertTrue(!turned.findViewById<View>(R.id.login_entry_panel).isShown)
            turned.onBackPressed()
            idle()
            assertTrue(turned.findViewById<View>(R.id.login_email_or_mobile_et).isShown)
        } finally {
            System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
            BackendServer.stop()
        }
    }
}
