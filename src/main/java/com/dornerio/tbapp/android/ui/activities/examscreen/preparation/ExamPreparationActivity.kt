/*
 * Shows an exam preparation screen whose body is a DoubtsFragment and whose toolbar carries the
 * exam name. start packs "exam_id" and "exam_name" into the extras. onCreate sets the content
 * through data binding, attaches the fragment and then configures the toolbar. The fragment
 * receives the whole extras bundle, while the toolbar reads only "exam_name".
 */
package com.dornerio.tbapp.android.ui.activities.examscreen.preparation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import app.navigation.DoubtsFragment
import bindings.ExamPreparationActivityBinding
import app.toast.FragmentHelper
import app.utils.UiHelper

class ExamPreparationActivity : BaseActivity() {
    companion object ExamPreparationLauncher {
        fun start(context: Context, examId: String, examName: String){
            val intent = Intent(context, ExamPreparationActivity::class.java)
            val bundle = Bundle()
            bundle.putString("exam_id", examId)
            bundle.putString("exam_name", examName)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until onCreate creates the binding, which is why the toolbar code reaches it only
     * through safe calls.
     */
    private var binding: ExamPreparationActivityBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this, R.layout.exam_preparation_activity
        )
        initFragment()
        setupToolbar()
    }

    private fun initFragment() {
        val bundle = intent.extras
        // Without extras no fragment is attached and the container stays empty.
        if (bundle != null) {
            // Looking the fragment up first stops a configuration change from stacking a second
            // copy: after recreation the restored fragment is found, so only a first launch
            // creates one.
            var doubtsFragment =
                supportFragmentManager.findFragmentById(R.id.exam_activity_fl) as DoubtsFragment?
            if (doubtsFragment == null) {
                doubtsFragment = DoubtsFragment.newInstance(bundle)
                FragmentHelper.addFragmentWithTag(this,R.id.exam_activity_fl,doubtsFragment,"Doubts fragment")
            }
        }
    }
    private fun setupToolbar() {
        findViewById<View>(R.id.toolbar_texts).visibility = View.VISIBLE
        val examName = intent?.getStringExtra("exam_name")
        // A missing name shows "NA" here, while configureToolbar still receives the possibly null
        // name as its third argument.
        findViewById<TextView>(com.dornerio.tbapp.ui.R.id.toolbar_title_tv).text = examName ?: "NA"

        binding?.toolbarLayout?.toolbar?.apply {
            this.visibility = View.VISIBLE
            val leftIcon = UiHelper.configureToolbar(this, getString(com.dornerio.tbapp.resource_module.R.string.prep_strategy), examName)
            leftIcon.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_menu_back)
            // The view returned by configureToolbar acts as the back button.
            leftIcon.setOnClickListener {
                onBackPressed()
            }
        }
    }
}
