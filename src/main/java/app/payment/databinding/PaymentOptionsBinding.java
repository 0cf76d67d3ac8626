/*
 * Binds payment_options_layout by mapping ten views by id and passing them, cast to their widget
 * types, to PaymentOptionsBindingBase. There are no binding variables, so executeBindings just
 * clears the dirty flag that invalidateAll sets.
 */
package app.payment.databinding;

import android.view.View;

import com.dornerio.tbapp.payment.R;

/**
 * Binds the payment options row (payment_options_layout) that a payment medium's row includes.
 */
public class PaymentOptionsBinding extends PaymentOptionsBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Unlike an alphabetical list, these slots follow the argument order of the super call. For
     * example, continue_button is slot 6, cast to Button, and loading_bar is slot 10, cast to
     * ProgressBar, so a renumbering here must be mirrored in the casts.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.heading_text, 1);
        sViewsWithIds.put(R.id.options_container, 2);
        sViewsWithIds.put(R.id.icon_one, 3);
        sViewsWithIds.put(R.id.icon_two, 4);
        sViewsWithIds.put(R.id.icon_three, 5);
        sViewsWithIds.put(R.id.continue_button, 6);
        sViewsWithIds.put(R.id.label_one, 7);
        sViewsWithIds.put(R.id.label_two, 8);
        sViewsWithIds.put(R.id.label_three, 9);
        sViewsWithIds.put(R.id.loading_bar, 10);
    }

    // Control Flags for DataBinding
    private long dirtyFlags = -1;

    public PaymentOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // An array length of 11 is one more than the highest slot, 10; slot 0 is not passed on. An
        // id missing from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PaymentOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the layout holds a different widget type under
        // that id; a null slot passes through as null.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[10]
            );
        // Clears the root's plain view tag once the views are mapped, and setRootTag then records
        // this binding on the root.
        root.setTag(null);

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
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
