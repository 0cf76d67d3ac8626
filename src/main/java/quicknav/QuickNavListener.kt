/*
 * Callback through which a click on a quick-navigation component is reported.
 */
package quicknav

import com.dornerio.tbapp.models.bralara.postPurchase.QuickNavUIComponent

interface QuickNavListener {
    fun onComponentClicked(component: QuickNavUIComponent)
}
