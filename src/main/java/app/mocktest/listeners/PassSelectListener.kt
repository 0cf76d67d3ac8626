/*
 * Callback fired when a pass is selected, with its view.
 */
package app.mocktest.listeners

import android.view.View
import com.dornerio.tbapp.models.passes.TBPass

interface PassSelectListener {
    fun onPassSelected(view: View, pass: TBPass)
}
