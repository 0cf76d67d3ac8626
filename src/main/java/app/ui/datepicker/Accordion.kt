/*
 * Draws one row of an accordion whose open state belongs to the caller: the row is open only when
 * its own index equals the shared expandedIndex. A tap sends the index that should be open next
 * through onClick, and the caller stores it and passes it back as expandedIndex. Rows that share
 * one expandedIndex therefore have at most one of them open at a time.
 */
package app.ui.datepicker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.Typography
import app.theme.contentTextColor
import app.theme.surfaceColor

@Composable
fun AccordionItem(
    title: String,
    content: String = "",
    index: Int,
    expandedIndex: Int,
    backgroundColor: Color = surfaceColor(MaterialTheme.colors),
    onClick: (Int) -> Unit,
) {
    // Derived on every recomposition and not kept as local state, so a new expandedIndex from the
    // caller opens or closes the row at once.
    val isExpanded = index == expandedIndex

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            // A tap on the expanded item collapses it (-1), otherwise this index is expanded
            .clickable(onClick = { onClick(if (isExpanded) -1 else index) })
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Takes 80% of the row's width, which leaves room for the spacer and the arrow icon that
        // SpaceBetween pushes to the end.
        Column(modifier = Modifier.fillMaxWidth(0.8f)) {
            Text(text = title, color = MaterialTheme.colors.primary, style = Typography.titleSmall)
            // This gap stays even when the row is closed, so a closed row is 8dp taller than its
            // title alone.
            Spacer(modifier = Modifier.height(8.dp))
            // Animates the content in and out when isExpanded changes. With the default empty
            // content, the row opens to a blank text.
            AnimatedVisibility(
                visible = isExpanded,
            ) {
                Text(text = content, color = contentTextColor(MaterialTheme.colors), style = Typography.bodySmall)
            }
        }
        Spacer(modifier = Modifier.width(20.dp))
        // The arrow points up while the row is open and down while it is closed, following the
        // same isExpanded value.
        Icon(
            imageVector = if (isExpanded) Icons.Default.KeyboardArrowUp
            else Icons.Default.KeyboardArrowDown,
            contentDescription = "Accordion expanded indicator icon",
            modifier = Modifier.height(24.dp),
        )
    }
}
