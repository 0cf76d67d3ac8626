/*
 * Renders one educator's profile screen under a top bar whose colours change as the user scrolls,
 * and shares that educator's profile. DorriVex asks the view model for the educator once, collects
 * its state, and passes it with the shared list state to IndividualEducatorPage. A nested-scroll
 * connection reads that same list state to switch the bar between transparent and opaque. The
 * share button sends two analytics events built from the state, then passes a message containing a
 * deep link to ShareHelper.
 */
package app.coaching.join

import android.app.Activity
import android.content.Context

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalOverScrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Share
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import app.textfield.TbAppTopAppBar
import app.toast.ImageLoader
import app.ui.theme.TbColor
import analytics.payment.AddressDetailsState
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent
import dorrivex.IndividualEducatorViewModel
import app.educator.state.IndividualEducatorState
import ui.border.PrefFlagState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DorriVex(
    viewModel: IndividualEducatorViewModel,
    educatorId: String?,
    educatorSlug: String?,
    from: String,
    onClickWatchIntro: (videoId: String) -> Unit,
    onBuyNowClick: (String, String) -> Unit,
) {
    // The cast throws if the composable is hosted outside an Activity. The Activity is needed for
    // finish on back and as the context for sharing.
    val context = LocalContext.current as Activity
    val scaffoldState: ScaffoldState = rememberScaffoldState()
    // Keyed on Unit, so the request runs once when DorriVex enters composition. Later changes to
    // educatorId or educatorSlug do not trigger it again.
    LaunchedEffect(Unit) {
        if (educatorId != null && educatorSlug != null) {
            viewModel.getIndividualEducator(educatorId, educatorSlug)
        }
    }
    val darkModeFlag = PrefFlagState.isFlagEnabled()
    val containerColor = remember { mutableStateOf(Color.Transparent) }
    // Starts with the same colour that onPreScroll sets for the top-of-list case, so the first
    // frame matches the transparent bar.
    val contentColor = remember { mutableStateOf(if (darkModeFlag) TbColor.TEXT_PRIMARY else TbColor.NEUTRAL_40) }
    val listState = rememberLazyListState()
    // Top bar turns opaque once the list scrolls past the header
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * The check runs before the child list consumes the scroll, so it sees the position
             * from before the current delta. For example, index 0 at offset 120 keeps the bar
             * transparent, offset 150 makes it opaque, and index 1 at any offset keeps it opaque.
             * Returning Offset.Zero consumes nothing, so the list still scrolls by the full
             * amount.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                return if (listState.firstVisibleItemScrollOffset < 150
                    && listState.firstVisibleItemIndex == 0
                ) {
                    containerColor.value = Color.Transparent
                    contentColor.value = if (darkModeFlag) TbColor.TEXT_PRIMARY else TbColor.NEUTRAL_40
                    Offset.Zero
                } else {
                    containerColor.value = TbColor.BACKGROUND
                    contentColor.value = TbColor.TEXT_PRIMARY
                    Offset.Zero
                }
            }
        }
    }
    Scaffold(
        modifier = Modifier
            .nestedScroll(nestedScrollConnection),
        scaffoldState = scaffoldState,
        snackbarHost = {
            scaffoldState.snackbarHostState
        }
    ) {
        val uiState =
            viewModel.state.collectAsState().value

        Box {
            // showLoading is nullable; null counts as not loading. Box draws its children in
            // order, so the page and then the top bar are drawn over the loading indicator.
            if (uiState.showLoading == true) {
                LoadingIndicator()
            }
            // The page is composed only when both educatorId and educatorSlug are non-null.
            // Otherwise only the loader and the top bar can appear.
            when (educatorId) {
                null -> {
                }
                else -> {
                    when (educatorSlug) {
                        null -> {}
                        else -> {
                            // Providing null turns off the overscroll effect for everything inside
                            // the page.
                            CompositionLocalProvider(
                                LocalOverScrollConfiguration provides null,
                                content = {
                                    IndividualEducatorPage(
                                        viewModel,
                                        uiState,
                                        uiState.educatorCourses,
                                        educatorId,
                                        educatorSlug,
                                        listState,
                                        from,
                                        onClickWatchIntro,
                                        onBuyNowClick = { productId, cohortId ->
                                            onBuyNowClick.invoke(
                                                productId,
                                                cohortId
                                            )
                                        },
                                        onViewMore = { educatorId, coursesListSize ->
                                            viewModel.onViewMoreCourses(
                                                educatorId,
                                                educatorSlug,
                                                coursesListSize
                                            )
                                        }
                                    )
                                }
                            )
                        }
                    }
                }
            }
            // It is placed last in the Box so the bar draws above the scrolling page, which lets
            // the transparent state show the content underneath.
            TbAppTopAppBar(
                title = "",
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = containerColor.value,
                elevation = 0.dp,
                contentColor = contentColor.value,
                actions = {
                    IconButton(onClick = {
                        shareDorriVex(
                            uiState,
                            context,
                            "ExternalShareClicked",
                            "share",
                            educatorId
                        )
                    }) {
                        Icon(
                            imageVector = Icons.TwoTone.Share,
                            contentDescription = null,
                            modifier = Modifier.padding(16.dp),
                            tint = contentColor.value
                        )
                    }
                },
                onBackClick = context::finish
            )
        }
    }
}

/**
 * The payload packs source, a "ZalteTiaEducator~name~title" label and category into
 * AddressDetailsState fields. A missing name or title appears as the text "null".
 */
private fun IndividualEducatorState.trackZalteTiaClick(
    context: Context,
    source: String,
    category: String
) {
    // street, city and postalCode hold analytics values here, not an address.
    AddressDetailsState().apply {
        this.street = source
        this.city = "ZalteTiaEducator~" + this@trackZalteTiaClick.facultyBio?.name + "~" + this@trackZalteTiaClick.goalMeta?.title
        this.postalCode = category
    }.also {
        val clickEvent = ClickEvent(it,"specific_superteacher_explore_activity")
        Analytics.trackEvent(clickEvent, context)
    }
}

private fun IndividualEducatorState.trackZalteTiaView(
    context: Context,
    source: String,
    category: String
) {
    // Builds the same payload and event name as trackZalteTiaClick. Only the function name
    // differs.
    AddressDetailsState().apply {
        this.street = source
        this.city = "ZalteTiaEducator~" + this@trackZalteTiaView.facultyBio?.name + "~" + this@trackZalteTiaView.goalMeta?.title
        this.postalCode = category
    }.also {
        val clickEvent = ClickEvent(it,"specific_superteacher_explore_activity")
        Analytics.trackEvent(clickEvent, context)
    }
}

private fun shareDorriVex(state: IndividualEducatorState, context: Context, source: String, category: String, courseID: String?) {

    // Both analytics events are sent, in this order, before the share sheet opens.
    state.trackZalteTiaView(context, source, category)
    state.trackZalteTiaClick(context, source, category)

    // The text is built by concatenation. A missing faculty name or goal id appears as the literal
    // text "null", and so does a null courseID.
    val deeplink = "Learn from the Best Super Teachers like " + state.facultyBio?.name +
            " on Super Coaching by ExampleApp. " +
            "Click the link :- https://link.exampleapp.example/share?\$deeplink_path=exampleapp://app/faculty/${state.goalMeta?.id}/$courseID"
    // When there is no faculty bio or image, an empty string is passed as the thumbnail.
    val userThumbnail = state.facultyBio?.image?.let { ImageLoader.getImageUrl(it) } ?: kotlin.run { "" }
    app.referral.ShareHelper(
        context,
        userThumbnail,
        true
    ).share(deeplink)
}
