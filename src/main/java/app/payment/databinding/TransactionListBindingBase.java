/*
 * Stores the nested transaction-detail binding and the root FrameLayout as final public fields,
 * taken from the subclass. The subclass then sets the nested binding as contained and forwards
 * passes to it.
 */
package app.payment.databinding;

import android.view.View;

import databinding.ItemTransactionDetailBinding;

import androidx.databinding.ViewDataBinding;

public abstract class TransactionListBindingBase extends ViewDataBinding {

    public final ItemTransactionDetailBinding transactionDetail;
    public final android.widget.FrameLayout backgroundFrame;

    protected TransactionListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout backgroundCl
        , ItemTransactionDetailBinding transactionDetail
        , android.widget.FrameLayout backgroundFrame
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Must be assigned before the subclass constructor calls setContainedBinding on it.
        this.transactionDetail = transactionDetail;
        this.backgroundFrame = backgroundFrame;
    }
}
