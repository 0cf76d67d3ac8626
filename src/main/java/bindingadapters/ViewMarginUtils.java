/*
 * Each adapter rounds the float to whole pixels, so 12.5 becomes 13. It changes the margin only
 * when the layout params are MarginLayoutParams; otherwise, null params included, the view is left
 * alone.
 */
package bindingadapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binding adapters that set a view's top or start margin, in pixels.
 */
public final class ViewMarginUtils {

    private ViewMarginUtils() {
    }

    public static void setMarginTop(View view, float margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = Math.round(margin);
            // Setting the params back makes the view lay out again with the new margin.
            view.setLayoutParams(params);
        }
    }

    public static void setMarginStart(View view, float margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMarginStart(Math.round(margin));
            view.setLayoutParams(params);
        }
    }
}
