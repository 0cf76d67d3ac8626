package com.dornerio.tbapp.jobs

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Button
import android.widget.EditText
import backend.BackendServer
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.android.ui.activities.exploreexams.ExploreExamsActivity
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.onboarding.versionC.OnboardingActivity
import com.dornerio.tbapp.login.R
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.start.StartChain
import com.dornerio.tbapp.ui.activities.register.SignupActivity
import com.dornerio.tbapp.ui.v2.login.activity.LoginActivityV2
import com.dornerio.testapp.mobileverification.MobileVerificationDialog
import com.dornerio.tbapp.userprofile.edit.EditProfileActivity
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.EmittedNode
import androidx.compose.ui.platform.AbstractComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.signup.OtpVerificationFragment
import app.onboarding.cylatix.MoreCategoriesBottomSheet
import app.signup.PersonalDetailsFragment
import navigation.OnboardingNavigator
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage
import com.webengage.sdk.android.actions.render.PushNotificationData
import com.webengage.sdk.android.actions.render.CallToAction
import com.dornerio.tbapp.android.SplashActivity
import com.dornerio.tbapp.android.router.RouterActivity
import com.dornerio.tbapp.android.applink.ApplinkActivity
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity
import com.google.gson.JsonParser
import enrollment.targets.EnrollTargetsFragment
import exams.YourExamsFragment
import login.ui.LoginOtpFragment
import app.onboarding.cylatix.CylaTixFragment
import login.ui.LoginPasswordFragment
import com.dornerio.tbapp.ui.activities.forgotPassword.ForgotPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import removetarget.RemoveTargetDialog
import com.dornerio.tbapp.database.AppDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.dornerio.tbapp.repo.repositories.GalbeLixRepo
import com.dornerio.tbapp.repo.repositories.LivePollingRepo
import com.dornerio.tbapp.models.liveClassPolling.Que
import com.dornerio.tbapp.models.liveClassPolling.db.PrinoVexQuestion
import com.dornerio.tbapp.models.stateHandling.course.response.LiveQuestionInfo
import app.prinovex.LivePollingViewModel
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.Trackers
import unnamed.TestNavigator
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/** The start's jobs: a push, the session's token, sign-up, the mobile check and the exam onboarding. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    @Test
    fun aTokenNearItsExpiryIsReplacedWhenTheDashboardStarts() = StartChain.withBackend {
        val token = signInWithOtp("9876543210")
        signIn()
        MySharedPreferences.saveServerToken(token, 3L * 24 * 3600)

        val screens = StartChain.walk("com.dornerio.tbapp.android.router.RouterActivity")
        assertEquals(DashboardActivity::class.java.name, screens.last().activity)
        waitFor(StartChain.lastActivity) { MySharedPreferences.getServerToken() != token }
        assertTrue(MySharedPreferences.getRemainingTokenTime() > 10L * 24 * 3600)
    }

    @Test
    fun anExpiredSessionSignsInAgainByOtpAndOpensTheDashboard() = StartChain.withBackend {
        signIn()
        // J013: an e-mail with a password asks for it; a short one is refused by the screen's check, and Forgot password
        // opens the account's password change, where the server refuses a wrong current password and takes the right one.
        val byEmail = Robolectric.buildActivity(LoginActivityV2::class.java).setup().get()
        byEmail.findViewById<EditText>(R.id.login_email_or_mobile_et).setText("asha.verma@example.com")
        tap(byEmail.findViewById<Button>(R.id.login_continue_btn))
        waitFor(byEmail) { byEmail.supportFragmentManager.fragments.any { it is LoginPasswordFragment } }
        val password = byEmail.supportFragmentManager.fragments.single { it is LoginPasswordFragment } as LoginPasswordFragment
        idle()
        password.binding.passwordEt.setText("abc")
        tap(password.binding.loginBtn)
        assertTrue(password.binding.passwordErrorTv.isShown)
        tapOn(password.requireView(), "Forgot password?")
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java, shadowOf(byEmail).nextStartedActivity).setup().get()
        assertTrue(shows(forgot, "Change password") && shows(forgot, forgot.getString(R.string.change_password_info)))
        editText(forgot.window.decorView, "Current password").setText("secret12")
        editText(forgot.window.decorView, "New password").setText("newsecret9")
        tapOn(forgot.window.decorView, "Save")
        waitFor(forgot) { ShadowToast.getTextOfLatestToast() == "Password incorrect" }
        editText(forgot.window.decorView, "Current password").setText("secret123")
        tapOn(forgot.window.decorView, "Save")
        waitFor(forgot) { forgot.isFinishing }
        assertEquals("newsecret9", BackendServer.records("students")[0]["password"].asString)
        // The token ran out: the app set the re-login flag and opened login.
        MySharedPreferences.setRelogin(true)
        val login = continueWith("9876543210")
        waitFor(login) { login.supportFragmentManager.fragments.any { it is LoginOtpFragment } }
        val step = login.supportFragmentManager.fragments.single { it is LoginOtpFragment } as LoginOtpFragment
        idle()
        step.binding.otpEt.setText(BackendServer.lastOtp("9876543210"))
        tap(step.binding.loginBtn)
        waitFor(login) { login.isFinishing && shadowOf(login).peekNextStartedActivity() != null }
        val started = generateSequence { shadowOf(login).nextStartedActivity }.map { it.component!!.className }
        // The login event alone takes the student on: its collector opens onboarding, as the
        // student has no exam targets (once by each collector of the event in this JVM).
        assertEquals(setOf(OnboardingActivity::class.java.name), started.toSet())

        // At the next start the router opens the main screen, no longer language selection and login.
        assertFalse(MySharedPreferences.isRelogin())
        val screens = StartChain.walk("com.dornerio.tbapp.android.router.RouterActivity", maxScreens = 2)
        assertEquals(DashboardActivity::class.java.name, screens.last().activity)
    }

    @Test
    fun aNewNumberSignsUpWithItsOtpDetailsAndReferralCode() = StartChain.withBackend {
        // The install referrer stored its code at the app's first start.
        MySharedPreferences.setReferrer("ASHA42")
        val activity = continueWith("9123456780")
        waitFor(activity) { activity.supportFragmentManager.fragments.any { it is OtpVerificationFragment && it.view != null } }
        val step = activity.supportFragmentManager.fragments.single { it is OtpVerificationFragment } as OtpVerificationFragment
        // The whole code, typed, is checked at once.
        step.binding.otpEt.setText(BackendServer.lastOtp("9123456780"))

        // A new number is asked for its name and e-mail; a wrong e-mail is not sent.
        waitFor(activity) { activity.supportFragmentManager.fragments.any { it is PersonalDetailsFragment && it.view != null } }
        val details = activity.supportFragmentManager.fragments.single { it is PersonalDetailsFragment } as PersonalDetailsFragment
        details.binding.nameEt.setText("Ravi Kumar")
        details.binding.emailIt.setText("ravi.kumar@")
        tap(details.binding.submitBtn)
        idle()
        assertEquals(View.VISIBLE, details.binding.emailErrorTv.visibility)
        assertNotEquals("Ravi Kumar", server("api/v2/students/me")["name"].asString)

        details.binding.emailIt.setText("ravi.kumar@example.com")
        tap(details.binding.submitBtn)
        // The student having no exam targets, onboarding is opened.
        val started = ArrayList<String>()
        waitFor(activity) {
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started.add(it.component?.className ?: "") }
            OnboardingActivity::class.java.name in started
        }
        val me = server("api/v2/students/me")
        assertEquals("Ravi Kumar", me["name"].asString)
        assertEquals("ravi.kumar@example.com", me["email"].asString)
        assertEquals("ASHA42", me["referrer"].asJsonObject["sid"].asString)
        assertEquals("ravi.kumar@example.com", MySharedPreferences.getEmail())
    }

    @Test
    fun aSignUpIsAskedToVerifyItsMobileOnTheDashboard() = StartChain.withBackend {
        signIn()
        // Onboarding, once done, hands the new student on to the main screen.
        val onboarding = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        OnboardingNavigator.navigateNext(onboarding)
        waitFor(onboarding) { shadowOf(onboarding).peekNextStartedActivity() != null }
        val next = shadowOf(onboarding).nextStartedActivity
        assertTrue(next.getBooleanExtra("ask_for_otp", false))
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        // (The location prompt may open over it.)
        fun dialog() = ShadowDialog.getShownDialogs().filterIsInstance<MobileVerificationDialog>().lastOrNull()
        waitFor { dialog()?.isShowing == true }
        val dialog = dialog()!!

        // The code is sent before the dialog says so.
        fun shown() = ArrayList<String>().also { collectTexts(dialog.window!!.decorView, it) }
        waitFor { shown().any { it.startsWith("OTP sent to 9876543210") } }
        assertNotNull(BackendServer.lastOtp("9876543210"))
        assertTrue(shown().containsAll(listOf("Resend OTP by SMS", "Get OTP on call")))
        // The OTP step shows its code field, the number's step is put away.
        assertTrue(dialog.findViewById<View>(R.id.firstPinView).isShown)
        assertFalse(dialog.findViewById<View>(R.id.edit_number).isShown || dialog.findViewById<View>(R.id.edit_code).isShown)

        // Change number: the code goes to the new number; a wrong code is refused, the right one
        // verifies that number at the server.
        tap(dialog.findViewById<View>(com.dornerio.tbapp.R.id.subtitle_text))
        dialog.findViewById<EditText>(com.dornerio.tbapp.R.id.edit_number).setText("9123456789")
        tap(dialog.findViewById<View>(com.dornerio.tbapp.R.id.submit_text))
        waitFor { BackendServer.lastOtp("9123456789") != null && shown().any { it.startsWith("OTP sent to 9123456789") } }
        dialog.findViewById<EditText>(com.dornerio.tbapp.R.id.firstPinView).setText("000444")
        tap(dialog.findViewById<View>(com.dornerio.tbapp.R.id.submit_text))
        waitFor { "Incorrect OTP" in shown() }
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(com.dornerio.tbapp.R.id.firstPinView).setText(BackendServer.lastOtp("9123456789"))
        tap(dialog.findViewById<View>(com.dornerio.tbapp.R.id.submit_text))
        waitFor { !dialog.isShowing }
        assertEquals("919123456789", server("api/v2/students/me")["mobileVerified"].asString)

        // The profile editor's Verify checks another number the same way.
        tap(dashboard.findViewById<View>(com.dornerio.tbapp.main.R.id.user_image))
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        fun nodes(v: View = editor.window.decorView): List<EmittedNode> =
            if (v is AbstractComposeView) v.composition?.nodes.orEmpty() else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } }.orEmpty()
        fun mobileField() = nodes().zipWithNext().firstOrNull { (f, l) -> f.name == "TextField" && l.values[0] == "Mobile number" }?.first
        waitFor(editor) { mobileField() != null }
        @Suppress("UNCHECKED_CAST") (mobileField()!!.values[1] as (String) -> Unit)("9988776655")
        idle()
        @Suppress("UNCHECKED_CAST") (nodes().let { n -> n.subList(0, n.indexOfFirst { it.values.firstOrNull() == "Verify" }).last { it.name == "Button" } }.values[0] as () -> Unit)()
        idle()
        val check = (editor.supportFragmentManager.findFragmentByTag("VerifyMobileNumberDialog") as DialogFragment).dialog as AlertDialog
        waitFor(editor) { BackendServer.lastOtp("9988776655") != null }
        fun field(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        val otp = field(check.window!!.decorView)!!
        otp.setText("000444")
        tap(check.getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor(editor) { ShadowToast.getTextOfLatestToast() == "Incorrect OTP" }
        assertTrue(check.isShowing)
        otp.setText(BackendServer.lastOtp("9988776655"))
        tap(check.getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor(editor) { !check.isShowing }
        assertEquals("919988776655", server("api/v2/students/me")["mobileVerified"].asString)
    }

    @Test
    fun theLoginScreensSignUpOpensTheSignUpFormWhichChecksTheEmail() = StartChain.withBackend {
        val login = Robolectric.buildActivity(LoginActivityV2::class.java).setup().get()
        tap(login.findViewById(R.id.login_signup_tv))
        val signup = Robolectric.buildActivity(SignupActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        signup.findViewById<EditText>(R.id.name_tv).setText("Ravi Kumar")
        signup.findViewById<EditText>(R.id.email_address_et).setText("ravi.kumar@")
        tap(signup.findViewById(R.id.signup_button_BTN))
        assertEquals("Enter a valid email", ShadowToast.getTextOfLatestToast())

        // A valid form signs the student up at the server and saves the student.
        signup.findViewById<EditText>(R.id.email_address_et).setText("ravi.kumar@example.com")
        signup.findViewById<EditText>(R.id.password_et).setText("secret12")
        signup.findViewById<EditText>(R.id.country_code_et).setText("91")
        signup.findViewById<EditText>(R.id.mobile_number_et).setText("9123456780")
        tap(signup.findViewById(R.id.signup_button_BTN))
        waitFor(signup) { MySharedPreferences.getEmail() == "ravi.kumar@example.com" }
        assertEquals("Ravi Kumar", server("api/v2/students/me")["name"].asString)

        tap(signup.findViewById(R.id.additional_link_tv))
        assertEquals(LoginActivityV2::class.java.name, shadowOf(signup).nextStartedActivity.component!!.className)
    }

    @Test
    fun watchedIntervalsKeptOnThePhoneAreSentOnceWhenTheNetworkReturns() = StartChain.withBackend {
        signIn()
        // The player kept a watched interval of a class video on the phone.
        val progress = GalbeLixRepo()
        progress.onVideoStart(0L)
        Thread.sleep(1100)
        progress.onVideoStop(60_000L)
        progress.saveProgressAsync("cl0000000000000000000001", "mo0000000000000000000001", "le0000000000000000000001", "co0000000000000000000001", "course").blockingGet()
        val kept = AppDatabase.getInstance().videoModuleDao()
        assertTrue(kept.getAllVideoModules().any { it.moduleId == "mo0000000000000000000001" })

        // The network returns: the app's worker sends what was kept, and keeps it no longer.
        // (Robolectric leaves the app's process name unset, by which WorkManager knows its own process.)
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        val network = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
        TestNavigator.scheduleNetworkChangeWorker(app)
        idle()
        shadowOf(network).networkCallbacks.forEach { it.onCapabilitiesChanged(network.activeNetwork!!, online) }
        waitFor { kept.getAllVideoModules().isEmpty() }
    }

    /** J010: a poll answer kept on the phone goes to the server once the network returns, under its lesson and parent. */
    @Test
    fun aPollAnswerKeptOnThePhoneIsSentWithItsLessonAndParent() = StartChain.withBackend {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val recorded = "vi0000000000000000000002"
        // The student answered the class's question offline: the repo marks it and keeps the class's questions.
        val repo = LivePollingRepo()
        repo.setQuestionList(mutableListOf(LiveQuestionInfo(qid = "pq01"), LiveQuestionInfo(qid = "pq02")))
        repo.updateQuestionStats(Que(id = "pq01"), true, "b")
        repo.getPollDao().insert(PrinoVexQuestion(recorded, repo.getQuestionList(), MySharedPreferences.getUserId(), "cl0000000000000000000001", "device"))
        // The poll screen schedules the sync as it stops; the work waits for the network.
        val poll = LivePollingViewModel(app, repo).apply { lessonId = "le0000000000000000000001"; parentId = "cl0000000000000000000001"; parentType = "course" }
        poll.getEntity(recorded, false)
        idle()
        // WorkManager, kept from the JVM's first application, runs work in that app's process (by its name) when its network returns.
        val workManager = WorkManagerImpl.getInstance(app)
        val first = workManager.applicationContext
        first.applicationInfo.processName = first.packageName
        val network = first.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
        poll.scheduleAnswerSync()
        idle()
        // Its network tracker, set up with that first application, hears the network drop and return.
        val tracker = Trackers.getInstance(app, workManager.workTaskExecutor).networkStateTracker
        tracker.setState(NetworkState(false, false, false, false))
        tracker.setState(NetworkState(true, true, false, true))
        shadowOf(network).networkCallbacks.forEach { it.onCapabilitiesChanged(network.activeNetwork!!, online) }
        val synced = { BackendServer.records("pollAnswers").filter { it.has("lessonId") } }
        waitFor { synced().isNotEmpty() }
        val answer = synced().single()
        assertEquals(listOf(recorded, "pq01", "le0000000000000000000001", "cl0000000000000000000001"),
            listOf("entityId", "qid", "lessonId", "parentId").map { answer[it].asString })
    }

    @Test
    fun aTimerPushIsDrawnWithItsTitleBodyAndCountdown() {
        val app = RuntimeEnvironment.getApplication()
        val data = Bundle().apply { putString("UI", "1"); putString("id", "71"); putString("channelId", "5"); putString("time", "5") }
        // The app registered its renderer with WebEngage when it started.
        assertTrue(WebEngage.get().receive(app, PushNotificationData("v1", "Mock test tonight", "Starts at 8 pm", null, null, data)))

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(71)
        val shown = ArrayList<String>()
        collectTexts(posted.contentView.apply(app, FrameLayout(app)), shown)
        assertTrue(shown.containsAll(listOf("Mock test tonight", "Starts at 8 pm", "05:00")))

        // A push of a kind the app does not draw is left to WebEngage.
        data.putString("UI", "9")
        assertFalse(WebEngage.get().receive(app, PushNotificationData("v2", "Other", "Other", null, null, data)))
    }

    @Test
    fun aBannerPushIsDrawnAsItsImage() {
        val app = RuntimeEnvironment.getApplication()
        val data = Bundle().apply { putString("UI", "2"); putString("id", "72"); putString("channelId", "5") }
        assertTrue(WebEngage.get().receive(app, PushNotificationData("v3", "Results are out", "See your rank", null, null, data)))

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(72)
        val banner = posted.contentView.apply(app, FrameLayout(app))
        val shown = ArrayList<String>()
        collectTexts(banner, shown)
        // The banner is the push's image alone: no timer is drawn over it.
        assertTrue(shown.toString(), shown.isEmpty())
        assertNotNull(banner.findViewById<ImageView>(com.dornerio.tbapp.R.id.banner_iv).drawable)
    }

    /**
     * J006: a tap on a push whose link is a series page goes through the start (splash, router, the app-link
     * screen) to that page, with its tests; a push without a link opens the app as before, on the dashboard.
     */
    @Test
    fun aTapOnAPushWithASeriesLinkOpensTheSeriesPage() = StartChain.withBackend {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val data = Bundle().apply { putString("UI", "2"); putString("id", "73"); putString("channelId", "5") }
        val link = CallToAction("c1", "https://www.exam-prep.example/test-series/ssc-cgl-mocks")
        assertTrue(WebEngage.get().receive(app, PushNotificationData("v4", "New mocks", "Try the SSC CGL mocks", link, null, data)))
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        manager.getNotification(73).contentIntent.send()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val router = Robolectric.buildActivity(RouterActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val opened = shadowOf(router).nextStartedActivity
        assertEquals(ApplinkActivity::class.java.name to link.action, opened.component!!.className to opened.dataString)
        val linkScreen = Robolectric.buildActivity(ApplinkActivity::class.java, opened).setup()
        waitFor(linkScreen.get()) { shadowOf(linkScreen.get()).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(TestSeriesSectionsActivity::class.java, shadowOf(linkScreen.get()).nextStartedActivity).setup().get()
        linkScreen.pause().stop().destroy()
        waitFor(page) { shows(page, "SSC CGL Mini Mock") }

        data.putString("id", "74")
        assertTrue(WebEngage.get().receive(app, PushNotificationData("v5", "Daily quiz", "A new quiz is up", null, null, data)))
        manager.getNotification(74).contentIntent.send()
        val start = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val home = Robolectric.buildActivity(RouterActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        assertEquals(DashboardActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    /** J017: onboarding's categories, the more-categories sheet's exam request, an exam picked and saved. */
    @Test
    fun onboardingPicksAnExamOfACategoryAndSavesItAsTheStudentsTarget() = StartChain.withBackend {
        signIn()
        val onboarding = launch(OnboardingActivity::class.java) { OnboardingActivity.start(it, false) }
        waitFor(onboarding) { shows(onboarding, "Banking Exams") && shows(onboarding, "SSC Exams") }
        // Nothing is chosen yet, so the screen does not go on.
        assertFalse(onboarding.binding.continueCl.isClickable)
        // SSC's six exam groups end in View More, whose sheet's search offers to request an exam it does not find.
        tapOn(onboarding.window.decorView, "SSC Exams")
        waitFor(onboarding) { shows(onboarding, "Graduate Level") }
        val groups = textView(onboarding.window.decorView, "Graduate Level")!!.parent.parent as androidx.recyclerview.widget.RecyclerView
        groups.scrollToPosition(groups.adapter!!.itemCount - 1)
        idle()
        tapOn(onboarding.window.decorView, "View More")
        val more = onboarding.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MoreCategoriesBottomSheet>().single()
        more.binding.examCategorySearchSv.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText("Railway")
        waitFor(onboarding) { holds(more.requireView(), "Request exam") }
        tapOn(more.requireView(), "Request exam")
        val request = onboarding.supportFragmentManager.findFragmentByTag("request_exam_sheet") as DialogFragment
        assertTrue(holds(request.requireView(), "Request a new exam"))
        // A request with no name is not sent: the field says why; a named one is sent, and the sheet says so and closes.
        tapOn(request.requireView(), "Request exam")
        assertEquals("Name can't be empty", editText(request.requireView(), "Exam name").error?.toString())
        editText(request.requireView(), "Exam name").setText("Railway NTPC")
        tapOn(request.requireView(), "Request exam")
        waitFor(onboarding) { ShadowToast.getTextOfLatestToast() == "Your request for Railway NTPC has been sent" && !request.isAdded }
        assertEquals(1, BackendServer.records("request").count { "Railway NTPC" in it.toString() })
        more.dismiss()
        // A group chip narrows the category's exams to the group's.
        groups.scrollToPosition(0)
        idle()
        tapOn(groups, "Graduate Level")
        waitFor(onboarding) { shows(onboarding, "SSC CGL") && !shows(onboarding, "SSC CHSL") }
        // Back to the categories.
        onboarding.onBackPressedDispatcher.onBackPressed()
        idle()
        tapOn(onboarding.window.decorView, "Banking Exams")
        waitFor(onboarding) { shows(onboarding, "IBPS PO") && !shows(onboarding, "SSC CHSL") }
        tapOn(onboarding.window.decorView, "IBPS PO")
        assertTrue(onboarding.binding.continueCl.isClickable)
        // The edit icon beside the count lists the exams picked so far.
        tap(onboarding.binding.editExamsIcon)
        val picked = onboarding.supportFragmentManager.findFragmentByTag("OnboardingExams") as dialogs.ExamsDialog
        assertTrue(holds(picked.requireView(), "IBPS PO"))
        picked.dismiss()
        idle()
        // The category page's back button leads back to the categories.
        tap(onboarding.supportFragmentManager.fragments.filterIsInstance<CylaTixFragment>().single().binding.backButton)
        waitFor(onboarding) { onboarding.supportFragmentManager.fragments.none { it is CylaTixFragment } }
        tapOn(onboarding.window.decorView, "Continue")

        waitFor(onboarding) { shadowOf(onboarding).peekNextStartedActivity() != null }
        assertTrue(enrolledTargets().contains("IBPS PO"))
    }

    @Test
    fun yourExamsListsTheStudentsExamsAndRemovesOneOnlyWhenConfirmed() = StartChain.withBackend {
        val dashboard = openDashboard()
        dashboard.openFragment(dashboard.getString(R.string.your_exams), Bundle())
        idle()
        val exams = dashboard.supportFragmentManager.fragments.single { it is YourExamsFragment }
        fun shown() = ArrayList<String>().also { collectTexts(exams.requireView(), it) }
        waitFor(dashboard) { shown().containsAll(listOf("SSC CGL", "SBI PO")) }

        fun askToRemove(title: String): RemoveTargetDialog {
            tap((textView(exams.requireView(), title)!!.parent as ViewGroup).getChildAt(1))
            idle()
            return exams.childFragmentManager.findFragmentByTag(RemoveTargetDialog.TAG) as RemoveTargetDialog
        }
        // Cancelled, the exam stays.
        val asked = askToRemove("SBI PO").requireView()
        assertEquals("Cancel", asked.findViewById<TextView>(R.id.negative_button_tv).text.toString())
        assertEquals("Remove", asked.findViewById<TextView>(R.id.positive_button_btn).text.toString())
        tap(asked.findViewById<View>(R.id.negative_button_tv))
        idle()
        assertTrue(enrolledTargets().contains("SBI PO"))

        tap(askToRemove("SBI PO").requireView().findViewById<View>(R.id.positive_button_btn))
        waitFor(dashboard) { "SBI PO" !in shown() && "SSC CGL" in shown() }
        assertEquals(listOf("SSC CGL"), enrolledTargets())
    }

    @Test
    fun afterATestItsExamsThatTheStudentHasNotJoinedAreOffered() = StartChain.withBackend {
        signIn()
        val quiz = TestPromoStartParams("7e0000000000000000000002", 0, true, Date(), "QUIZ", "", "Daily Quant Quiz")
        val page = launch(TestPromotionActivity::class.java) { TestPromotionActivity.start(it, quiz) }
        waitFor(page) { page.supportFragmentManager.fragments.any { it is EnrollTargetsFragment && it.view != null } }
        val sheet = page.supportFragmentManager.fragments.single { it is EnrollTargetsFragment }
        fun shown() = ArrayList<String>().also { collectTexts(sheet.requireView(), it) }
        waitFor(page) { shown().containsAll(listOf("You attempted Daily Quant Quiz", "IBPS PO", "SSC CHSL")) }
        assertFalse("SSC CGL" in shown())

        // Declined ("No"), an exam leaves the sheet and is not joined; the other is joined ("Yes"),
        // each tapped as a finger would. (The buttons drop a tap within 600 ms of the clock's start.)
        idle()
        fun row(title: String) = textView(sheet.requireView(), title)!!.parent as View
        tapOn(row("SSC CHSL"), "No")
        waitFor(page) { "SSC CHSL" !in shown() }
        tapOn(row("IBPS PO"), "Yes")
        waitFor(page) { "IBPS PO" in enrolledTargets() }
        assertFalse("SSC CHSL" in enrolledTargets())
    }

    /** An exam that the server failed to remove stays on the explore-exams page; removed again, it leaves. */
    @Test
    fun anExamRemovedAgainAfterAFailedRemovalLeavesTheExploreExamsPage() = StartChain.withBackend {
        signIn()
        val page = launch(ExploreExamsActivity::class.java) { ExploreExamsActivity.start(it) }
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.explore_exams_rv)
        fun shown() = ArrayList<String>().also { collectTexts(list, it) }
        waitFor(page) { "SSC CGL" in shown() }
        // The card's menu button opens its menu, whose "Remove exam" is tapped in the popup's window.
        fun remove() {
            tap(row(list, "SSC CGL")!!.findViewById(com.dornerio.tbapp.R.id.menu_target))
            tapOn(windows().last { it.isShown && holds(it, "Remove exam") }, "Remove exam")
            idle()
        }
        val failed = BackendServer.failOnce("api/v1/students/targets")
        remove()
        waitFor(page) { failed.asBoolean }
        idle()
        assertTrue("SSC CGL" in shown() && "SSC CGL" in enrolledTargets())
        remove()
        waitFor(page) { "SSC CGL" !in shown() }
        assertFalse("SSC CGL" in enrolledTargets())
    }

    /** Opens login as the app does and goes on with [mobile]. */
    private fun continueWith(mobile: String): LoginActivityV2 {
        val activity = Robolectric.buildActivity(LoginActivityV2::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_email_or_mobile_et).setText(mobile)
        tap(activity.findViewById<Button>(R.id.login_continue_btn))
        waitFor { BackendServer.lastOtp(mobile) != null }
        return activity
    }

    /** The titles of the student's exams at the stand-in. */
    private fun enrolledTargets(): List<String> =
        JsonParser.parseString(URL(BackendServer.baseUrl() + "api/v1/students/targets").readText()).asJsonObject
            .getAsJsonObject("studentTargetsData").getAsJsonArray("targets").map { it.asJsonObject["title"].asString }

    /** The field under [view] whose hint is [hint]. */
    private fun editText(view: View, hint: String): EditText {
        fun find(v: View): EditText? = (v as? EditText)?.takeIf { it.hint?.toString() == hint }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(view) ?: throw AssertionError("no field \"$hint\"")
    }

    private fun textView(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) textView(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @After
    fun signOut() {
        MySharedPreferences.setRelogin(true)
    }

    /** Signs [mobile] in at the stand-in by the OTP it sends, as the login screen does; the token. */
    private fun signInWithOtp(mobile: String): String {
        post("api/v2/otp/send?emailOrMobile=$mobile")
        val answer = post("api/v1/otp/login?emailOrMobile=$mobile&otp=" + BackendServer.lastOtp(mobile))
        return answer["data"].asJsonObject["token"].asString
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }

    private fun post(path: String): JsonObject {
        val connection = URL(BackendServer.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }

    @Test
    fun aWatchedIntervalIsStillSentWhenAnEarlierOneFailsToSend() = StartChain.withBackend {
        signIn()
        // The player kept watched intervals of two class videos on the phone.
        val progress = GalbeLixRepo()
        for (module in listOf("mo0000000000000000000001", "mo0000000000000000000002")) {
            progress.onVideoStart(0L)
            Thread.sleep(1100)
            progress.onVideoStop(60_000L)
            progress.saveProgressAsync("cl0000000000000000000001", module, "le0000000000000000000001", "co0000000000000000000001", "course").blockingGet()
        }
        val kept = AppDatabase.getInstance().videoModuleDao()
        assertEquals(2, kept.getAllVideoModules().size)

        // The network returns, but the first send fails: the other video's interval is sent all the same.
        BackendServer.failOnce("api/v1/students/me/video-progress")
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        val network = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
        TestNavigator.scheduleNetworkChangeWorker(app)
        idle()
        shadowOf(network).networkCallbacks.forEach { it.onCapabilitiesChanged(network.activeNetwork!!, online) }
        waitFor { kept.getAllVideoModules().size == 1 }
    }
}
