package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the header included at the top of the payment list.
 */
public abstract class PaymentListHeaderBinding extends ViewDataBinding {

    protected PaymentListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
