/*
 * Holds typed references to the views of a card whose root is a RelativeLayout, so callers reach
 * each child without repeated lookups. It has no inflate method: whoever builds the layout must
 * find the views and pass them to the constructor, which stores them as given without checking for
 * null.
 */
package app.peltedor.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {

    public final RelativeLayout root;
    public final ImageView iconView;
    public final FrameLayout frameHolder;
    public final LinearLayout linearContainer;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;

    public CardBinding(RelativeLayout root, ImageView iconView, FrameLayout frameHolder, LinearLayout linearContainer, ImageView imageView, TextView titleView, TextView subtitleView) {
        this.root = root;
        this.iconView = iconView;
        this.frameHolder = frameHolder;
        this.linearContainer = linearContainer;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
