/*
 * Holds the four views of a product header as final fields, set once by a subclass constructor.
 * The root is typed as a ConstraintLayout, so callers can use its constraint features without a
 * cast.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the product header: the root layout, an image, a subtitle and a title.
 */
public abstract class ProductHeaderBindingBase extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView ivImg;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    protected ProductHeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageView ivImg
        , TextView tvSubtitle
        , TextView tvTitle
        ) {
        // The arguments are stored in the order they are given.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivImg = ivImg;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
}
