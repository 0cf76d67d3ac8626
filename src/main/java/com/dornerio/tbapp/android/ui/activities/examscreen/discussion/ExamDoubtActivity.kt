/*
 * Shows the discussion screen for an exam: start passes exam_id and exam_name as extras, and
 * onCreate binds the layout, makes the toolbar visible, adds a DoubtsFragment and then wires the
 * toolbar. The binding is set once in onCreate and read through getBinding everywhere after.
 */
package com.dornerio.tbapp.android.ui.activities.examscreen.discussion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.navigation.DoubtsFragment
import app.toast.FragmentHelper
import app.utils.UiHelper
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.R
import com.dornerio.tbapp.resource_module.R as ResourceR
import bindings.ExamDoubtActivityBinding

class ExamDoubtActivity : BaseActivity() {

    companion object {
        fun start(context: Context, examId: String, examName: String) {
            val intent = Intent(context, ExamDoubtActivity::class.java)
            val bundle = Bundle()
            bundle.putString("exam_id", examId)
            bundle.putString("exam_name", examName)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


    /**
     * Null until onCreate assigns it; getBinding fails with an exception if read earlier, so any
     * view access must come after setContentView.
     */
    private var binding: ExamDoubtActivityBinding? = null
    private val getBinding: ExamDoubtActivityBinding get() = binding!!

    private fun setupToolbar() {
        // getToolbarBackButton passes the toolbar, the discussion string and the exam name to
        // UiHelper.configureToolbar, and clicks on the ImageView it returns go to onBackPressed.
        getToolbarBackButton().setOnClickListener {
            onBackClick(this@ExamDoubtActivity, it)
        }
        setSupportActionBar(getBinding.toolbarActionbar.toolbar)
    }

    private fun onBackClick(activity: ExamDoubtActivity, view: View) {
        activity.onBackPressed()
    }

    private fun setupViews() {
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.exam_activity)
        getBinding.toolbarActionbar.root.visibility = View.VISIBLE
        initFragment()
        setupViews()
    }

    private fun initFragment() {
        // Extras are only checked for presence; the id is read through getExamId, which yields an
        // empty string when exam_id is missing. An existing DoubtsFragment is kept, otherwise one
        // is built with that id, the string global and suggestions enabled, then shown under the
        // tag Doubts fragment.
        intent.extras ?: return
        supportFragmentManager.findFragmentById(R.id.exam_activity_fl) as DoubtsFragment?
                ?: run {
                    val mFragment = DoubtsFragment.newFragment(
                            DoubtsFragment.createDefaultBundle(getExamId(), "global"),
                            false,
                            null,
                            isSuggestionEnabled = true
                    )
                    FragmentHelper.showFragmentWithTag(this, R.id.exam_activity_fl, mFragment, "Doubts fragment")
                    mFragment
                }
    }

    private fun getExamId() = intent.getStringExtra("exam_id").orEmpty()

    private fun getExamName() = intent.getStringExtra("exam_name").orEmpty()

    private fun getToolbarBackButton(): ImageView {
        val toolbar = getBinding.toolbarActionbar.toolbar
        return UiHelper.configureToolbar(toolbar, getString(ResourceR.string.discussion), getExamName())
    }

}
