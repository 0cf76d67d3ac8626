package uihelpers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

object ActivityUtils {

    /** The coroutine scope of the activity's lifecycle: its work stops when the activity ends. */
    fun getActivityScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
