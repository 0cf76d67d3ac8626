/*
 * Receives a tapped view-all call-to-action and its adapter position.
 */
package calvedex.ui

import com.dornerio.tbapp.models.calveDex.ViewAllProgramCTA

interface ViewAllProgramListener {
    fun onViewAllClick(cta: ViewAllProgramCTA, position: Int)
}
