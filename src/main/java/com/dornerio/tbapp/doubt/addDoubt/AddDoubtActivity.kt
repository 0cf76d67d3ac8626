/*
 * Starts the doubt-asking screen from one parcelable set of extras. start, or Launcher.start, puts
 * AddDoubtStartExtras under a single intent key, and onCreate copies its values into the argument
 * bundle of the fragment it adds. canExit is a plain field that a caller sets through setCanExit,
 * and onBackPressed reads it on each back press.
 */
package com.dornerio.tbapp.doubt.addDoubt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.toast.FragmentHelper
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import kotlinx.parcelize.Parcelize

/**
 * Hosts the ask-a-doubt screen. Back leaves only once the screen allows it (an empty draft, or
 * the student confirmed losing it); otherwise the screen is asked to close and decides.
 */
class AddDoubtActivity : BaseActivity() {

    /**
     * Not saved across recreation, so after a configuration change it is false again and back is
     * handed to the fragment until setCanExit(true) is called once more.
     */
    private var canExit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dornerio.tbapp.ui.R.layout.activity_fragment_container)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) showAddDoubtFragment()
    }

    private fun showAddDoubtFragment() {
        // Missing extras fall back to the defaults, so the fragment gets an entity id of "" and a
        // null goal bundle.
        val extras: AddDoubtStartExtras = intent.getParcelableExtra(EXTRAS_KEY) ?: AddDoubtStartExtras()
        val args = Bundle().apply {
            putString("entity_id", extras.entityId)
            putString("course_name", extras.courseName)
            // isSelectCourse travels under the key "is_premium_course".
            putBoolean("is_premium_course", extras.isSelectCourse)
            putBoolean("is_exam_screen", extras.isExam)
            putParcelable("doubt_goal_bundle", extras.doubtGoalBundle)
        }
        FragmentHelper.addFragment(this, com.dornerio.tbapp.doubt.R.id.frameLayout, AddDoubtFragment.newInstance(args), FRAGMENT_TAG)
    }

    fun setCanExit(canExit: Boolean) {
        this.canExit = canExit
    }

    override fun onBackPressed() {
        // Looked up by the same tag it was added under; if no such fragment is found, back behaves
        // normally.
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? AddDoubtFragment
        if (canExit || fragment == null) {
            super.onBackPressed()
        } else {
            fragment.handleClose()
        }
    }

    /** Where the doubt is asked: the course or exam and the goal it belongs to. */
    @Parcelize
    data class AddDoubtStartExtras(
        val entityId: String? = "",
        val entityName: String = "",
        val isSelectCourse: Boolean = false,
        val courseName: String = "",
        val isExam: Boolean = false,
        val doubtGoalBundle: DoubtGoalBundle? = null
    ) : Parcelable

    object Launcher {
        fun start(context: Context, extras: AddDoubtStartExtras) = AddDoubtActivity.start(context, extras)
    }

    companion object {
        private const val EXTRAS_KEY = "add_doubt_start_extras"
        private const val FRAGMENT_TAG = "AddDoubtFragment"

        @JvmField
        val launcher = Launcher

        fun start(context: Context, extras: AddDoubtStartExtras) {
            context.startActivity(Intent(context, AddDoubtActivity::class.java).putExtra(EXTRAS_KEY, extras))
        }
    }
}
