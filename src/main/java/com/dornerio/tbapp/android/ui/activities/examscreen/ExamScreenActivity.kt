/*
 * Hosts an ExamScreenFragment for one exam and an optional tab. launch chooses how the screen
 * opens: from a BaseActivity it starts for result with the fixed request code that getRequestCode
 * exposes for matching the result, and from any other context it starts normally.
 */
package com.dornerio.tbapp.android.ui.activities.examscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.toast.FragmentHelper
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import bindings.ExamScreenActivityBinding
import unnamed.ExamScreenFragment

/**
 * Started for result when launched from a [BaseActivity].
 */
class ExamScreenActivity : BaseActivity() {

    companion object {
        private const val REQUEST_CODE = 10

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        /**
         * tabName defaults to null, and putString then stores a null value under tab_name rather
         * than leaving the key out.
         */
        fun launch(context: Context, examId: String, tabName: String? = null) {
            val intent = Intent(context, ExamScreenActivity::class.java)
            val bundle = Bundle()
            bundle.putString("exam_id", examId)
            bundle.putString("tab_name",tabName)
            intent.putExtras(bundle)
            // For example, a BaseActivity caller gets its result back with request code 10, while
            // a caller that is a plain Context gets no result.
            if (context is BaseActivity) {
                context.startActivityForResult(intent, getRequestCode())
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ExamScreenActivityBinding>(this, R.layout.exam_screen_activity)
        initFragment()
    }

    private fun initFragment() {
        // Returns without a fragment when there are no extras; otherwise an existing fragment in
        // the container is kept and only a missing one is created and shown.
        val extras = intent.extras ?: return
        supportFragmentManager.findFragmentById(R.id.exam_activity_fl) as ExamScreenFragment? ?:
        ExamScreenFragment.getInstance(extras)
                .also {
                    FragmentHelper.showFragment(this, R.id.exam_activity_fl, it)
                }
    }
}
