// Stand-in for Jetpack Compose ui-graphics 1.1 ImageVector (androidx.compose.ui.graphics.vector):
// a vector image kept as its name, sizes and paths (or, from resources, its drawable id); the
// builder and PathBuilder put the paths together as Compose does. Nothing is drawn.
package androidx.compose.ui.graphics.vector

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class PathFillType { NonZero, EvenOdd }

val DefaultFillType = PathFillType.NonZero

/** One path of a vector image, with how it is filled and stroked. */
@Immutable
data class VectorPath(
    val name: String,
    val pathData: List<PathNode>,
    val pathFillType: PathFillType,
    val fill: Brush?,
    val fillAlpha: Float,
    val stroke: Brush?,
    val strokeAlpha: Float,
    val strokeLineWidth: Float,
    val strokeLineCap: StrokeCap,
    val strokeLineJoin: StrokeJoin,
    val strokeLineMiter: Float
)

@Immutable
class ImageVector internal constructor(
    val name: String,
    val defaultWidth: Dp,
    val defaultHeight: Dp,
    val viewportWidth: Float,
    val viewportHeight: Float,
    val paths: List<VectorPath>,
    val resourceId: Int = 0
) {
    override fun equals(other: Any?) = other is ImageVector && name == other.name &&
        resourceId == other.resourceId && paths == other.paths

    override fun hashCode() = (name.hashCode() * 31 + resourceId) * 31 + paths.hashCode()
    override fun toString() = "ImageVector($name)"

    class Builder(
        private val name: String = "",
        private val defaultWidth: Dp,
        private val defaultHeight: Dp,
        private val viewportWidth: Float,
        private val viewportHeight: Float
    ) {
        private val paths = mutableListOf<VectorPath>()
        private var isConsumed = false

        fun addPath(
            pathData: List<PathNode>,
            pathFillType: PathFillType = DefaultFillType,
            name: String = "",
            fill: Brush? = null,
            fillAlpha: Float = 1.0f,
            stroke: Brush? = null,
            strokeAlpha: Float = 1.0f,
            strokeLineWidth: Float = 0.0f,
            strokeLineCap: StrokeCap = StrokeCap.Butt,
            strokeLineJoin: StrokeJoin = StrokeJoin.Miter,
            strokeLineMiter: Float = 4.0f
        ): Builder {
            check(!isConsumed) { "ImageVector.Builder is single use, create a new instance to create a new ImageVector" }
            paths += VectorPath(
                name, pathData, pathFillType, fill, fillAlpha, stroke, strokeAlpha,
                strokeLineWidth, strokeLineCap, strokeLineJoin, strokeLineMiter
            )
            return this
        }

        fun build(): ImageVector {
            check(!isConsumed) { "ImageVector.Builder is single use, create a new instance to create a new ImageVector" }
            isConsumed = true
            return ImageVector(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, paths.toList())
        }
    }

    companion object
}

/** A material icon named [name], 24 by 24 dp, kept by its name. */
fun materialIcon(name: String): ImageVector = ImageVector(name, 24.dp, 24.dp, 24f, 24f, emptyList())

/** A vector image of a drawable resource, kept by its id. */
internal fun resourceVector(name: String, id: Int): ImageVector =
    ImageVector(name, 24.dp, 24.dp, 24f, 24f, emptyList(), id)

/** One command of a vector path. */
@Immutable
sealed class PathNode {
    object Close : PathNode()
    data class MoveTo(val x: Float, val y: Float) : PathNode()
    data class RelativeMoveTo(val dx: Float, val dy: Float) : PathNode()
    data class LineTo(val x: Float, val y: Float) : PathNode()
    data class RelativeLineTo(val dx: Float, val dy: Float) : PathNode()
    data class HorizontalTo(val x: Float) : PathNode()
    data class RelativeHorizontalTo(val dx: Float) : PathNode()
    data class VerticalTo(val y: Float) : PathNode()
    data class RelativeVerticalTo(val dy: Float) : PathNode()
    data class CurveTo(val x1: Float, val y1: Float, val x2: Float, val y2: Float, val x3: Float, val y3: Float) : PathNode()
    data class RelativeCurveTo(val dx1: Float, val dy1: Float, val dx2: Float, val dy2: Float, val dx3: Float, val dy3: Float) : PathNode()
    data class RelativeReflectiveCurveTo(val dx1: Float, val dy1: Float, val dx2: Float, val dy2: Float) : PathNode()
    data class RelativeArcTo(
        val horizontalEllipseRadius: Float,
        val verticalEllipseRadius: Float,
        val theta: Float,
        val isMoreThanHalf: Boolean,
        val isPositiveArc: Boolean,
        val arcStartDx: Float,
        val arcStartDy: Float
    ) : PathNode()
}

/** Puts the commands of a vector path together, in order. */
class PathBuilder {
    private val nodes = mutableListOf<PathNode>()

    fun getNodes(): List<PathNode> = nodes

    fun close(): PathBuilder = add(PathNode.Close)
    fun moveTo(x: Float, y: Float) = add(PathNode.MoveTo(x, y))
    fun moveToRelative(dx: Float, dy: Float) = add(PathNode.RelativeMoveTo(dx, dy))
    fun lineTo(x: Float, y: Float) = add(PathNode.LineTo(x, y))
    fun lineToRelative(dx: Float, dy: Float) = add(PathNode.RelativeLineTo(dx, dy))
    fun horizontalLineTo(x: Float) = add(PathNode.HorizontalTo(x))
    fun horizontalLineToRelative(dx: Float) = add(PathNode.RelativeHorizontalTo(dx))
    fun verticalLineTo(y: Float) = add(PathNode.VerticalTo(y))
    fun verticalLineToRelative(dy: Float) = add(PathNode.RelativeVerticalTo(dy))

    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) =
        add(PathNode.CurveTo(x1, y1, x2, y2, x3, y3))

    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
        add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3))

    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) =
        add(PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2))

    fun arcToRelative(
        a: Float,
        b: Float,
        theta: Float,
        isMoreThanHalf: Boolean,
        isPositiveArc: Boolean,
        dx1: Float,
        dy1: Float
    ) = add(PathNode.RelativeArcTo(a, b, theta, isMoreThanHalf, isPositiveArc, dx1, dy1))

    private fun add(node: PathNode): PathBuilder {
        nodes += node
        return this
    }
}
