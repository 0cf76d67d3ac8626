package com.dornerio.tbapp.bralara.postPurchase.caltaza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * A purchased goal's live series: it hosts prinemex.ui.GoalFragment (the fragment_all_post_live_seriese
 * screen), which reads the goal, its pitch images and the filter to open first from its arguments.
 * A series tapped here opens at once, with no pitch dialog.
 */
class AllPostCaltaZaActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "prinemex.ui.GoalFragment"
        private const val FRAGMENT_TAG = "AllPostCaltaZaFragment"

        const val GOAL_ID = "goal_id"
        const val GOAL_TITLE = "goal_title"
        const val PITCH_LIGHT_IMAGE = "pitch_light_image"
        const val PITCH_DARK_IMAGE = "pitch_dark_image"
        const val SELECTED_FILTER_KEY = "selected_filter_key"

        fun launch(
            context: Context,
            goalId: String?,
            goalTitle: String?,
            pitchLightImage: String?,
            pitchDarkImage: String?,
            selectedFilterKey: String?
        ) {
            val intent = Intent(context, AllPostCaltaZaActivity::class.java)
            intent.putExtra(GOAL_ID, goalId.orEmpty())
            intent.putExtra(GOAL_TITLE, goalTitle.orEmpty())
            intent.putExtra(PITCH_LIGHT_IMAGE, pitchLightImage.orEmpty())
            intent.putExtra(PITCH_DARK_IMAGE, pitchDarkImage.orEmpty())
            intent.putExtra(SELECTED_FILTER_KEY, selectedFilterKey.orEmpty())
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
