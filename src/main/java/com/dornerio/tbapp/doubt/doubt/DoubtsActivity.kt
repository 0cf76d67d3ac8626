/*
 * Hosts the doubts list. The launcher puts a DoubtsBundle, a DoubtsOnAnalysisResultInformation
 * item, a toolbar flag, an optional DoubtGoalBundle and an "is_super" flag into the intent. init
 * first configures the toolbar from these extras, then adds a DoubtsFragment built from them into
 * R.id.container. The toolbar appears only when "enable_toolbar" is true; in super mode it also
 * shows the goal title as a subtitle. On destroy the goal data held in MySharedPreferences is
 * cleared.
 */
package com.dornerio.tbapp.doubt.doubt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.navigation.DoubtsFragment
import app.toast.FragmentHelper
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.bundles.activities.DoubtsBundle
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.R as UiR

class DoubtsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doubts)
        init()
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)

        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared on every destroy, which on Android also includes configuration changes such as
        // rotation unless they are handled elsewhere.
        MySharedPreferences.setDoubtGoalData(null)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The fade transition is used only without the toolbar; with the toolbar the default
        // transition stays.
        if (!isToolbarEnabled()) {
            overridePendingTransition(
                com.dornerio.tbapp.resource_module.R.anim.fade_in,
                com.dornerio.tbapp.resource_module.R.anim.fade_out
            )
        }
    }

    private fun init() {
        configureToolbar()
        showDoubtsFragment()
    }

    private fun configureToolbar() {

        // The toolbar views are filled in before the toolbar is made visible, so it never shows
        // without its contents.
        if (isToolbarEnabled()) {
            setupToolbar()
            findViewById<View>(R.id.toolbar).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.toolbar).visibility = View.GONE
        }
    }

    private fun isToolbarEnabled(): Boolean {
        // An absent extra counts as false, so a launch without the flag hides the toolbar.
        return intent.getBooleanExtra("enable_toolbar", false)
    }

    private fun showDoubtsFragment() {
        // Without "doubts_bundle" no fragment is added. "DoubtSubjectItem" may come back null and
        // is passed on as is.
        intent.getParcelableExtra<DoubtsBundle>("doubts_bundle")?.let { doubtsBundle ->

            val doubtSubjectItem = intent.getParcelableExtra<DoubtsOnAnalysisResultInformation>("DoubtSubjectItem")

            // isGoal follows "is_super", and goalBundle may be null when the launcher gave none.
            FragmentHelper.addFragment(
                    this,
                    R.id.container,
                    DoubtsFragment.newFragment(
                            doubtsBundle,
                            false,
                            doubtSubjectItem,
                            isGoal = isSuper(),
                            goalBundle = getDoubtGoalBundle()
                    ),
                    DoubtsFragment::class.java.name
            )
        }

    }

    private fun isSuper(): Boolean {
        return intent.getBooleanExtra("is_super", false)
    }

    private fun setupToolbar() {

        (findViewById<View>(UiR.id.toolbar_texts)).visibility = View.VISIBLE

        (findViewById<TextView>(UiR.id.toolbar_title_tv)).text =
            getString(R.string.doubts_title)

        (findViewById<ImageView>(UiR.id.toolbar_navigation_iv)).setImageResource(R.drawable.ic_menu_back)
        (findViewById<ImageView>(UiR.id.toolbar_navigation_iv)).setOnClickListener {
            // The back icon goes through onBackPressed; since this toolbar exists only when
            // enabled, the fade is skipped on this path.
            onBackPressed()
        }

        if(isSuper()) {
            val doubtsGoalData = getDoubtGoalBundle()
            // A missing bundle or title still shows the subtitle, but with empty text.
            val goalTitle = doubtsGoalData?.goalTitle ?: ""
            (findViewById<TextView>(UiR.id.toolbar_sub_title)).visibility = View.VISIBLE
            (findViewById<TextView>(UiR.id.toolbar_sub_title)).text = goalTitle
        }
    }

    private fun getDoubtGoalBundle(): DoubtGoalBundle? {
        return intent.getParcelableExtra("doubt_goal_bundle")
    }

    companion object Launcher {
        /**
         * By default the toolbar is hidden, there is no goal bundle and super mode is off. The
         * null goal bundle is still written as an extra.
         */
        fun start(context: Context, doubtsBundle: DoubtsBundle, item: DoubtsOnAnalysisResultInformation, isToolbarEnabled: Boolean = false, doubtGoalBundle: DoubtGoalBundle? = null, isSuper: Boolean = false) {
            val intent = Intent(context, DoubtsActivity::class.java)
            intent.putExtra("doubts_bundle", doubtsBundle)
            intent.putExtra("DoubtSubjectItem", item)
            intent.putExtra("enable_toolbar", isToolbarEnabled)
            intent.putExtra("doubt_goal_bundle", doubtGoalBundle)
            intent.putExtra("is_super", isSuper)
            context.startActivity(intent)
        }
    }
}
