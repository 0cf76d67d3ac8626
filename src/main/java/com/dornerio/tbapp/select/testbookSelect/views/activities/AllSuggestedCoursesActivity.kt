package com.dornerio.tbapp.select.testbookSelect.views.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * All the courses suggested to the student ("view all" of a courses row): it hosts
 * app.courses.ui.SuggestedCoursesFragment. The row tells whether it was on the home screen.
 */
class AllSuggestedCoursesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.courses.ui.SuggestedCoursesFragment"
        private const val FRAGMENT_TAG = "SuggestedCoursesFragment"

        const val FROM_HOME_SCREEN = "from_home_screen"

        fun launch(context: Context, fromHomeScreen: Boolean = false) {
            val intent = Intent(context, AllSuggestedCoursesActivity::class.java)
            intent.putExtra(FROM_HOME_SCREEN, fromHomeScreen)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
