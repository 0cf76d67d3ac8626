/*
 * Supplies two header items for a lazy list, a title and a subtitle. Each is typed as an extension
 * on LazyItemScope so it can be passed directly as the content of a LazyListScope item.
 */
package app.sectionselection

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.black
import theme.bodySmall
import app.theme.disabled
import theme.outline
import theme.surface
import theme.titleLarge
import app.textfield.isDarkTheme

/**
 * Composable lambdas for the section-selection screen's static lazy-list items.
 */
internal object SubjectsComposables {
    /**
     * Dark theme uses the surface colour for the title text and light theme uses black. Only the
     * title gets top padding, which sets the gap above the header pair.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Select your subjects",
            modifier = Modifier.padding(top = 24.dp),
            color = if (isDarkTheme()) surface else black,
            textAlign = TextAlign.Center,
            style = titleLarge,
        )
    }

    /**
     * This uses the same theme switch as the title, between outline (dark) and disabled (light),
     * and adds no padding of its own.
     */
    val testPatternLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "As per your test pattern preference",
            color = if (isDarkTheme()) outline else disabled,
            textAlign = TextAlign.Center,
            style = bodySmall,
        )
    }
}
