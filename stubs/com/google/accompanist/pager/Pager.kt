// Stand-in for Accompanist Pager 0.23.1 (com.google.accompanist.pager): the pager calls the
// content of each page in order (nothing is laid out, so none is left out for being off screen);
// the pager state holds the current page and moves to the pages it is asked for.
package com.google.accompanist.pager

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@RequiresOptIn(
    message = "Accompanist Pager is experimental. The API may be changed in the future.",
    level = RequiresOptIn.Level.WARNING
)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalPagerApi

@ExperimentalPagerApi
@Stable
class PagerState(currentPage: Int = 0) {
    private val current = mutableStateOf(currentPage)

    /** The number of pages the pager showed when it last ran. */
    var pageCount: Int = 0
        internal set

    val currentPage: Int get() = current.value

    val currentPageOffset: Float get() = 0f

    suspend fun scrollToPage(page: Int, pageOffset: Float = 0f) {
        require(page >= 0) { "page[$page] must be >= 0" }
        current.value = if (pageCount > 0) page.coerceAtMost(pageCount - 1) else page
    }

    suspend fun animateScrollToPage(page: Int, pageOffset: Float = 0f) = scrollToPage(page, pageOffset)
}

@ExperimentalPagerApi
@Composable
fun rememberPagerState(initialPage: Int = 0): PagerState = remember { PagerState(initialPage) }

@ExperimentalPagerApi
@Stable
interface PagerScope {
    val currentPage: Int
    val currentPageOffset: Float
}

@ExperimentalPagerApi
private class PagerScopeImpl(private val state: PagerState) : PagerScope {
    override val currentPage: Int get() = state.currentPage
    override val currentPageOffset: Float get() = state.currentPageOffset
}

@ExperimentalPagerApi
@Composable
fun HorizontalPager(
    count: Int,
    modifier: Modifier = Modifier,
    state: PagerState = rememberPagerState(),
    reverseLayout: Boolean = false,
    itemSpacing: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    key: ((page: Int) -> Any)? = null,
    content: @Composable PagerScope.(page: Int) -> Unit
) {
    state.pageCount = count
    val scope = PagerScopeImpl(state)
    for (page in 0 until count) scope.content(page)
}
