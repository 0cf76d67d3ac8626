/*
 * Shows an exam's quiz list in the same ExamQuizzesFragment type the category screen uses, but
 * with only the exam id and name as extras.
 */
package com.dornerio.tbapp.android.ui.activities.exam.fragments.quizzes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import app.toast.FragmentHelper
import quizzes.ExamQuizzesFragment

class ExamQuizzesActivity : BaseActivity() {

    companion object {

        fun start(context: Context, examId: String, examName: String, clearTop: Boolean) {
            val intent = Intent(context, ExamQuizzesActivity::class.java)
            val bundle = Bundle()
            bundle.putString("examId", examId)
            bundle.putString("examName", examName)
            // With clearTop true, FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an
            // existing instance in the task instead of stacking another copy on top.
            if (clearTop) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }


            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private fun initFragment() {
        val argument = intent.extras
        argument?.let {
            // A fragment restored into the container is kept; a new one is created only on first
            // launch, and no extras means no fragment.
            val fragment = (supportFragmentManager.findFragmentById(R.id.exam_quizzes_activity_fl) as ExamQuizzesFragment?)
                    ?: run {
                        val mFragment = ExamQuizzesFragment.getInstance(argument)
                        FragmentHelper.showFragment(this, R.id.exam_quizzes_activity_fl, mFragment)
                        mFragment
                    }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exam_quizzes_activity)
        initFragment()
    }
}
