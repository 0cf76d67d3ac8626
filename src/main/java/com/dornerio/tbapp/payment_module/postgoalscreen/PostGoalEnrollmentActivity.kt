/*
 * Hosts one goal-specific fragment: start() puts the goal id and title into the intent under
 * "goal_id" and "goal_title", and onCreate reads them back and places PostGoalEnrollmentFragment
 * built from them in the container.
 */
package com.dornerio.tbapp.payment_module.postgoalscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.calnorel.PostGoalEnrollmentFragment
import com.dornerio.tbapp.payment.R

class PostGoalEnrollmentActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, goalId: String, goalTitle: String) {
            val intent = Intent(context, PostGoalEnrollmentActivity::class.java).apply {
                putExtra("goal_id", goalId)
                putExtra("goal_title", goalTitle)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_goal_enrollment)
        // Both extras are required; launching without either key throws here, so open this screen
        // through start().
        val goalId = intent.getStringExtra("goal_id") ?: throw IllegalArgumentException("Goal Id Missing")
        val goalTitle = intent.getStringExtra("goal_title") ?: throw IllegalArgumentException("Goal Title Missing")
        // After recreation the fragment manager restores the existing fragment, so one is added
        // only on first creation; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    PostGoalEnrollmentFragment.newInstance(goalId, goalTitle)
                )
                .commitNow()
        }
    }
}
