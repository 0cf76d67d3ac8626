/*
 * Hosts the live test panel: a toolbar titled by category above a LiveTestFragment built from the
 * launch extras. The three launchers differ only in their extras: each sets "category_id", start
 * adds "category_name", and startFromQuiz adds "fromQuiz". init reads the extras before building
 * the toolbar, because the title depends on categoryName, and attaches the fragment last.
 */
package com.dornerio.tbapp.android.ui.activities.livePanel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import app.livepanel.LiveTestFragment
import com.dornerio.tbapp.libs.IntentUtils
import app.utils.UiHelper

class LivePanelActivity : BaseActivity() {

    /**
     * Starts empty so the toolbar falls back to the generic title when no category name was sent.
     */
    private var categoryName: String? = ""

    private fun init() {
        this.readIntentExtras()
        this.setupToolbar()
        this.initFragment()
    }

    private fun initFragment() {
        val bundle = intent.extras

        // Every launcher puts "category_id", so activities opened through them always have a
        // bundle here.
        bundle?.let {
            // newInstance may return null, in which case the container is left empty.
            val fragment = LiveTestFragment.newInstance(bundle)

            fragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_fl, fragment!!).commit()
            }
        }
    }

    private fun readIntentExtras() {
        val intent = this.intent

        if (IntentUtils.hasExtra(intent, "category_name")) {
            categoryName = intent.getStringExtra("category_name")
        }

        if (IntentUtils.hasExtra(intent, "fromQuiz")) {
            val fromQuiz: Boolean = intent.getBooleanExtra("fromQuiz", false)
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById<View>(R.id.toolbar_actionbar) as Toolbar
        // Example: start(context, "42", "Banking") titles the toolbar "Banking", whereas
        // startDefault sends no name, so the live panel string is used. In both branches the
        // returned view triggers back navigation.
        if (!categoryName.isNullOrEmpty() && categoryName != "") {
            val button = UiHelper.configureToolbar(toolbar, categoryName, "")
            button.setOnClickListener(View.OnClickListener { onBackPressed() })
        } else {
            val button =
                UiHelper.configureToolbar(toolbar, getString(com.dornerio.tbapp.resource_module.R.string.live_panel), "")
            button.setOnClickListener(View.OnClickListener { onBackPressed() })
        }
        // The toolbar becomes the action bar only after UiHelper has filled it.
        this.setSupportActionBar(toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_new_live_test)
        this.init()
    }

    companion object LivePanelLauncher {
        fun startDefault(context: Context) {
            val intent = Intent(context, LivePanelActivity::class.java)
            intent.putExtra("category_id", "null_c_id")
            // With null options this behaves like a plain startActivity on the given context.
            ContextCompat.startActivity(context, intent, null)
        }

        fun start(context: Context, categoryId: String, categoryName: String) {
            val intent = Intent(context, LivePanelActivity::class.java)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("category_name", categoryName)
            ContextCompat.startActivity(context, intent, null)
        }

        fun startFromQuiz(context: Context, fromQuiz: Boolean) {
            val intent = Intent(context, LivePanelActivity::class.java)
            intent.putExtra("category_id", "null_c_id")
            intent.putExtra("fromQuiz", fromQuiz)
            ContextCompat.startActivity(context, intent, null)
        }
    }
}
