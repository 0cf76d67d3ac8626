package app.coaching.join

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Align start with the first reference's start and bottom with the second reference's bottom
internal class ConstrainTwoRefs(
    private val container: ConstrainedLayoutReference,
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(container.start)
            // Only start and bottom are linked; width and height come from the view's own content.
            bottom.linkTo(anchor.bottom)
        }
    }
}
