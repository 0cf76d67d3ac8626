/*
 * Abstract data-binding base that keeps typed references to three views of one inflated layout, a
 * ConstraintLayout, a TextView and an ImageView, so subclasses and callers can reach them without
 * findViewById.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding class for a layout with a root ConstraintLayout, a label and an icon.
 */
public abstract class CardItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView iconView;

    protected CardItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout rootLayout,
                                    View bodySpace,
                                    TextView labelText,
                                    ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.iconView = iconView;
    }
}
