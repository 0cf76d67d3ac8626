/*
 * Opens a screen that lists the videos of one exam by hosting a single fragment. Callers build the
 * parcelable parameters with createParams, and start stores them under "exam_video_params".
 * onCreate inflates the layout and passes the whole extras bundle to the fragment factory, so the
 * fragment receives exactly what start wrote.
 */
package com.dornerio.tbapp.android.ui.activities.elratra

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.exam.elraTra.models.ExamVideoParams
import app.elratra.ExamVideoListFragment

class ElraTraListActivity : BaseActivity(){
    companion object ElraTraListLauncher {
        fun createParams(examId: String): ExamVideoParams {
            return ExamVideoParams(examId)
        }

        /**
         * Launching through start guarantees the extras exist; initFragment asserts them non-null
         * and would throw without them.
         */
        fun start(context: Context, examVideoParams: ExamVideoParams) {
            val intent = Intent(context, ElraTraListActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("exam_video_params", examVideoParams)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.course_videos_list_activity)
        this.init()
    }

    private fun init() {
        this.initFragment()
    }

    private fun initFragment() {
        // Using replace means that after recreation a new fragment takes the place of whatever the
        // container held.
        this.supportFragmentManager.beginTransaction().replace(
            R.id.container,
            ExamVideoListFragment.factory.newInstance(this.intent.extras!!)
        ).commit()
    }
}
