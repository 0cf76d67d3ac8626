package app.coaching.join

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Align start, end and bottom with the content, bottom shifted by -10dp
internal class ConstrainBelowBottom(
    private val content: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(content.start)
            end.linkTo(content.end)
            // Linking both start and end centers it over the content; the negative margin drops
            // its bottom 10dp lower.
            bottom.linkTo(content.bottom, (-10).dp)
        }
    }
}
