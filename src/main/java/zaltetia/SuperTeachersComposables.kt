/*
 * Provides one lazy-list item composable that shows a labeled "All Super Teachers" heading.
 */
package zaltetia

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import bralara.ui.common.LabeledText

object SuperTeachersComposables {

    val composableLambda: @Composable LazyItemScope.() -> Unit = {
        LabeledText(
            text = "All Super Teachers"
        )
    }
}
