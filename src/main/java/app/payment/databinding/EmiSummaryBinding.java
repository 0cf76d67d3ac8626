/*
 * Binds the EMI summary layout. The product name, product price and EMI texts are looked up by id
 * into slots 1 to 3, the ConstraintLayout root sits in slot 0, and the private constructor passes
 * the three texts to the base in the base's own order. With nothing bound, invalidateAll,
 * executeBindings and hasPendingBindings only move one flag between set and clear.
 */
package app.payment.databinding;

import android.view.View;

import com.dornerio.tbapp.payment.R;

public class EmiSummaryBinding extends EmiSummaryBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.product_name_tv, 1);
        sViewsWithIds.put(R.id.product_price_tv, 2);
        sViewsWithIds.put(R.id.emi_tv, 3);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // Control Flags for DataBinding
    private long dirtyFlags = -1;

    public EmiSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EmiSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (emi_tv) comes first, then slot 1 (name) and slot 2 (price), matching the base
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Invalidate All to promote the flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // The flag is non-zero either from its initial -1 or from the 0x1 bit set by
                // invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // The pass is scheduled here, not run at once, so several invalidations before it runs
        // lead to a single executeBindings.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
