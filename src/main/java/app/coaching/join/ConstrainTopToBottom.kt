/*
 * Places an element after another one, sharing its top edge.
 */
package app.coaching.join

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Place 16dp after the content's end, top-aligned with it, width wrapContent
internal class ConstrainTopToBottom(
    private val content: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // There is only a start link and no end link, so the element is anchored 16dp past the
            // content's end rather than centered, and wrapContent lets it take its own width.
            start.linkTo(content.end, 16.dp)
            top.linkTo(content.top)
            width = Dimension.wrapContent
        }
    }
}
