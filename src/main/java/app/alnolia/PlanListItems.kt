/*
 * Holds reusable pieces of a plan-selection list as composable lambdas with a LazyItemScope
 * receiver, so a lazy list can pass each one straight in as item content. Each value is built
 * once, when the object is first used. Each draws only fixed spacing, a themed dotted divider, a
 * title or a centred greeting. None takes parameters or keeps state, and their order on screen is
 * set only by the list that uses them.
 */
package app.alnolia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.textfield.isDarkTheme
import app.theme.AppColors
import app.theme.Typography
import app.ui.datepicker.DottedLine

object PlanListItems {

    /**
     * Leaves a 22dp gap, then draws a 1dp-high, full-width strip inset 16dp on each side, painted
     * with the DottedLine shape built from 10dp rather than as a solid fill.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(22.dp))
        Box(Modifier.padding(horizontal = 16.dp)) {
            // 1dp dotted divider, coloured by theme
            Box(
                Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(
                        if (isDarkTheme()) AppColors.disabled else AppColors.outline,
                        DottedLine(10.dp)
                    )
            )
        }
    }

    val spacer22Item: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(22.dp))
    }

    /**
     * The title is indented 16dp from the start edge only, and the 12dp spacer after it sets the
     * gap before whatever item follows.
     */
    val selectPlanTitleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Select your plan",
            color = MaterialTheme.colors.onSurface,
            style = Typography.labelSmall,
            modifier = Modifier.padding(start = 16.dp)
        )
        Spacer(Modifier.height(12.dp))
    }


    /**
     * Emits an 8dp gap, a centred headline in the primary colour, then a 28dp gap. Next comes the
     * same text in body style, coloured by AppColors.getFocus for the current palette and padded
     * 16dp on each side, then a closing 16dp gap.
     */
    val congratsItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
        Text(
            "Hey, Congratulations! \ud83d\ude03",
            color = MaterialTheme.colors.primary,
            style = Typography.headlineMedium,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(28.dp))
        Text(
            "Hey, Congratulations! \ud83d\ude03",
            color = AppColors.getFocus(MaterialTheme.colors),
            style = Typography.bodyLarge,
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
    }

    val spacer60Item: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(60.dp))
    }
}
