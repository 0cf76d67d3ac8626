package app.onboarding.cylatix

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listitems.SectionHeader
import app.player.ui.DisplayUtils
import com.dornerio.tbapp.models.onboarding.Target
import com.dornerio.tbapp.models.viewType.TitleItem

/**
 * Spacing for ExamCategoryAdapter rows only; any other adapter gets no offsets. Rows get 16dp on
 * each side, titles 24dp above them and exams 8dp.
 */
class ExamItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPos = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter !is ExamCategoryAdapter || itemPos < 0) {
            return
        }
        outRect.left = DisplayUtils.dpToPx(16)
        outRect.right = DisplayUtils.dpToPx(16)
        when (adapter.getItem(itemPos)) {
            is TitleItem, is SectionHeader -> outRect.top = DisplayUtils.dpToPx(24)
            is Target -> outRect.top = DisplayUtils.dpToPx(8)
        }
    }
}
