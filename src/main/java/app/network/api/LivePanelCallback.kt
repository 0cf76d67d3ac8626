/*
 * Listener interface through which live panel data and an integer poll result are handed to
 * whoever implements it.
 */
package app.network.api

import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper

interface LivePanelCallback {
    fun onPanelDataUpdated(panelData: LivePanelDataWrapper, pollResult: Int)
}
