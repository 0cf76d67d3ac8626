package com.dornerio.tbapp.bralara.postPurchase.caltaza

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.coaching.ZalteTiaLiveFragment as GoalCaltaZaListFragment
import app.toast.FragmentHelper
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.payment.BasePaymentActivity

/**
 * All live series of a goal the student has bought, opened from the purchased goal's pages. The
 * list is the goal's live series list; the series cards see this screen as their host and open
 * a series' details directly. The pitch images and the filter key may be empty.
 */
class AllPostCaltaZaActivity : BasePaymentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal_all_live_series)

        val goalId = intent.getStringExtra(GOAL_ID) ?: throw IllegalArgumentException("Goal Id Missing")
        val goalTitle = intent.getStringExtra(GOAL_TITLE) ?: throw IllegalArgumentException("Goal Title Missing")
        val lightImage = intent.getStringExtra(PITCH_LIGHT_IMAGE) ?: ""
        val darkImage = intent.getStringExtra(PITCH_DARK_IMAGE) ?: ""
        val filterKey = intent.getStringExtra(SELECTED_FILTER_KEY) ?: ""

        FragmentHelper.loadFragment(
            this,
            R.id.goal_live_series_list_fragment_container,
            GoalCaltaZaListFragment.newInstance(goalId, goalTitle, lightImage, darkImage, filterKey),
            "GoalCaltaZaListFragment"
        )
    }

    companion object {
        private const val GOAL_ID = "goal_id"
        private const val GOAL_TITLE = "goal_title"
        private const val PITCH_LIGHT_IMAGE = "pitch_light_image"
        private const val PITCH_DARK_IMAGE = "pitch_dark_image"
        private const val SELECTED_FILTER_KEY = "selected_filter_key"

        fun launch(
            context: Context,
            goalId: String,
            goalTitle: String,
            pitchLightImage: String,
            pitchDarkImage: String,
            selectedFilterKey: String
        ) {
            val intent = Intent(context, AllPostCaltaZaActivity::class.java).apply {
                putExtra(GOAL_ID, goalId)
                putExtra(GOAL_TITLE, goalTitle)
                putExtra(PITCH_LIGHT_IMAGE, pitchLightImage)
                putExtra(PITCH_DARK_IMAGE, pitchDarkImage)
                putExtra(SELECTED_FILTER_KEY, selectedFilterKey)
            }
            context.startActivity(intent)
        }
    }
}
