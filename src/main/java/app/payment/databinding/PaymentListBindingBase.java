/*
 * Holds the payment list screen's views as final fields. These are a header that is itself the
 * binding of an included layout, the ConstraintLayout root, a swipe-to-refresh wrapper and the
 * list's RecyclerView. A subclass passes them in once, and they stay fixed afterwards.
 */
package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PaymentListBindingBase extends ViewDataBinding {

    /**
     * This is a nested binding rather than a plain view, so callers reach the header's own views
     * through it.
     */
    public final PaymentListHeaderBinding listHeader;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final androidx.recyclerview.widget.RecyclerView listRecycler;

    protected PaymentListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View listHeaderContainer
        , PaymentListHeaderBinding listHeader
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.recyclerview.widget.RecyclerView listRecycler
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listHeader = listHeader;
        this.rootLayout = rootLayout;
        this.swipeRefresh = swipeRefresh;
        this.listRecycler = listRecycler;
    }
}
