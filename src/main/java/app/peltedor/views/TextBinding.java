/*
 * Holds the RelativeLayout root and the title and subtitle TextViews of a text block, supplied by
 * the caller since no inflate method exists; getRootLayout and getRoot both return that root.
 */
package app.peltedor.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {

    public final RelativeLayout root;
    public final TextView titleView;
    public final TextView subtitleView;

    public TextBinding(RelativeLayout root, TextView titleView, TextView subtitleView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public RelativeLayout getRootLayout() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
