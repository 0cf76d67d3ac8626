/*
 * Shows one live series as a rounded card holding its image, loaded with Coil. A click always
 * records a goal-explored event when the series has a title. It then either opens the series
 * detail screen, when hosted in AllPostCaltaZaActivity, or shows a ZalteTiaDialogFragment and
 * sends a live-class-clicked analytics event. trackLiveClassClick builds that event's attributes
 * from the series and goal data.
 */
package zalteTia.caltaZa

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import coil.compose.rememberImagePainter
import coil.size.OriginalSize
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaLiveClassClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaLiveClassClickedEventAttributes
import com.dornerio.tbapp.masterclass.ui.seriesDetails.SeriesDetailsTabActivity
import com.dornerio.tbapp.bralara.postPurchase.caltaza.AllPostCaltaZaActivity
import goal.GoalData
import imageutils.ImageUrlHelper
import liveseriesevents.trackGoalExplored
import app.goal.caltaza.GoalAllCaltaZaListViewModel
import app.model.goal.GoalCaltaZaUIModel
import app.coaching.ZalteTiaDialogFragment

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CaltaZaItem(
    viewModel: GoalAllCaltaZaListViewModel,
    modifier: Modifier,
    seriesData: GoalCaltaZaUIModel,
    parentFragmentManager: FragmentManager,
    goalData: GoalData
) {
    val uiShape = RoundedCornerShape(10.dp)
    val context = LocalContext.current



    Card(
        onClick = {
            seriesData.caltaZaTitle?.let {
                // This tracking is skipped when the title is null. The navigation below runs
                // whatever the title's value.
                trackGoalExplored(goalData.productName,context, "LiveClassClicked" , it)
            }
            if (context is AllPostCaltaZaActivity) {
                SeriesDetailsTabActivity.start(
                    context, seriesData.caltaZaId
                )

            } else {
                val fragment = ZalteTiaDialogFragment(viewModel,seriesData, goalData)
                fragment.show(parentFragmentManager, "TestDialogFragment")
                // Only the dialog path sends the live-class-clicked event. The direct navigation
                // path sends only the goal-explored event above.
                trackLiveClassClick(seriesData, goalData, context)
            }

        },
        shape = uiShape,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp, 0.dp, 16.dp, 16.dp),
        backgroundColor = MaterialTheme.colors.surface
    ) {
        Image(
            painter = rememberImagePainter(
                data = seriesData.photo?.let {
                    ImageUrlHelper.getImageUrl(
                        it
                    )
                },
                builder = { size(OriginalSize) }
            ),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.FillHeight
        )
    }
}


fun trackLiveClassClick(
    seriesData: GoalCaltaZaUIModel,
    goalData: GoalData,
    context: Context
) {
    val attribute =
        ZaltetiaLiveClassClickedEventAttributes().apply {
            caltaZaId = seriesData.caltaZaId
            // A null title is rendered by the string template as "null - Live Series".
            caltaZaName = "${seriesData.caltaZaTitle} - Live Series"
            productId = goalData.productId
            productName = goalData.productName
            screen = "ZalteTia All Live Classes"
            // Every event sent from here is marked unpaid.
            isPaid = false
        }
    Analytics.trackEvent(
        ZaltetiaLiveClassClickedEvent(
            attribute,
            "zaltetia_live_class_clicked"
        ), context
    )
}
