/*
 * Exposes the root LinearLayout and its text as final public fields. The subclass constructor
 * fills them once from views it has already located.
 */
package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MoreBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout moreLayout;
    public final android.widget.TextView moreText;

    protected MoreBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView moreIcon
        , android.widget.LinearLayout moreLayout
        , android.widget.TextView moreText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The subclass calls setTag on this field as soon as super returns, so it must be assigned
        // here.
        this.moreLayout = moreLayout;
        this.moreText = moreText;
    }
}
