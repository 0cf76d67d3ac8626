// Stand-in for Jetpack Compose foundation 1.1 bring-into-view
// (androidx.compose.foundation.relocation): a requester asks the scrollable parents it is attached
// to to show it. The stand-in lays nothing out, so a request keeps the area asked for.
package androidx.compose.foundation.relocation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.thenValue

@ExperimentalFoundationApi
interface BringIntoViewRequester {
    suspend fun bringIntoView(rect: Rect? = null)
}

@ExperimentalFoundationApi
fun BringIntoViewRequester(): BringIntoViewRequester = BringIntoViewRequesterImpl()

@OptIn(ExperimentalFoundationApi::class)
private class BringIntoViewRequesterImpl : BringIntoViewRequester {
    /** Each request made, the whole element standing as null. */
    val requests = mutableListOf<Rect?>()

    override suspend fun bringIntoView(rect: Rect?) {
        requests += rect
    }
}

@ExperimentalFoundationApi
fun Modifier.bringIntoViewRequester(bringIntoViewRequester: BringIntoViewRequester): Modifier =
    thenValue("bringIntoViewRequester", bringIntoViewRequester)
