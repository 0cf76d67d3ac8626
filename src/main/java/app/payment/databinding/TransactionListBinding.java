/*
 * Binds a transaction list frame that includes a nested transaction-detail layout. The include
 * table makes mapBindings create the nested binding in slot 1. The outer binding then adopts it
 * with setContainedBinding, and its invalidation, pending checks and binding passes all forward to
 * the nested binding. It also observes the nested binding as local field 0: a reported change with
 * field id PaymentConstants.OFFSET_START sets flag bit 0x1, while invalidateAll sets bit 0x2.
 */
package app.payment.databinding;

import android.view.View;

import databinding.ItemTransactionDetailBinding;

import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.payment.PaymentConstants;
import com.dornerio.tbapp.payment.R;

public class TransactionListBinding extends TransactionListBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Three slots: 0 is the root FrameLayout, 1 the included detail layout and 2
        // background_cl. setIncludes on index 0 records that the root contains the
        // item_transaction_detail include, whose binding goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"item_transaction_detail"}, new int[]{1}, new int[]{R.layout.item_transaction_detail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_cl, 2);
    }

    // Control Flags for DataBinding
    private long dirtyFlags = -1;

    public TransactionListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TransactionListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for observing the nested binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (ItemTransactionDetailBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.backgroundFrame.setTag(null);

        // Makes this binding the container of the nested binding, so the nested binding's rebind
        // requests are routed through it.
        setContainedBinding(transactionDetail);
        setRootTag(root);
        // Invalidate All to promote the flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs the nested binding's pass immediately, so both bindings are brought up to date in
        // the same pass.
        ViewDataBinding.executeBindingsOn(transactionDetail);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are clear.
        if (transactionDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is separate from the 0x1 bit set by field changes, so the two sources stay
            // distinct in dirtyFlags.
            dirtyFlags = 0x2L;
        }
        // Invalidates the nested binding as well, so a full rebind also reaches its views.
        transactionDetail.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the nested detail binding; any other local field id falls
                // through to false.
                return onChangeTransactionDetail((ItemTransactionDetailBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTransactionDetail(ItemTransactionDetailBinding TransactionDetail, int fieldId) {
        // Only this field id sets bit 0x1 and returns true; any other change is ignored.
        if (fieldId == PaymentConstants.OFFSET_START) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
