// Stand-in for ConstraintLayout for Compose 1.0.0 (androidx.constraintlayout.compose): the layout
// calls its content; constrainAs runs each constraint block on a ConstrainScope that keeps the
// links, sizes and biases it is given. Nothing is solved, laid out or drawn.
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.thenValue

/** A size rule of a constrained element, kept as its kind and value. */
@Immutable
class Dimension private constructor(private val kind: String, val value: Dp? = null) {
    override fun toString() = if (value == null) kind else "$kind($value)"
    override fun equals(other: Any?) = other is Dimension && other.kind == kind && other.value == value
    override fun hashCode() = kind.hashCode() * 31 + value.hashCode()

    companion object {
        val wrapContent = Dimension("wrapContent")
        val fillToConstraints = Dimension("fillToConstraints")
        fun value(dp: Dp) = Dimension("value", dp)
    }
}

/** One link of a constrained element to an anchor. */
@Immutable
data class ConstraintLink(
    val from: String,
    val to: Any,
    val margin: Dp,
    val goneMargin: Dp
)

abstract class ConstraintLayoutBaseScope {
    /** A vertical line that elements link their start and end to. */
    @Stable
    data class VerticalAnchor internal constructor(val id: Any, val side: String)

    /** A horizontal line that elements link their top and bottom to. */
    @Stable
    data class HorizontalAnchor internal constructor(val id: Any, val side: String)

    /** The guidelines made, as their side and position (a fraction or an offset). */
    val guidelines = mutableListOf<Pair<String, Float>>()

    fun createGuidelineFromStart(fraction: Float): VerticalAnchor {
        guidelines += "start" to fraction
        return VerticalAnchor("guideline${guidelines.size}", "guideline")
    }
}

@Stable
class ConstrainedLayoutReference(val id: Any) {
    val start = ConstraintLayoutBaseScope.VerticalAnchor(id, "start")
    val end = ConstraintLayoutBaseScope.VerticalAnchor(id, "end")
    val top = ConstraintLayoutBaseScope.HorizontalAnchor(id, "top")
    val bottom = ConstraintLayoutBaseScope.HorizontalAnchor(id, "bottom")
}

class VerticalAnchorable internal constructor(private val side: String, private val links: MutableList<ConstraintLink>) {
    fun linkTo(anchor: ConstraintLayoutBaseScope.VerticalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
        links += ConstraintLink(side, anchor, margin, goneMargin)
    }
}

class HorizontalAnchorable internal constructor(private val side: String, private val links: MutableList<ConstraintLink>) {
    fun linkTo(anchor: ConstraintLayoutBaseScope.HorizontalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
        links += ConstraintLink(side, anchor, margin, goneMargin)
    }
}

/** The constraints of one element, as its constraint block sets them. */
@Stable
class ConstrainScope internal constructor(val id: Any) {
    val links = mutableListOf<ConstraintLink>()

    val parent = ConstrainedLayoutReference("parent")
    val start = VerticalAnchorable("start", links)
    val end = VerticalAnchorable("end", links)
    val top = HorizontalAnchorable("top", links)
    val bottom = HorizontalAnchorable("bottom", links)

    var width: Dimension = Dimension.wrapContent
    var height: Dimension = Dimension.wrapContent
    var alpha: Float = 1.0f
    var horizontalBias: Float = 0.5f
    var verticalBias: Float = 0.5f

    fun linkTo(
        start: ConstraintLayoutBaseScope.VerticalAnchor,
        end: ConstraintLayoutBaseScope.VerticalAnchor,
        startMargin: Dp = 0.dp,
        endMargin: Dp = 0.dp,
        startGoneMargin: Dp = 0.dp,
        endGoneMargin: Dp = 0.dp,
        bias: Float = 0.5f
    ) {
        this.start.linkTo(start, startMargin, startGoneMargin)
        this.end.linkTo(end, endMargin, endGoneMargin)
        horizontalBias = bias
    }

    fun linkTo(
        top: ConstraintLayoutBaseScope.HorizontalAnchor,
        bottom: ConstraintLayoutBaseScope.HorizontalAnchor,
        topMargin: Dp = 0.dp,
        bottomMargin: Dp = 0.dp,
        topGoneMargin: Dp = 0.dp,
        bottomGoneMargin: Dp = 0.dp,
        bias: Float = 0.5f
    ) {
        this.top.linkTo(top, topMargin, topGoneMargin)
        this.bottom.linkTo(bottom, bottomMargin, bottomGoneMargin)
        verticalBias = bias
    }

    fun linkTo(
        start: ConstraintLayoutBaseScope.VerticalAnchor,
        top: ConstraintLayoutBaseScope.HorizontalAnchor,
        end: ConstraintLayoutBaseScope.VerticalAnchor,
        bottom: ConstraintLayoutBaseScope.HorizontalAnchor,
        startMargin: Dp = 0.dp,
        topMargin: Dp = 0.dp,
        endMargin: Dp = 0.dp,
        bottomMargin: Dp = 0.dp,
        startGoneMargin: Dp = 0.dp,
        topGoneMargin: Dp = 0.dp,
        endGoneMargin: Dp = 0.dp,
        bottomGoneMargin: Dp = 0.dp,
        horizontalBias: Float = 0.5f,
        verticalBias: Float = 0.5f
    ) {
        linkTo(start, end, startMargin, endMargin, startGoneMargin, endGoneMargin, horizontalBias)
        linkTo(top, bottom, topMargin, bottomMargin, topGoneMargin, bottomGoneMargin, verticalBias)
    }
}

@Stable
class ConstraintLayoutScope internal constructor() : ConstraintLayoutBaseScope() {
    private var referenceCount = 0

    /** The constraints each element was given, by its reference id. */
    val constraints = LinkedHashMap<Any, ConstrainScope>()

    fun createRef() = ConstrainedLayoutReference(referenceCount++)

    fun createRefs() = ConstrainedLayoutReferences()

    inner class ConstrainedLayoutReferences internal constructor() {
        operator fun component1() = createRef()
        operator fun component2() = createRef()
        operator fun component3() = createRef()
        operator fun component4() = createRef()
        operator fun component5() = createRef()
        operator fun component6() = createRef()
        operator fun component7() = createRef()
        operator fun component8() = createRef()
        operator fun component9() = createRef()
        operator fun component10() = createRef()
        operator fun component11() = createRef()
        operator fun component12() = createRef()
        operator fun component13() = createRef()
        operator fun component14() = createRef()
        operator fun component15() = createRef()
        operator fun component16() = createRef()
    }

    @Stable
    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier {
        // The block runs here, as soon as the modifier is made, whereas the library keeps the
        // block with the modifier and runs it only while the layout is measured.
        val scope = ConstrainScope(ref.id).apply(constrainBlock)
        constraints[ref.id] = scope
        return thenValue("constrainAs", ref, scope)
    }
}

@Composable
fun ConstraintLayout(
    modifier: Modifier = Modifier,
    optimizationLevel: Int = 257,
    content: @Composable ConstraintLayoutScope.() -> Unit
) {
    // The modifier and optimizationLevel are not used here, whereas the library applies the
    // modifier to the layout and passes the level to its solver.
    ConstraintLayoutScope().content()
}
