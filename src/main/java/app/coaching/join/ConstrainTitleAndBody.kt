package app.coaching.join

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Start-aligned with the container, placed between the title's bottom (16dp margin) and the body's top, wrapping its height
internal class ConstrainTitleAndBody(
    private val container: ConstrainedLayoutReference,
    private val title: ConstrainedLayoutReference,
    private val body: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(container.start)
            // Bias 0 pins the view to the top of the title-to-body gap, so spare space collects
            // below it instead of splitting evenly.
            linkTo(top = title.bottom, bottom = body.top, topMargin = 16.dp, bias = 0f)
            height = Dimension.wrapContent
        }
    }
}
