package ui.shape

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defines 50% cut in the corners of the [Shape].
 */
val CircleShape = percentShape(50)

/**
 * Creates a rounded [Rectangle] [Shape] with the same percentage [percent] cut all four corners.
 *
 * @param percent Corner radius as a percentage of the current height or width depending on where
 * the corner radius will be applied. The percentage should be in the range of [0, 100].
 */
fun percentShape(percent: Int): RoundedCornerShape {
    // The percentage is taken of the width on every corner. For example, percentShape(50) on a 120
    // x 40 shape gives 60 px corners.
    return fromCorner(percentCornerSize(percent))
}

/**
 * Creates a rounded [Rectangle] [Shape] with the same percentage cut for all four corners.
 *
 * @param corner Corner size of the shape
 */
fun fromCorner(corner: CornerSize): RoundedCornerShape {
    // One shared instance serves all four corners, in the order topStart, topEnd, bottomEnd,
    // bottomStart.
    return RoundedCornerShape(corner, corner, corner, corner)
}

/**
 * Creates a rounded [Rectangle] [Shape] with the same [DP] [dp] cut all four corners.
 *
 * @param dp Corner radius as a [Density] independent pixel applied to all four corners of
 * the resulting [Rectangle]
 */
fun dpShape(dp: Dp): RoundedCornerShape {
    // Every corner gets the same Dp radius, independent of shape size.
    return fromCorner(dpCornerSize(dp))
}

/**
 * Creates a shape using the provided corner size measured in Dp.
 *
 * @param topStart Corner radius for top start as a [Density] independent pixel
 * This the top-left corner of a LTR and top-right corner of a RTL bounding box
 * @param topEnd Corner radius for top end as a [Density] independent pixel
 * This the top-right corner of a LTR and top-left corner of a RTL bounding box
 * @param bottomEnd Corner radius for bottom end as a [Density] independent pixel
 * This the bottom-right corner of a LTR and bottom-left corner of a RTL bounding box
 * @param bottomStart Corner radius for bottom start as a [Density] independent pixel
 * This the bottom-left corner of a LTR and bottom-right corner of a RTL bounding box
 */
fun dpCorners(
    topStart: Dp = 0.dp,
    topEnd: Dp = 0.dp,
    bottomEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp
): RoundedCornerShape {
    // Arguments go in the order topStart, topEnd, bottomEnd, bottomStart. Any corner left at its
    // default of 0.dp resolves to 0 px and stays sharp.
    return RoundedCornerShape(
        dpCornerSize(topStart),
        dpCornerSize(topEnd),
        dpCornerSize(bottomEnd),
        dpCornerSize(bottomStart)
    )
}
