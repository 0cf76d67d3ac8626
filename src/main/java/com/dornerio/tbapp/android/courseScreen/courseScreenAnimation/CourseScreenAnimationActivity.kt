/*
 * Shows CourseScreenAnimationFragment in the container of its layout and passes it the extras of
 * the launching intent unchanged.
 */
package com.dornerio.tbapp.android.courseScreen.courseScreenAnimation

import android.os.Bundle
import app.coursescreen.animation.CourseScreenAnimationFragment
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity

class CourseScreenAnimationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // get bundle
        var extras: Bundle? = intent.extras

        setContentView(R.layout.course_screen_animation_activity)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, which a second replace would throw away and rebuild.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, CourseScreenAnimationFragment.newInstance(extras!!))
                .commit()
        }
    }
}
