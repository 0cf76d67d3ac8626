/*
 * Opens the quiz list for one category of an exam: start packs the exam and category ids and names
 * into extras, and onCreate inflates the layout and passes those extras on to an
 * ExamQuizzesFragment.
 */
package com.dornerio.tbapp.android.ui.activities.exam.fragments.categoriesquizzes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import app.toast.FragmentHelper
import quizzes.ExamQuizzesFragment

class CategoriesQuizzesActivity : BaseActivity() {

    companion object {

        fun start(context: Context, examId: String, examName: String, categoryId: String, categoryName: String) {
            val intent = Intent(context, CategoriesQuizzesActivity::class.java)
            val bundle = Bundle()
            // Keys are camelCase; ExamQuizzesActivity.start uses the same examId and examName keys
            // but omits the category pair.
            bundle.putString("examId", examId)
            bundle.putString("categoryId", categoryId)
            bundle.putString("categoryName", categoryName)
            bundle.putString("examName", examName)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private fun initFragment() {
        val argument = intent.extras
        argument?.let {
            // An ExamQuizzesFragment already in the container is reused, so a restored one is not
            // replaced; only when none exists is a new one built from the extras and shown.
            // Without extras the container stays empty.
            val fragment = (supportFragmentManager.findFragmentById(R.id.categories_fragment_container_fl) as ExamQuizzesFragment?)
                    ?: run {
                        val mFragment = ExamQuizzesFragment.getInstance(argument)
                        FragmentHelper.showFragment(this, R.id.categories_fragment_container_fl, mFragment)
                        mFragment
                    }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exam_categories_quizzes_activity)
        initFragment()
    }
}
