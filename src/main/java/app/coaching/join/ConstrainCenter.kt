package app.coaching.join

import androidx.constraintlayout.compose.ConstrainScope

// Span the parent's width, pinned to its top
internal object ConstrainCenter : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Without a bottom link, the view stays at the top at its own height.
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
