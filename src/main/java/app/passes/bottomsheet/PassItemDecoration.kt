/*
 * Hooks into RecyclerView item offsets for the pass list: the offset callback looks up the view's
 * adapter position and sets nothing on outRect.
 */
package app.passes.bottomsheet

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PassItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        parent.getChildAdapterPosition(view)
    }

}
