/*
 * Shows a test-pass series screen: it reads a class type, and for most types a count, from the
 * launching intent, turns them into a toolbar subtitle, and hosts a TestPassSeriesFragment for
 * that class type. init must set classType before setupToolbar runs, because buildSubtitle
 * compares it with passTypeValue. The fragment is added only when the container is empty, and the
 * screen is reported to Analytics on every resume.
 */
package com.dornerio.tbapp.android.ui.activities.testPassSeries

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.resource_module.R
import app.toast.FragmentHelper
import app.utils.UiHelper
import testpass.series.TestPassSeriesFragment

class TestPassSeriesActivity : BaseActivity() {

    /**
     * Class type that selects the remote-config "tests included" subtitle instead of the count
     * subtitle.
     */
    private val passTypeValue = "TBPass"
    private var classType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dornerio.tbapp.R.layout.activity_test_pass)

        init()
    }

    /**
     * For other class types, a count of "1" gives "1 " plus the singular test string, a space, and
     * not_included_in_pass with {are} set to "is"; a count of "3" gives the plural string and
     * "are".
     */
    private fun buildSubtitle(): String {
        if (classType == passTypeValue) {
            return getString(R.string.tests_included).replace(
                "{number}",
                RemoteConfigValues.getInstance().includedTestsCount
            )
        }
        // Every class type other than passTypeValue requires a count string extra in the intent.
        val count = getCountFromIntent()!!
        val isAre = if (count == "1") "is" else "are"
        var countLabel = "$count "
        countLabel += if (count == "1") getString(R.string.test) + " " else getString(R.string.tests) + " "
        return countLabel + getString(R.string.not_included_in_pass).replace("{are}", isAre)
    }

    private fun init() {
        classType = getClassTypeFromIntent()
        setupToolbar()
        initFragment()
    }

    private fun initFragment() {
        // After recreation the fragment manager restores the fragment, so this null check keeps a
        // second copy from being added.
        val fragment =
            supportFragmentManager.findFragmentById(com.dornerio.tbapp.R.id.fragment_container_fl) as TestPassSeriesFragment?
        if (fragment == null) {
            val frag: TestPassSeriesFragment =
                TestPassSeriesFragment.newInstance(classType = getClassTypeFromIntent())
            FragmentHelper.addFragment(this, com.dornerio.tbapp.R.id.fragment_container_fl, frag)
        }
    }

    private fun getCountFromIntent(): String? {
        return intent.extras!!.getString(countExtraKey)
    }

    private fun getClassTypeFromIntent(): String {
        return intent.extras!!.getString("CLASS_TYPE")!!
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(com.dornerio.tbapp.R.id.toolbar_actionbar)
        UiHelper.configureToolbar(toolbar, "Tests", buildSubtitle())
            .setOnClickListener {
                this.onToolbarBackClick(it)
            }
        setSupportActionBar(toolbar)
    }

    private fun onToolbarBackClick(view: View?) {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(
            ScreenEvent("Test Pass Series"),
            this@TestPassSeriesActivity
        )
    }

    companion object {
        private const val countExtraKey = "count"
    }
}
