/*
 * Opens a lesson list screen. The companion's start functions put a LessonBundle into the launch
 * intent under the key "pageBundle". onCreate inflates the data-bound layout and then reads that
 * bundle back to place a LessonListFragment in the root frame.
 */
package com.dornerio.study_module.ui.lessonScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.LessonListBinding
import app.lesson.LessonListFragment
import app.toast.FragmentHelper
import com.dornerio.study_module.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.galveVan.bundle.LessonBundle

class LessonListActivity : BaseActivity() {

    private lateinit var binding: LessonListBinding


    companion object {
        /**
         * Launches with a LessonBundle built from its no-argument constructor, so callers need to
         * pass no parameters.
         */
        fun startDefault(context: Context) {
            start(context, LessonBundle())
        }

        fun start(context: Context,startParams: LessonBundle) {
            val bundle = Bundle()
            bundle.putParcelable("pageBundle", startParams)


            val intent = Intent(context, LessonListActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }


    }

    private fun init() {
        initFragment()
    }

    private fun initFragment() {
        // The key must match the one written in start; if the extra is absent, nothing is shown
        // and the frame stays empty.
        val startBundle = intent?.getParcelableExtra<LessonBundle>("pageBundle")
        startBundle?.let {
            FragmentHelper.showFragment(
                    activity = this,
                    container = binding.rootFrame.id,
                    fragment = LessonListFragment.newInstance(it)
            )
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.lesson_list_activity)
        init()

    }
}
