/*
 * Constrains an element to sit under a body element while lining up horizontally with a title.
 */
package app.coaching.join

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// From the title's start to the parent's end, 8dp below the body
internal class ConstrainStartEnd(
    private val title: ConstrainedLayoutReference,
    private val body: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(title.start)
            end.linkTo(parent.end)
            // The vertical position follows the body, not the title, so the element moves down as
            // the body grows.
            top.linkTo(body.bottom, 8.dp)
            // The width fills the span from the title's start to the parent's end.
            width = Dimension.fillToConstraints
        }
    }
}
