/*
 * Base holder for an exam card layout. It hands the component, root and local field count to
 * ViewDataBinding and exposes nine of the received objects as public final fields. Two of these
 * are nested bindings, one for a coupon block and one for an image-with-text block. Every field is
 * set once in the constructor from views the subclass has already mapped.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ExamCardBaseBinding extends ViewDataBinding {
    public final TextView headerText;
    /**
     * Nested binding for an included coupon layout, typed as CouponBaseBinding so any of its
     * subclasses can be passed.
     */
    public final CouponBaseBinding offerInclude;
    public final MaterialButton actionButton;
    /**
     * Nested binding for an included image-with-text layout, typed as its base class.
     */
    public final ImageTextBaseBinding contentInclude;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView discountText;
    public final TextView tagText;
    public final ConstraintLayout rootLayout;

    protected ExamCardBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView headerText, CouponBaseBinding offerInclude,
                                  MaterialButton actionButton, ImageTextBaseBinding contentInclude,
                                  TextView subtitleText, Barrier headerBarrier,
                                  TextView priceText, TextView extra2Title, ImageView extra2Icon, View extra2Divider,
                                  TextView extra1Title, ConstraintLayout extra1Layout,
                                  TextView discountText, TextView tagText, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.offerInclude = offerInclude;
        this.actionButton = actionButton;
        this.contentInclude = contentInclude;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.tagText = tagText;
        this.rootLayout = rootLayout;
    }
}
