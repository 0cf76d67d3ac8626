package app.peltedor.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LayerBinding implements w3.a_2 {

    public final RelativeLayout root;
    public final ImageView iconView;
    public final FrameLayout frameHolder;
    public final TextView titleView;
    public final ImageView imageView;
    public final TextView subtitleView;

    /**
     * Both text arguments are TextViews, so swapping titleView and subtitleView still compiles but
     * binds the wrong views.
     */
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
