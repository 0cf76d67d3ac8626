package app.coaching.join

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import b2.p_2
import b2.r_2

// Applies the given layout value to the semantics receiver
class SemanticsApplier(
    private val props: p_2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Passes the receiver and the held props to r_2.a unchanged.
        r_2.a(p1, props)
    }
}
