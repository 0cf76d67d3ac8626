/*
 * Records where a laid-out element sits relative to its parent by writing that offset into a
 * MutableState.
 */
package app.coaching.join

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.IntOffset

// Stores the layout's position within its parent
internal class MeasureSizeCallback(
    private val positionState: MutableState<IntOffset>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        val position = it.positionInParent()
        // toInt truncates toward zero, so for example 12.7f becomes 12.
        setMeasuredSize(positionState, IntOffset(position.x.toInt(), position.y.toInt()))
    }
}
