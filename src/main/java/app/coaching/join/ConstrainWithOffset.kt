package app.coaching.join

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Span the parent's width, top overlapping the anchor's bottom by an offset based on state
internal class ConstrainWithOffset(
    private val state: PurchaseStateTag,
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Negative margins pull the top above the anchor's bottom so the two overlap: 25dp
            // when Loaded, 15dp otherwise.
            val offset = if (state == PurchaseStateTag.Loaded) (-25).dp else (-15).dp
            top.linkTo(anchor.bottom, offset)
        }
    }
}
