/*
 * Binds a coupon layout of four views with ids under a root ConstraintLayout and feeds them to
 * CouponBaseBinding. The public constructor has mapBindings fill five slots (the root plus four
 * ids), and the private one casts each slot to the view type the base constructor expects at that
 * position. The dirty flag only marks a pending rebind, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class CouponCodeBinding extends CouponBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Values are indexes into the bindings array: tick_iv is 1, coupon_code_tv 2, the remove
        // text 3 and more offers 4, with the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tick_iv, 1);
        sViewsWithIds.put(R.id.coupon_code_tv, 2);
        sViewsWithIds.put(R.id.coupon_code_remove_tv, 3);
        sViewsWithIds.put(R.id.more_offer_tv, 4);
    }
    private long dirtyFlags = -1;

    public CouponCodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CouponCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is not slot order: slot 3 goes in as the remove text and slot 2 as the
        // coupon code text, so keep this list in step with the id table.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[1]
        );
        this.layoutRoot.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 0x1 and schedules a rebind, so the first pass runs executeBindings.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
