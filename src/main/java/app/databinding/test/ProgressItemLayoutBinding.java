/*
 * Abstract binding base that keeps typed references to a progress row's four ImageViews, its
 * ProgressBar and two TextViews. All of them are assigned once from constructor arguments supplied
 * by a subclass.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding class for a layout with icons, a progress bar and two texts.
 */
public abstract class ProgressItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * All seven views are stored under their parameter names. Four arguments are ImageViews and
     * two are TextViews, so a subclass passing them out of order compiles but binds the wrong
     * views. Keep the order thumbnail, icon, badge, progress bar, arrow, title, subtitle.
     */
    protected ProgressItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView thumbnailView,
                                        ImageView iconView,
                                        ImageView badgeView,
                                        ProgressBar progressBar,
                                        ImageView arrowView,
                                        TextView titleText,
                                        TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnailView = thumbnailView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.progressBar = progressBar;
        this.arrowView = arrowView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
