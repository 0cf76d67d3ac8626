/*
 * Constrains an element to sit under a title, spanning from the title's start to the parent's end.
 */
package app.coaching.join

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// From the title's start to the parent's end, 4dp below the title
internal class ConstrainEnd(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(title.start)
            end.linkTo(parent.end)
            top.linkTo(title.bottom, 4.dp)
            // fillToConstraints sizes the width to the span between the start and end links
            // instead of wrapping content.
            width = Dimension.fillToConstraints
        }
    }
}
