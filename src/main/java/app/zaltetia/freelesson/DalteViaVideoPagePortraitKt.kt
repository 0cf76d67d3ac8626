/*
 * Builds the portrait free-lesson screen in Jetpack Compose. A video player fragment sits at the
 * top, followed by either a loading screen or a scrolling list of the lesson title, educators and
 * course cards. An optional price card is pinned at the bottom and a top bar provides a back
 * action. renderPortraitPage starts loading once, then recomposes whenever the view model's
 * uiState emits. Tapping an educator stores that id in remembered state and expands a modal bottom
 * sheet showing the profile; the sheet's dismiss callback hides it again. The player is embedded
 * through showFreeLessonVideo, which gets its arguments from buildVideoBundle.
 */
package app.zaltetia.freelesson

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import appbar.TopBar
import com.dornerio.tbapp.models.bralara.ui.fragments.courses.allCourses.LormeRexModel
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity
import com.dornerio.video_module.videoPlayer.SimpleExoBundle
import app.purchase.models.PurchaseState
import app.educator.ui.EducatorCard
import dorrivex.DorriVexViewModel
import app.coursedetail.FacultyProfileBottomSheet
import lormerex.LormeRexCard
import kotlinx.coroutines.launch
import loading.LoadingScreen
import bralara.ui.common.PlanPriceCard
import theme.cardBackground
import app.theme.titleStyle
import theme.topBarIconColor
import app.videoplayer.SimpleExoPlayerFragment
import app.obredex.viewmodel.DalteViaVideoViewModel

/**
 * Hosts the video player fragment inside Compose. AndroidView runs this factory only when it
 * creates the view, so the fragment is added once for each view it creates, under the tag
 * "FreeLessonVideo", in place of any player left under that tag.
 */
@Composable
fun showFreeLessonVideo(
    fragmentManager: FragmentManager,
    entityId: String,
    courseId: String,
    parentId: String?,
    parentType: String,
    modifier: Modifier = Modifier
) {
    // Only the factory block is passed and no update block, so later changes to entityId,
    // courseId, parentId or parentType never reach a player that is already showing; they apply
    // only when Compose creates a new view.
    AndroidView(
        {
            // The player fragment is attached to a FrameLayout with a freshly generated id.
            val view = FrameLayout(it)
            // The transaction below needs a container id to attach the fragment to; generateViewId
            // gives an id that does not clash with resource-generated ids.
            view.id = ViewCompat.generateViewId()
            // commit() runs later, not at once, so the player fragment attaches after this factory
            // has returned the FrameLayout. A player kept from an earlier view goes in the same commit.
            fragmentManager
                .beginTransaction()
                .apply { fragmentManager.findFragmentByTag("FreeLessonVideo")?.let { remove(it) } }
                .add(
                    view.id,
                    SimpleExoPlayerFragment.newInstance(buildVideoBundle(entityId, courseId, parentId, parentType)),
                    "FreeLessonVideo"
                )
                .commit()
            view
        },
        modifier
    )
}

/**
 * The opt-in is required because ModalBottomSheetLayout and rememberModalBottomSheetState are
 * experimental Material APIs; the page wraps everything in that sheet layout.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun renderPortraitPage(
    viewModel: DalteViaVideoViewModel,
    dorriVexViewModel: DorriVexViewModel,
    goalId: String?,
    courseId: String,
    entityId: String,
    parentId: String?,
    parentType: String,
    fragmentManager: FragmentManager,
    onClickWatchIntro: (String?) -> Unit,
    onBuyClick: (String, String) -> Unit
) {
    // Remembered across recompositions; only passed to the Scaffold here.
    val scaffoldState = rememberScaffoldState()
    // Scope tied to this composition and cancelled when the page leaves it; used to run the
    // suspend calls that move the bottom sheet from click callbacks.
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts hidden and opens only when an educator is tapped.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Holds the educator whose profile the sheet shows; it is null until the first tap, so the
    // sheet content can receive a null id.
    val selectedEducatorId = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so loadData runs once when the page enters composition and is not rerun when
    // recomposition passes different ids.
    LaunchedEffect(Unit) {
        viewModel.loadData(goalId, courseId, entityId, parentId, parentType)
    }
    // Reading .value here makes every new state emission recompose the whole page body.
    val uiState = viewModel.uiState.collectAsState().value
    // Sheet content is composed even while hidden, using the current selectedEducatorId; the
    // remembered buyClick is rebuilt only when onBuyClick changes.
    ModalBottomSheetLayout(
        sheetContent = {
            val educatorId = selectedEducatorId.value
            val buyClick = remember(onBuyClick) {
                { gid: String, gname: String ->
                    onBuyClick(gid, gname)
                }
            }
            FacultyProfileBottomSheet(
                educatorId,
                goalId,
                dorriVexViewModel,
                onClickWatchIntro,
                buyClick
            ) {
                // hide is a suspend function and this callback is not a coroutine, so the call is
                // launched in the remembered scope.
                coroutineScope.launch {
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(14.dp),
        sheetBackgroundColor = Color.White,
        scrimColor = Color(0xCC000000)
    ) {
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { scaffoldState.snackbarHostState }
        ) {
            // Captured once and reused below, both to start the course activity and to finish the
            // page on back.
            val context = LocalContext.current
            // Box stacks its children in order, so the price card and then the top bar are drawn
            // over the column.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background)
            ) {
                Column {
                    // The player sits outside the LazyColumn, so it stays fixed while the list
                    // scrolls and remains visible during loading.
                    showFreeLessonVideo(
                        fragmentManager,
                        entityId,
                        courseId,
                        parentId,
                        parentType,
                        Modifier
                            .fillMaxWidth()
                            .background(Color.Black)
                    )
                    // Comparing with true treats a null isLoading as not loading, so the list is
                    // shown.
                    if (uiState.isLoading == true) {
                        LoadingScreen()
                    } else {
                        // The 80.dp bottom padding lets the last items scroll clear of the bottom
                        // area where the price card is drawn.
                        LazyColumn(contentPadding = PaddingValues(bottom = 80.dp)) {
                            // Copying into a local val allows the smart cast to non-null inside
                            // the item lambda; the title row is skipped when there is no title.
                            val entityTitle = uiState.entityInfo?.title
                            if (entityTitle != null) {
                                item {
                                    Surface {
                                        Text(
                                            text = entityTitle,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(16.dp),
                                            color = MaterialTheme.colors.onBackground,
                                            textAlign = TextAlign.Start,
                                            style = titleStyle
                                        )
                                    }
                                }
                            }
                            val educators = uiState.educators
                            if (educators != null) {
                                // The spacer is added only with the educator card, so no gap
                                // appears when educators are null.
                                item { Spacer(Modifier.height(16.dp)) }
                                item {
                                    // The id is set before the sheet expands, so the sheet
                                    // recomposes with the chosen educator as it opens.
                                    EducatorCard(
                                        educators,
                                        goalId,
                                        Modifier.padding(start = 16.dp, end = 16.dp),
                                        cardBackground,
                                        "ZalteTia Free Lesson"
                                    ) { educatorid, from ->
                                        selectedEducatorId.value = educatorid
                                        coroutineScope.launch {
                                            // animateTo is a suspend call, so it is launched;
                                            // Expanded opens the sheet fully rather than halfway.
                                            sheetState.animateTo(ModalBottomSheetValue.Expanded)
                                        }
                                    }
                                }
                            }
                            val courses = uiState.courses
                            if (courses != null) {
                                item { Spacer(Modifier.height(16.dp)) }
                                // Course ids must be unique because LazyColumn rejects duplicate
                                // keys; the key also keeps each card's state with its course when
                                // the list changes. A null goalId is passed as an empty string.
                                items(courses, key = { course -> course.id }) { course ->
                                    val model = LormeRexModel(
                                        course.id,
                                        course.title,
                                        course.image,
                                        "",
                                        course.description,
                                        course.category,
                                        goalId ?: ""
                                    )
                                    // The card receives the goal title, or an empty string when
                                    // goalInfo is missing; clicking it opens that course.
                                    LormeRexCard(
                                        model,
                                        Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                                        uiState.goalInfo?.title ?: ""
                                    ) {
                                        // Tags the launch with this page's name; a null goalId
                                        // again becomes an empty string.
                                        DalteViaActivity.start(
                                            context,
                                            course.id,
                                            goalId ?: "",
                                            "FreeLessonVideoPage"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // The is-check smart casts purchaseState to Success, so data can be read; the card
                // appears only when a product exists.
                if (uiState.purchaseState is PurchaseState.Success &&
                    uiState.purchaseState.data?.product != null
                ) {
                    // The non-null product access here relies on the smart cast from the condition
                    // above.
                    val productId = uiState.purchaseState.data.product.id
                    val goalInfoId = uiState.goalInfo?.id
                    val goalInfoTitle = uiState.goalInfo?.title
                    // Remembered so the lambda passed to the card is rebuilt only when onBuyClick
                    // changes.
                    val buyClick = remember(onBuyClick) {
                        { gid: String, title: String ->
                            onBuyClick(gid, title)
                        }
                    }
                    // Aligned to the bottom of the Box and drawn over the list, matching the
                    // padding left at the list's end.
                    PlanPriceCard(
                        productId,
                        goalInfoId,
                        goalInfoTitle,
                        Modifier.align(Alignment.BottomCenter),
                        screen = "ZalteTia Free Lesson",
                        onBuyClick = buyClick
                    )
                }
                // Drawn last so it overlays the video; the title is empty. The back action casts
                // the context to Activity and would throw ClassCastException if it were not one.
                TopBar(
                    "",
                    Modifier.align(Alignment.TopCenter),
                    Color.White,
                    elevation = 0.dp,
                    iconColor = topBarIconColor,
                    actions = {},
                    onBackClick = { (context as Activity).finish() }
                )
            }
        }
    }
}

/**
 * Packs the player's arguments into a Bundle. courseId and entityId must be non-null, because the
 * !! below throws NullPointerException otherwise; the only caller, in this file, passes non-null
 * Strings.
 */
private fun buildVideoBundle(
    entityId: String?,
    courseId: String?,
    parentId: String?,
    parentType: String
): Bundle {
    // A null parentId is sent as an empty string; parentType is passed through unchanged.
    val videoBundle = SimpleExoBundle(
        courseId!!,
        parentType,
        parentId ?: "",
        entityId!!,
        null,
        true,
        false,
        false,
        true
    )
    val bundle = Bundle()
    // putParcelable requires SimpleExoBundle to be Parcelable; the fragment receives it under this
    // key through newInstance.
    bundle.putParcelable("video_player_bundle_new", videoBundle)
    return bundle
}
