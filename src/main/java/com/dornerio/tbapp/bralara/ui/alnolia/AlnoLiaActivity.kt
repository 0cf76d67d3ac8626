package com.dornerio.tbapp.bralara.ui.alnolia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.calnorel.AlnoLiaViewModel
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.payment.BasePaymentActivity
import viewmodels.GenericViewModelFactory

/**
 * The plans of a goal: it hosts app.alnolia.AlnoLiaFragment with the keys that the fragment reads
 * (the goal, its subscriptions, a coupon, the screen it was opened from, whether from a link).
 * The fragment shares its view model with this screen and posts the chosen plan to viewStateLive,
 * which this screen pays, as AlnoLiaBottomSheet pays it when it hosts the fragment.
 */
class AlnoLiaActivity : BasePaymentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
        val viewModel = ViewModelProvider(this, GenericViewModelFactory(AlnoLiaViewModel::class) {
            AlnoLiaViewModel(intent.getStringExtra(GOAL_ID).orEmpty(), intent.getStringExtra(GOAL_SUBS_IDS).orEmpty())
        })[AlnoLiaViewModel::class.java]
        viewModel.viewStateLive.observe(this) { event ->
            val state = event.getContentIfNotHandled()
            if (state is AlnoLiaViewModel.SubscreenState.Subscribed) startPayment(state.subscription)
        }
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.alnolia.AlnoLiaFragment"
        private const val FRAGMENT_TAG = "AlnoLiaFragment"

        const val GOAL_ID = "goal_id"
        const val GOAL_TITLE = "goal_title"
        const val GOAL_SUBS_IDS = "goal_subs_ids"
        const val COUPON_CODE = "coupon_Code"
        const val SCREEN = "screen"
        const val IS_DEEPLINK = "is_deeplink"

        fun start(
            context: Context, goalId: String?, goalTitle: String? = "", goalSubsIds: String? = "",
            couponCode: String? = "", from: String? = "", isDeeplink: Boolean = false,
        ) {
            val intent = Intent(context, AlnoLiaActivity::class.java)
            intent.putExtra(GOAL_ID, goalId.orEmpty())
            intent.putExtra(GOAL_TITLE, goalTitle.orEmpty())
            intent.putExtra(GOAL_SUBS_IDS, goalSubsIds.orEmpty())
            intent.putExtra(COUPON_CODE, couponCode.orEmpty())
            intent.putExtra(SCREEN, from.orEmpty())
            intent.putExtra(IS_DEEPLINK, isDeeplink)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
