/*
 * Groups typed references to a layer layout's RelativeLayout root and its icon, frame, title,
 * image and subtitle views. No inflate method exists, so callers locate the views themselves; the
 * constructor stores each argument unchecked, and getRoot hands back the root for attaching to a
 * parent.
 */
package app.peltedor.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class LayerBinding implements ViewBinding {

    public final RelativeLayout root;
    public final ImageView iconView;
    public final FrameLayout frameHolder;
    public final TextView titleView;
    public final ImageView imageView;
    public final TextView subtitleView;

    public LayerBinding(RelativeLayout root, ImageView iconView, FrameLayout frameHolder, TextView titleView, ImageView imageView, TextView subtitleView) {
        this.root = root;
        this.iconView = iconView;
        this.frameHolder = frameHolder;
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
