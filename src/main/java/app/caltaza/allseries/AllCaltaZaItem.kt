/*
 * Holds one reusable lazy-list item lambda that draws a fixed "All Live Series" section header.
 */
package app.caltaza.allseries

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.listitems.SectionHeader

object AllCaltaZaItem {
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("All Live Series")
    }
}
