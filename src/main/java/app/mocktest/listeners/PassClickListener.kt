/*
 * Callback for a tap on a pass, with the tapped view.
 */
package app.mocktest.listeners

import android.view.View
import com.dornerio.tbapp.models.passes.TBPass

interface PassClickListener {
    fun onPassClick(view: View, pass: TBPass)
}
