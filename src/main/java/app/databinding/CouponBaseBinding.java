/*
 * Base holder for a coupon row binding that passes the component, root and local field count to
 * ViewDataBinding and keeps the root ConstraintLayout and the remove text view as public final
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CouponBaseBinding extends ViewDataBinding {
    public final ConstraintLayout layoutRoot;
    public final TextView removeText;

    protected CouponBaseBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout layoutRoot, TextView removeText,
                                TextView couponCodeText, TextView moreOffersText, ImageView tickIconImageView) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.removeText = removeText;
    }
}
