/*
 * Builds a subscription-plan screen in Compose from state held in AlnoLiaViewModel.
 * SubscriptionList turns an ordered list of UIComponent ids into LazyColumn sections: plans and
 * coupons, an educator header, FAQs and pitch numbers. CouponSection is a separate bar that shows
 * coupon status and the proceed button. SubscriptionHeader and PremiumCrownIcon draw the educator
 * header with a looping crown animation. Plan cards write viewModel.selectedSubscriptionId, and
 * CouponSection reads it to pick the coupon message and to enable the button. Both the coupon list
 * and the bar clear a coupon through viewModel.resetSelection.
 */
package app.alnolia

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.faq.CouponUi
import app.textfield.isDarkTheme
import app.faq.CouponList
import app.faq.FaqSection
import app.faq.SubscriptionCard
import app.calnorel.AlnoLiaViewModel
import app.calnorel.PitchList
import app.theme.buttonBackgroundColor
import app.theme.buttonTextStyle
import app.theme.captionTextStyle
import app.theme.headerBarColor
import app.theme.headerGlowColor
import app.theme.linkTextColor
import app.theme.screenBackground
import app.theme.titleTextStyle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dornerio.tbapp.analytics.AnalyticsConfig
import com.dornerio.tbapp.base_bralara.faculty.FacultyHorizontalUIType
import com.dornerio.tbapp.models.misc.UIComponent
import com.dornerio.tbapp.resource_module.R
import goal.faculty.showFacultyList
import kotlinx.coroutines.launch

/**
 * Emits topContentComposable first, then one section for each entry of list in the same order. Ids
 * not matched below add nothing, and a repeated id adds its section again. A trailing spacer is
 * added when the user is logged out.
 */
@Composable
fun SubscriptionList(
    topContentComposable: @Composable () -> Unit,
    list: List<UIComponent>,
    viewModel: AlnoLiaViewModel,
    isLoggedIn: Boolean,
    onSubscriptionListLoaded: () -> Unit,
    onCouponApply: (String) -> Unit
) {
    val goal = viewModel.goal
    val selectedIndex = remember { mutableStateOf(-1) }

    val configuration = LocalConfiguration.current
    // Scroll distance used when a FAQ expands: four fifths of the screen height after 126dp is
    // taken off, in pixels. For example, an 800dp screen at density 2 gives 674dp, which is
    // 1348px, times 4 / 5, which is 1078.4px.
    val faqHeightPx = with(LocalDensity.current) {
        (configuration.screenHeightDp.dp - 126.dp).toPx()
    } * 4 / 5
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    LazyColumn(state = listState) {

        // Always the first item, whatever the contents of list.
        item {
            topContentComposable()
        }

        list.forEach {
            when (it.id) {
                "goal_subscription" -> {
                    // With no subscriptions the whole plan block is skipped, including coupons and
                    // the onSubscriptionListLoaded call.
                    val subscriptionsList = viewModel.subscriptionsState
                    if (subscriptionsList.isNotEmpty()) {
                        val isSingleProduct = subscriptionsList.size == 1
                        item {
                            PlanListItems.headerItem(this)
                        }
                        // With several plans a "select plan" title is shown. With exactly one
                        // plan, a congratulations item is added only when its cost is 0.
                        if (!isSingleProduct) {
                            item {
                                PlanListItems.selectPlanTitleItem(this)
                            }
                        } else {
                            if (subscriptionsList[0].cost == 0) {
                                item {
                                    PlanListItems.congratsItem(this)
                                }
                            }
                        }
                        // One card per subscription, each followed by a 12dp gap. A card is
                        // highlighted when its id equals the view model's selected id.
                        items(subscriptionsList.size) { index ->
                            val subscription = subscriptionsList[index]
                            SubscriptionCard(
                                subscription = subscription,
                                isSelected = subscription.id == viewModel.selectedSubscriptionId,
                                singleSubscription = isSingleProduct,
                                free = viewModel.isFreeSubscription(subscription.id)
                            ) {
                                // The only write of the selected id in this function.
                                // CouponSection reads it to enable the proceed button.
                                viewModel.selectedSubscriptionId = subscription.id
                            }
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                        val coupons = viewModel.coupons
                        if (coupons.isNotEmpty()) {
                            // Copies each coupon's short and long description, image and code into
                            // the CouponUi shape that CouponList takes.
                            val couponList = coupons.map { coupon ->
                                CouponUi(coupon.shortDesc, coupon.longDesc, coupon.image, coupon.code)
                            }
                            item {
                                Spacer(modifier = Modifier.height(24.dp))

                                // The applied code is passed so the list can show which coupon is
                                // active. Removing it clears the view model's selection.
                                CouponList(
                                    list = couponList,
                                    viewModel.appliedCouponCode,
                                    onApplyCouponClick = { onCouponApply(it) },
                                    onRemoveCoupon = { viewModel.resetSelection() },
                                )
                            }
                        }
                        // Called while the lazy list content is being built, not inside an item.
                        // It runs each time this block is rebuilt and the list is non-empty, so it
                        // can fire more than once.
                        onSubscriptionListLoaded()
                    }
                }

                "educator_info" -> {
                    // Needs both at least one faculty and a logged-in user. A missing faculty
                    // title falls back to an empty string.
                    if (viewModel.faculties.isNotEmpty() && isLoggedIn) {
                        item {
                            SubscriptionHeader(
                                facultyTitle = goal?.goalProperties?.facultyTitle ?: "",
                                viewModel
                            )
                        }
                    }
                }

                "faq" -> {
                    // Shown only when the goal has a non-null FAQ list and the user is logged in.
                    goal?.goalProperties?.faqs?.let { faqs ->
                        if (isLoggedIn) {
                            item {
                                FaqSection(faqs = faqs,
                                    onFAQExpanded = {
                                        coroutineScope.launch {
                                            // Expanding an answer scrolls the list down by
                                            // faqHeightPx over 800ms so the opened content comes
                                            // into view. The view model is then told about the
                                            // click.
                                            listState.animateScrollBy(
                                                faqHeightPx,
                                                animationSpec = tween(durationMillis = 800, easing = FastOutLinearInEasing)
                                            )
                                        }
                                        viewModel.postSuperFaqClicked()
                                    })

                                Spacer(modifier = Modifier.height(32.dp))
                            }
                        }
                    }
                }

                "super_pitch_numbers" -> {
                    // Unlike the FAQ and educator sections, pitch numbers do not depend on login.
                    // A 60dp spacer item follows them.
                    goal?.goalProperties?.pitchNumbers?.let { pitches ->
                        item {
                            PitchList(pitches = pitches)
                        }
                        item {
                            PlanListItems.spacer60Item(this)
                        }
                    }
                }

            }
        }

        // Bottom padding for the logged-out case.
        if (!isLoggedIn) {
            item {
                PlanListItems.spacer60Item(this)
            }
        }
    }
}


/**
 * Bottom bar with a status row (icon, message, Remove link, Apply coupon link) above the proceed
 * button. Every value is recomputed from the view model on each recomposition.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun CouponSection(viewModel: AlnoLiaViewModel, onclick:()->Unit) {
    val selectedSubscriptionId = viewModel.selectedSubscriptionId
    // A coupon counts as applied whenever the observed best-coupon subscription id is not "-1".
    // Before the LiveData has a value, observeAsState gives null, which also differs from "-1", so
    // couponCheck is true then.
    val couponCheck = viewModel.bestCouponSubId.observeAsState().value != "-1"
    // Proceeding needs at least one plan and a selected id that is neither empty nor "-1".
    val isProceedEnabled = viewModel.subscriptionsState.isNotEmpty() &&
        selectedSubscriptionId.isNotEmpty() && selectedSubscriptionId != "-1"
    val selectedSubscription= viewModel.findSubscriptionById(selectedSubscriptionId)
    // null when no subscription is selected
    val couponNotApplicable = selectedSubscription?.let { !it.couponApplied && it.coupon.isNullOrEmpty() }
    // Also decides the button label and its vertical padding further down.
    val isSubscriptionFree= viewModel.isSelectedFree()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.screenBackground)
            .shadow(2.dp),
        verticalArrangement = Arrangement.Bottom
    ) {
        Spacer(modifier = Modifier.height(15.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, end = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Three cases. With no coupon applied, the offer tag is shown. With a coupon applied
            // but not usable on the selected plan (couponNotApplicable is true), the flag is
            // shown. Otherwise the tick is shown. A null couponNotApplicable, meaning nothing is
            // selected, falls into the tick case.
            val res = if (couponCheck)
                if (couponNotApplicable == true) R.drawable.flag_option_selected
                else R.drawable.ic_demo_tick
            else R.drawable.ic_offer_tag_circular_white
            Spacer(modifier = Modifier.width(4.dp))
            // Animates the swap whenever the chosen drawable id changes.
            AnimatedContent(targetState = res) { targetRes ->
                Image(
                    painter = painterResource(targetRes),
                    contentDescription = "coupon indicating icon",
                    modifier = Modifier.size(20.dp)
                )
            }
            Spacer(modifier = Modifier.width(6.dp))
            // The default message comes from AnalyticsConfig. The applied and not-applicable cases
            // replace it with string resources.
            var couponStatus = AnalyticsConfig.getInstance().couponOfferText
            if (couponCheck) {
                couponStatus = if (couponNotApplicable == true)
                    stringResource(R.string.coupon_not_applicable_on_selected_subscription)
                else stringResource(R.string.coupon_applied)
            } else if (couponStatus == "Get exciting offers inside") {
                couponStatus = stringResource(R.string.get_exciting_offers_inside)
            }
            Text(text = couponStatus, color = MaterialTheme.colors.onSurface, style = captionTextStyle)
            Spacer(modifier = Modifier.width(8.dp))
            // The Remove link slides and fades in only while a coupon is applied. Tapping it
            // clears the selection through the view model.
            AnimatedVisibility(
                visible = couponCheck,
                enter = fadeIn() + slideInHorizontally(),
                exit = fadeOut() + slideOutHorizontally()
            ) {
                Text(
                    text = stringResource(R.string.remove),
                    modifier = Modifier.clickable { viewModel.resetSelection() },
                    color = MaterialTheme.colors.linkTextColor,
                    style = captionTextStyle
                )
            }
            // The weighted spacer takes the leftover width, pushing "Apply coupon" to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.apply_coupon),
                modifier = Modifier.clickable { viewModel.showSubmitLoading() },
                color = MaterialTheme.colors.linkTextColor,
                style = captionTextStyle
            )
        }
        // Disabled until isProceedEnabled holds. A free plan gets taller vertical padding (12dp
        // instead of 8dp).
        Button(
            onClick = { onclick() },
            modifier = Modifier
                .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
            enabled = isProceedEnabled,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = buttonBackgroundColor),
            contentPadding = PaddingValues(
                horizontal = 24.dp,
                vertical = if (isSubscriptionFree) 12.dp else 8.dp
            )
        )
        {
            // The label follows the free flag: "Claim for Free" for a free plan, "Proceed to
            // Payment" otherwise.
            Text(
                text = if(isSubscriptionFree) "Claim for Free" else "Proceed to Payment",
                color = Color.White,
                textAlign = TextAlign.Center,
                style = buttonTextStyle
            )
        }
    }
}

/**
 * Plays the crown Lottie file on repeat, with Int.MAX_VALUE iterations. The 74dp size is appended
 * after the caller's modifier.
 */
@Composable
fun PremiumCrownIcon(
    modifier : Modifier = Modifier
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(com.dornerio.tbapp.ui.R.raw.premium_gold_crown)
    )

    val progress by animateLottieCompositionAsState(
        composition,
        iterations = Int.MAX_VALUE,
    )

    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = modifier
            .size(74.dp),
        alignment = Alignment.Center
    )
}

/**
 * Educator header: a theme-dependent background, a 4dp colour bar, the crown, the bold centred
 * faculty title and the horizontal faculty list. It has 48dp of space above and 24dp below.
 */
@Composable
fun SubscriptionHeader(
    facultyTitle: String,
    viewModel: AlnoLiaViewModel,
) {
    Spacer(modifier = Modifier.height(48.dp))
    val configuration = LocalConfiguration.current
    // Screen width in pixels, used to place the dark-theme glow at the top centre.
    val screenWidthPx = with(LocalDensity.current) { configuration.screenWidthDp.dp.toPx() }
    // The light theme uses a warm-to-white vertical gradient. The dark theme uses a radial glow
    // from headerGlowColor at 30% alpha, fading to transparent and centred at (screen width / 2,
    // 0).
    val backgroundBrush = if (!isDarkTheme()) {
        Brush.verticalGradient(listOf(Color(0xFFFFEFCF), Color(0xFFFFFFFF), Color(0xFFFFFFFF)))
    } else {
        Brush.radialGradient(
            listOf(headerGlowColor.copy(alpha = 0.3f), Color.Transparent),
            center = Offset(screenWidthPx / 2f, 0f)
        )
    }
    Box(
        modifier = Modifier.background(MaterialTheme.colors.screenBackground)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundBrush)
        ) {
            // The dark theme uses a red two-colour gradient for the top bar. The light theme uses
            // headerBarColor at both ends, which gives a flat bar.
            val barColors = if (isDarkTheme()) listOf(Color(0xFFE03141), Color(0xFFF4707D))
            else listOf(headerBarColor, headerBarColor)
            Spacer(
                modifier = Modifier
                    .height(4.dp)
                    .fillMaxWidth()
                    .background(Brush.horizontalGradient(barColors))
            )
            Spacer(modifier = Modifier.size(16.dp))
            PremiumCrownIcon(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.size(2.dp))
            Text(
                text = facultyTitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = titleTextStyle
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Faculty entries use the subscription-plan layout type, and their click handler does
            // nothing.
            showFacultyList(viewModel.faculties, FacultyHorizontalUIType.SUBSCRIPTION_PLAN_SCREEN, {})
            Spacer(modifier = Modifier.size(24.dp))
        }
    }
    Spacer(modifier = Modifier.size(24.dp))
}
