/*
 * Function object that builds a new EmiAccessViewModel from the given sheet's resources on each
 * call.
 */
package app.velvira

import android.content.res.Resources
import app.search2.EmiAccessViewModel

class ResourcesLazy(configurationFragment: EmiOptionsBottomSheet) :
    (() ->EmiAccessViewModel) {
    val fragment = configurationFragment

    override fun invoke(): EmiAccessViewModel {
        val resources: Resources = fragment.resources
        return EmiAccessViewModel(resources)
    }

}
