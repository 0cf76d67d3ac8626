/*
 * Adds an 8dp bottom gap under each dashboard card except the last, converting it to pixels with
 * the view's density.
 */
package divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap under every dashboard card except the last one.
 */
public class DashboardDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int GAP_DP = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A view with no adapter position still gets the gap. With 5 items, positions 0 to 3 get
        // it and 4 does not.
        if (position == RecyclerView.NO_POSITION || position < count - 1) {
            float density = view.getResources().getDisplayMetrics().density;
            outRect.set(0, 0, 0, Math.round(GAP_DP * density));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
