/*
 * Pads a divider row from dimension resource ids, converting each one to pixels with the row's own
 * resources before applying it.
 */
package common;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider row. Its padding is given as dimension resources; 0 stands for no padding.
 */
public class DividerViewHolder extends RecyclerView.ViewHolder {

    public DividerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The arguments are resource ids, not pixels; each one goes through toPixels.
     */
    public void setPadding(int leftRes, int topRes, int rightRes, int bottomRes) {
        itemView.setPadding(toPixels(leftRes), toPixels(topRes), toPixels(rightRes), toPixels(bottomRes));
    }

    private int toPixels(int dimenRes) {
        // 0 is never a valid resource id, so it is read as no padding; looking it up would throw.
        if (dimenRes == 0) {
            return 0;
        }
        Resources resources = itemView.getResources();
        return resources.getDimensionPixelSize(dimenRes);
    }
}
