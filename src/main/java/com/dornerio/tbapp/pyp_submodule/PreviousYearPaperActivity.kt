/*
 * Shows the global previous-year papers screen: a fixed toolbar title, PypSectionsFragment in the
 * container, and a screen event plus a page-visited event. onCreate hands its launch intent to
 * onNewIntent, so a first launch and any later intent both run init, which redoes all of this each
 * time. The activity is registered with the default EventBus only between onStart and onStop, and
 * payment launches carry the current screen name.
 */
package com.dornerio.tbapp.pyp_submodule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.GlobalPypPageVisitedEvent
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.test.R
import app.pyp.PypSectionsFragment
import app.utils.UiHelper
import de.greenrobot.event.EventBus

class PreviousYearPaperActivity : BasePaymentActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PreviousYearPaperActivity::class.java)
            context.startActivity(intent)
        }
    }

    lateinit var fragment: PypSectionsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_previous_year_paper)
        // Routing through onNewIntent keeps the setup steps in init alone.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        init()
    }

    private fun init() {
        setupToolbar()
        trackGlobalScreen()
        initViewModelObservers()
        trackScreen()
        initFragment()
    }


    private fun trackScreen() {
        Analytics.trackEvent(GlobalPypPageVisitedEvent(), this)
    }


    private fun setupToolbar() {
        val toolBar: Toolbar = findViewById(R.id.toolbar_actionbar)
        UiHelper.configureToolbar(toolBar, "Previous Year Papers", "")
            .apply {
                setOnClickListener {
                    onBackPressed()
                }
            }
        setSupportActionBar(toolBar)

    }


    /**
     * Each call swaps in a new fragment, replacing whichever one is already in the container.
     */
    private fun initFragment() {
        fragment = PypSectionsFragment.create()
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }



    private fun initViewModelObservers() {

    }

    override fun onStart() {
        super.onStart()
        // Each register here is matched by unregister in onStop, so events posted while the
        // activity is stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    private fun trackGlobalScreen(){
        val screen = ScreenEvent("Global PYP Screen")
        Analytics.trackScreen(screen,this@PreviousYearPaperActivity)
    }

    /**
     * The screen field is written on the passed model itself before it is launched through the
     * contract.
     */
    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        openAllPaymentIntentContract.launch(purchaseModel.apply {
            screen = Analytics.getCurrentScreenName()
        })
    }
}
