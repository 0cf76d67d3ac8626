/*
 * Renders a card for one quick-link event and lets its call-to-action button open the event's
 * deeplink. EventCard lays out three parts: an icon picked by dark mode, a text column with the
 * entity's display text and a time and date both parsed from created_at, and a button on the
 * right. The button's click passes the entity's deeplink and the composition's context to
 * openDeeplink, which forwards them to launchDeeplink. When a link is present, launchDeeplink
 * pairs the context with a SelectBannerDeeplinkBundle and hands the pair to
 * BaseUiModule.initBaseUiChannel.
 */
package app.quicklinks.view

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.rememberImagePainter

import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.SelectBannerDeeplinkBundle
import com.dornerio.tbapp.userprofile.R
import com.dornerio.tbapp.userprofile.quicklinks.models.Event

import components.ClickableCard
import components.CtaButton

import theme.bodySmall
import theme.ctaButtonColor

import utils.DarkModeHelper

/**
 * A missing entity or nested field does not throw: the icon data becomes null, the display text
 * becomes empty and the button text becomes null. created_at is parsed separately for each of the
 * two date texts.
 */
@Composable
fun EventCard(event: Event) {
    ClickableCard({
        // The context is read here, inside composable content, so the button's click lambda below
        // can capture it and pass it to openDeeplink later.
        val context = LocalContext.current

        // The clickable modifier is given an empty handler, so a tap on this column runs no code
        // of its own.
        Column(
            modifier = Modifier
                .clickable {}
                .padding(16.dp)
        ) {
            // SpaceBetween spreads the icon column, the text column and the button column across
            // the full width, with the free space placed between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(modifier = Modifier.wrapContentSize()) {
                    Image(
                        painter = rememberImagePainter(
                            data = if (DarkModeHelper.isDarkModeActive()) event.entity?.icon?.dark else event.entity?.icon?.light,
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .width(46.dp)
                            .height(60.dp),
                    )
                }

                Column {
                    // Each text row takes 70 percent of the width offered to it, which leaves room
                    // for the button column on the right.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .padding(start = 12.dp)
                    ) {
                        Text(
                            text = event.entity?.display_text.orEmpty(),
                            modifier = Modifier.wrapContentSize(),
                            color = MaterialTheme.colors.onSurface,
                            style = bodySmall,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .padding(start = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_watch_timer_activity),
                            contentDescription = ""
                        )
                        // The time text uses the "hh:mm aa" pattern given here, while the date
                        // text below takes its format from DateUtils2.formatDate.
                        Text(
                            text = DateUtils3.getReadableDateString(
                                DateUtils3.parseServerTime(event.created_at),
                                "hh:mm aa"
                            ),
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 4.dp, end = 15.dp),
                            color = MaterialTheme.colors.onSurface,
                            style = bodySmall
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_calender_three_dots),
                            contentDescription = ""
                        )
                        // This parses the same created_at again, so both texts always describe the
                        // same instant.
                        Text(
                            text = DateUtils2.formatDate(DateUtils3.parseServerTime(event.created_at)),
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            style = bodySmall
                        )
                    }
                }

                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .wrapContentSize()
                ) {
                    // The click reads the cta deeplink; a null entity or cta yields a null link,
                    // which launchDeeplink then skips.
                    CtaButton(
                        Modifier,
                        text = event.entity?.cta?.text,
                        padding = PaddingValues(8.dp, 4.dp, 8.dp, 4.dp),
                        buttonBackgroundColor = ctaButtonColor,
                        onClick = { openDeeplink(event.entity?.cta?.deeplink, context) }
                    )
                }
            }
        }
    }, {})
}

/**
 * This is the public entry point, and it only forwards its arguments to the private
 * launchDeeplink.
 */
fun openDeeplink(link: String?, context: Context) {
    launchDeeplink(link, context)
}

// Emits the context together with the deeplink bundle; nothing is emitted without a link.
private fun launchDeeplink(link: String?, context: Context) {
    // For a link such as "x", this builds Pair(context, SelectBannerDeeplinkBundle("x")). An empty
    // string is not null, so it still produces a pair.
    with(link?.let { personalizationDeeplinkBundle ->
        Pair(
            context,
            SelectBannerDeeplinkBundle(personalizationDeeplinkBundle)
        )
    }) {
        // The safe call on the receiver skips initBaseUiChannel when the pair is null.
        this?.let { BaseUiModule.initBaseUiChannel(it) }
    }
}
