package app.coaching.join

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Pin to the parent's start, top (given margin) and bottom (margin depends on state)
internal class ConstrainWithBias(
    private val margin: Int,
    private val state: PurchaseStateTag
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top, margin.dp)
            // Loaded reserves 50dp below the view; every other state, including any added later,
            // gets 20dp.
            val bottomMargin = if (state == PurchaseStateTag.Loaded) 50.dp else 20.dp
            bottom.linkTo(parent.bottom, bottomMargin)
        }
    }
}
