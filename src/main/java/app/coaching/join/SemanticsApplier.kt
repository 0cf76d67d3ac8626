package app.coaching.join

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role

// Applies the given layout value to the semantics receiver
class SemanticsApplier(
    private val props: Role
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Sets the held role on the receiver unchanged.
        p1.role = props
    }
}
