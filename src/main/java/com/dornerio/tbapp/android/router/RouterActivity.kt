package com.dornerio.tbapp.android.router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.applink.ApplinkActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.onboarding.versionC.OnboardingActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import unnamed.LegacyAppProvider

/**
 * Decides where the app opens. A new user (no language chosen, or signed out) goes to language
 * selection; a link goes to ApplinkActivity, which opens the linked screen; otherwise a user with
 * saved targets or a finished onboarding goes to the main activity and anyone else to onboarding.
 */
class RouterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        route(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Screens opened from a link come back here with REORDER_TO_FRONT; route the new intent.
        setIntent(intent)
        if (intent != null) {
            route(intent)
        }
    }

    private fun route(intent: Intent) {
        // Starts language selection, keeps the link for later and finishes this screen when no
        // language is chosen yet.
        if (!Common.ensureLanguageSelected(this, intent)) {
            return
        }
        val link = getLink(intent)
        val next = if (link != null) {
            Intent(this, ApplinkActivity::class.java).setData(link)
        } else {
            homeIntent()
        }
        startActivity(next)
        finish()
    }

    /**
     * The link this intent carries: its data, or the raw URI that in-app deep links put under
     * "branch".
     */
    private fun getLink(intent: Intent): Uri? {
        intent.data?.let { return it }
        val branch = intent.getStringExtra("branch")
        return if (branch.isNullOrEmpty()) null else Uri.parse(branch)
    }

    private fun homeIntent(): Intent {
        val targetInfoList = MySharedPreferences.getTargetInfoList()
        val isOnboardingCompleted = MySharedPreferences.isOnboardingCompleted()
        return if (targetInfoList != null && !targetInfoList.isEmpty() || isOnboardingCompleted) {
            val activityClass = (LegacyModule.application as LegacyAppProvider).getActivityClass()
            Intent(this, activityClass)
        } else {
            Intent(this, OnboardingActivity::class.java)
        }
    }
}
