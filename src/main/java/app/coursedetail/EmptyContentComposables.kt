/*
 * Provides a composable lambda that emits nothing, for slots that need no content.
 */
package app.coursedetail

import androidx.compose.runtime.Composable

object EmptyContentComposables {

    val emptyContent: @Composable () -> Unit = {}
}
