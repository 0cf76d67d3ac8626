/*
 * Hosts a course exam list screen. start puts a title and target id into the intent, and onCreate
 * builds the toolbar from that title. It then passes every intent extra to a
 * CourseExamListFragment placed in the list container. The toolbar's search item opens global
 * search, and its back icon calls onBackPressed. start casts the context to AppCompatActivity and
 * launches for a result with the exam screen's request code, so callers must pass an activity.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.passes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.passes.CourseExamListFragment
import app.toast.FragmentHelper
import com.dornerio.tbapp.android.ui.activities.examscreen.ExamScreenActivity
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.resource_module.R as ResR
import com.dornerio.tbapp.ui.R

class CourseExamListActivity : BaseActivity() {

    companion object {
        /**
         * The "Title" and "TargetId" keys must match titleExtra here and whatever the fragment
         * reads from the forwarded extras.
         */
        fun start(context: Context, targetId: String, title: String) {
            val intent = Intent(context, CourseExamListActivity::class.java)
            intent.putExtra("Title", title)
            intent.putExtra("TargetId", targetId)
            (context as AppCompatActivity)
                .startActivityForResult(intent, ExamScreenActivity.getRequestCode())
        }
    }

    private val titleExtra: String?
        get() = intent.getStringExtra("Title")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set first because setupToolbar and initFragment both look up views by
        // id.
        setContentView(AppR.layout.item_course_exam_list_rv_activity)
        setupToolbar()
        initFragment()
    }

    private fun setupToolbar() {
        (findViewById<View>(AppR.id.toolbar_actionbar) as Toolbar).let {
            it.inflateMenu(R.menu.video_list)
            it.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_search -> {
                        openGlobalSearch()
                    }
                }
                // Returning true for every item means any other menu item is consumed with no
                // action.
                true
            }

            findViewById<View>(AppR.id.toolbar_texts).visibility = View.VISIBLE

            findViewById<TextView>(R.id.toolbar_title_tv).text = this.titleExtra

            findViewById<ImageView>(AppR.id.toolbar_navigation_iv).apply {
                this.setImageResource(
                    ResR.drawable.ic_menu_back)
                this.setOnClickListener {
                    onBackPressed()
                }
            }
        }
    }

    private fun openGlobalSearch() {
        SearchActivity.start(this, "global_page")
        overridePendingTransition(ResR.anim.fade_in, ResR.anim.fade_out)
    }

    private fun initFragment() {
        val extras = intent.extras
        // extras!! throws if the activity was launched without extras; start always adds two, so
        // launches through it pass.
        FragmentHelper.addFragment(
            this, AppR.id.course_exam_list_container,
            CourseExamListFragment.newInstance(extras!!),
            "CourseExamListFragment"
        )
    }


}
