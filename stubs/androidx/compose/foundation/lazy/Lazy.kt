// Stand-in for Jetpack Compose foundation 1.1 lazy lists (androidx.compose.foundation.lazy):
// LazyColumn and LazyRow run their list DSL and then the content of every item in order, each a
// restart scope of the composition; nothing is laid out, so no item is left out for being off
// screen.
package androidx.compose.foundation.lazy

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.restartable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.thenValue
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Stable
interface LazyItemScope {
    fun Modifier.fillParentMaxSize(fraction: Float = 1f): Modifier = thenValue("fillParentMaxSize", fraction)
    fun Modifier.fillParentMaxWidth(fraction: Float = 1f): Modifier = thenValue("fillParentMaxWidth", fraction)
    fun Modifier.fillParentMaxHeight(fraction: Float = 1f): Modifier = thenValue("fillParentMaxHeight", fraction)
}

private object LazyItemScopeInstance : LazyItemScope

interface LazyListScope {
    fun item(key: Any? = null, content: @Composable LazyItemScope.() -> Unit)

    fun items(
        count: Int,
        key: ((index: Int) -> Any)? = null,
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit
    )

    /** A header that would stay at the top while its section scrolls; here it runs in place. */
    @ExperimentalFoundationApi
    fun stickyHeader(key: Any? = null, content: @Composable LazyItemScope.() -> Unit)
}

inline fun <T> LazyListScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    crossinline itemContent: @Composable LazyItemScope.(item: T) -> Unit
) = items(items.size, if (key != null) { index: Int -> key(items[index]) } else null) {
    itemContent(items[it])
}

/** The items the list DSL declared, each as its key and content. */
private class LazyListContent : LazyListScope {
    class Interval(val count: Int, val key: ((Int) -> Any)?, val content: @Composable LazyItemScope.(Int) -> Unit)

    val intervals = mutableListOf<Interval>()

    override fun item(key: Any?, content: @Composable LazyItemScope.() -> Unit) {
        intervals += Interval(1, if (key != null) { _: Int -> key } else null) { content() }
    }

    override fun items(count: Int, key: ((Int) -> Any)?, itemContent: @Composable LazyItemScope.(Int) -> Unit) {
        if (count > 0) intervals += Interval(count, key, itemContent)
    }

    @ExperimentalFoundationApi
    override fun stickyHeader(key: Any?, content: @Composable LazyItemScope.() -> Unit) = item(key, content)

    @Composable
    fun runItems() {
        intervals.forEach { interval ->
            for (index in 0 until interval.count) restartable { LazyItemScopeInstance.(interval.content)(index) }
        }
    }
}

@Composable
fun LazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: LazyListScope.() -> Unit
) {
    val list = LazyListContent().apply(content)
    state.totalItemsCount = list.intervals.sumOf { it.count }
    list.runItems()
}

@Composable
fun LazyRow(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) Arrangement.Start else Arrangement.End,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: LazyListScope.() -> Unit
) {
    val list = LazyListContent().apply(content)
    state.totalItemsCount = list.intervals.sumOf { it.count }
    list.runItems()
}

/**
 * The scroll position of a lazy list: the first visible item and how far it is scrolled. No item
 * is measured here, so a scroll by pixels moves within the first visible item.
 */
@Stable
class LazyListState(
    firstVisibleItemIndex: Int = 0,
    firstVisibleItemScrollOffset: Int = 0
) : ScrollableState {
    private val index = mutableStateOf(firstVisibleItemIndex)
    private val offset = mutableStateOf(firstVisibleItemScrollOffset)
    private val mutex = Mutex()

    /** The number of items the list declared when it last ran. */
    internal var totalItemsCount = 0

    val firstVisibleItemIndex: Int get() = index.value
    val firstVisibleItemScrollOffset: Int get() = offset.value

    override var isScrollInProgress: Boolean = false
        private set

    override fun dispatchRawDelta(delta: Float): Float {
        val newOffset = (offset.value + delta).coerceAtLeast(0f)
        val consumed = newOffset - offset.value
        offset.value = newOffset.toInt()
        return consumed
    }

    override suspend fun scroll(block: suspend ScrollScope.() -> Unit) {
        mutex.withLock {
            isScrollInProgress = true
            try {
                object : ScrollScope {
                    override fun scrollBy(pixels: Float) = dispatchRawDelta(pixels)
                }.block()
            } finally {
                isScrollInProgress = false
            }
        }
    }

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) {
        require(index >= 0f) { "Index should be non-negative ($index)" }
        scroll {
            this@LazyListState.index.value =
                if (totalItemsCount > 0) index.coerceAtMost(totalItemsCount - 1) else index
            offset.value = scrollOffset
        }
    }

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) = scrollToItem(index, scrollOffset)
}

@Composable
fun rememberLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): LazyListState = remember { LazyListState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset) }
