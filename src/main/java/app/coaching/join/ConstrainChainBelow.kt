package app.coaching.join

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Bottom-aligned with the title, placed 4dp after its end and pushed towards the start
internal class ConstrainChainBelow(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(title.bottom)
            // Bias 0 keeps the view right after the title's end plus 4dp; leftover space up to the
            // parent's end stays on its right.
            linkTo(start = title.end, end = parent.end, startMargin = 4.dp, bias = 0f)
            width = Dimension.wrapContent
        }
    }
}
