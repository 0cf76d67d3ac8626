package com.dornerio.tbapp.jobs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.start.StartChain
import com.dornerio.tbapp.userprofile.edit.EditProfileActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileProbeTest {
    @Before
    fun setUp() {
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    @After
    fun signOut() {
        MySharedPreferences.setRelogin(true)
    }

    private fun frags(a: FragmentActivity): String =
        a.supportFragmentManager.fragments.joinToString { it.javaClass.name + "(" + it.childFragmentManager.fragments.joinToString { c -> c.javaClass.simpleName } + ")" }

    @Test
    fun probeSettings() = StartChain.withBackend {
        val d = openDashboard()
        idle()
        d.openFragment(d.getString(R.string.dash_title_settings), Bundle())
        idle(); idle()
        println("PROBE settings frags: " + frags(d))
        println("PROBE settings texts: " + texts(d))
        val edit = d.findViewById<View>(R.id.iv_name_edit)
        println("PROBE iv_name_edit: " + edit + " shown=" + edit?.isShown + " tv_name=" + d.findViewById<View>(R.id.tv_name_value)?.visibility)
        d.findViewById<View>(R.id.tv_name_value)?.performClick()
        idle()
        println("PROBE after name click et_name=" + d.findViewById<View>(R.id.et_name)?.visibility)
        val f = d.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<com.dornerio.tbapp.android.ui.activities.dashboard.settings.profile.ProfileSettingsFragment>().firstOrNull()
        println("PROBE fragment=" + f + " same=" + (f?.view?.findViewById<View>(R.id.iv_name_edit) === edit) + " listeners=" + edit?.hasOnClickListeners() + " clock=" + android.os.SystemClock.elapsedRealtime())
        val et = f?.view?.findViewById<View>(R.id.et_name)
        edit?.performClick()
        println("PROBE right after edit click et_name=" + et?.visibility)
        idle()
        println("PROBE after edit click et_name=" + et?.visibility + " activity et=" + d.findViewById<View>(R.id.et_name)?.visibility)
        f?.ivNameEditClicked()
        println("PROBE after direct call et_name=" + et?.visibility)
    }

    @Test
    fun probeCa() = StartChain.withBackend {
        signIn()
        val page = launch(com.dornerio.tbapp.ca_module.views.CAActivity::class.java) { com.dornerio.tbapp.ca_module.views.CAActivity.start(it, "2026-12-16") }
        repeat(15) { idle(); Thread.sleep(100) }
        val f = page.supportFragmentManager.fragments.first()
        println("PROBE ca args=" + f.arguments?.keySet()?.joinToString() + " linked=" + f.arguments?.getString("linkedNoteDate"))
        println("PROBE ca texts=" + texts(page))
        val vm = androidx.lifecycle.ViewModelProvider(f)[viewmodel.NewsViewModel::class.java]
        val v = vm.getNews().value
        println("PROBE ca news status=" + v?.status + " size=" + v?.data?.size + " msg=" + v?.message)
    }

    @Test
    fun probePassInvite() = StartChain.withBackend {
        signIn()
        val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/invite/pass?referrerName=Ravi&name=Ravi&message=Join"))
        i.setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val d = Robolectric.buildActivity(DashboardActivity::class.java, i).setup().get()
        idle(); idle()
        println("PROBE invite frags: " + frags(d))
    }

    @Test
    fun probeReferralPage() = StartChain.withBackend {
        val d = openDashboard()
        idle()
        d.openFragment(d.getString(R.string.dash_title_refer_earn), Bundle())
        waitFor(d) { true }
        repeat(20) { idle() }
        println("PROBE referral frags: " + frags(d))
        println("PROBE referral texts: " + texts(d))
    }

    @Test
    fun probeEditProfile() = StartChain.withBackend {
        signIn()
        val p = Robolectric.buildActivity(EditProfileActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EditProfileActivity::class.java)).setup().get()
        repeat(20) { idle() }
        println("PROBE edit frags: " + frags(p))
        println("PROBE edit texts: " + texts(p))
    }

    @Test
    fun probePaymentLink() = StartChain.withBackend {
        signIn()
        val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/payment/ps0000000000000000000002"))
        i.setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val d = Robolectric.buildActivity(DashboardActivity::class.java, i).setup().get()
        repeat(30) { idle() }
        println("PROBE paylink frags: " + frags(d))
        d.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().forEach {
            println("PROBE paylink dialog " + it.javaClass.simpleName + " texts: " + (it.dialog?.window?.decorView?.let { v -> viewTexts(v) } ?: "none"))
        }
    }

    private fun viewTexts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { viewTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
