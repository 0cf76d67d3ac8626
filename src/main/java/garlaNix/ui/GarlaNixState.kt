/*
 * Page-load states the screen switches on: loading, a loaded page model, or a load failure's
 * Throwable.
 */
package garlaNix.ui

import educators.GarlaNixPageModel

sealed class GarlaNixState {
    data class Data(val garlaNixPageModel: GarlaNixPageModel) : GarlaNixState()
    object Loading : GarlaNixState()
    data class Error(val error: Throwable) : GarlaNixState()
}
