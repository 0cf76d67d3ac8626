// Stand-in for Jetpack Compose ui 1.1 ComposeView and AbstractComposeView
// (androidx.compose.ui.platform): real android Views that run their composable content in a
// composition once they are attached to a window (or at once when they already are), with the
// view's context, configuration, density, lifecycle owner and focus manager provided to it. The
// content is not drawn; views that AndroidView makes are added to this view.
package androidx.compose.ui.platform

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner

abstract class AbstractComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * The composition running the content, while there is one. The stand-in draws nothing; what
     * the content showed stands in its nodes.
     */
    var composition: Composition? = null
        private set
    private var disposeStrategy: (() -> Unit)? = null

    init {
        clipChildren = false
        clipToPadding = false
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }

    @Composable
    abstract fun Content()

    protected open val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = true

    fun setViewCompositionStrategy(strategy: ViewCompositionStrategy) {
        disposeStrategy?.invoke()
        disposeStrategy = strategy.installFor(this)
    }

    fun disposeComposition() {
        composition?.dispose()
        composition = null
        removeAllViews()
    }

    /** Runs the content again in a new composition when the view is attached. */
    internal fun recompose() {
        if (composition != null) disposeComposition()
        if (isAttachedToWindow) ensureCompositionCreated()
    }

    private fun ensureCompositionCreated() {
        if (composition != null) return
        val lifecycleOwner = ViewTreeLifecycleOwner.get(this) ?: context as? LifecycleOwner
        val metrics = resources.displayMetrics
        val configuration = resources.configuration
        val values = mutableListOf<ProvidedValue<*>>(
            LocalContext provides context,
            LocalConfiguration provides configuration,
            LocalDensity provides Density(metrics.density, configuration.fontScale),
            LocalLayoutDirection provides
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr,
            LocalFocusManager provides ViewFocusManager(this),
            LocalView provides this
        )
        if (lifecycleOwner != null) values += LocalLifecycleOwner provides lifecycleOwner
        val created = Composition.create()
        composition = created
        created.setContent(*values.toTypedArray()) { Content() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (shouldCreateCompositionOnAttachedToWindow) ensureCompositionCreated()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            width = maxOf(width, getChildAt(i).measuredWidth)
            height = maxOf(height, getChildAt(i).measuredHeight)
        }
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(
                paddingLeft,
                paddingTop,
                paddingLeft + child.measuredWidth,
                paddingTop + child.measuredHeight
            )
        }
    }
}

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var content: (@Composable () -> Unit)? = null

    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false
        private set

    @Composable
    override fun Content() {
        content?.invoke()
    }

    /** Sets the content; it runs at once when the view is attached, else on attaching. */
    fun setContent(content: @Composable () -> Unit) {
        shouldCreateCompositionOnAttachedToWindow = true
        this.content = content
        recompose()
    }
}

/** Clears the focus of the views under the composition's view. */
private class ViewFocusManager(private val view: View) : FocusManager {
    override fun clearFocus(force: Boolean) {
        view.findFocus()?.clearFocus()
    }
}
