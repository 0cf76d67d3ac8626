/*
 * Holds the three text views of an order summary product row for a binding subclass, which passes
 * them to the protected constructor to be kept in public final fields.
 */
package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a product row of the order summary: the product's name, its price and its instalments.
 */
public abstract class EmiSummaryBindingBase extends ViewDataBinding {

    public final android.widget.TextView emiSummaryItemTv;
    public final android.widget.TextView emiSummaryItemSlNoTv;
    public final android.widget.TextView emiSummaryItemPriceTv;

    /**
     * All three parameters are TextViews in field order, so a swap would still compile but show
     * the name, number or price in the wrong place.
     */
    protected EmiSummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView emiSummaryItemTv
        , android.widget.TextView emiSummaryItemSlNoTv
        , android.widget.TextView emiSummaryItemPriceTv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emiSummaryItemTv = emiSummaryItemTv;
        this.emiSummaryItemSlNoTv = emiSummaryItemSlNoTv;
        this.emiSummaryItemPriceTv = emiSummaryItemPriceTv;
    }
}
