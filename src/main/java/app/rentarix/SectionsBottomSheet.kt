package app.rentarix

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.alnolia.CouponSection
import app.calnorel.AlnoLiaViewModel
import app.faq.SubscriptionCard
import com.dornerio.tbapp.resource_module.R

/**
 * The goal's plans as the deep link shows them: a close button (onClose), a card for each plan
 * (a tap selects it) and the coupon bar whose proceed goes on with the selected plan: onProceed,
 * or onPay straight away when the selected plan is free (no coupon applies to it).
 */
@Composable
fun SectionsBottomSheet(
    viewModel: AlnoLiaViewModel,
    onProceed: () -> Unit,
    onPay: () -> Unit,
    onClose: () -> Unit
) {
    val subscriptions = viewModel.subscriptionsState
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close",
                modifier = Modifier.size(24.dp).clickable { onClose() }
            )
        }
        subscriptions.forEach { subscription ->
            SubscriptionCard(
                subscription = subscription,
                isSelected = subscription.id == viewModel.selectedSubscriptionId,
                singleSubscription = subscriptions.size == 1,
                free = viewModel.isFreeSubscription(subscription.id)
            ) {
                viewModel.selectedSubscriptionId = subscription.id
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
        CouponSection(viewModel = viewModel) {
            if (viewModel.isSelectedFree()) onPay() else onProceed()
        }
    }
}
