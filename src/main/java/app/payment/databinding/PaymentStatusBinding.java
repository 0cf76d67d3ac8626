/*
 * Binds the payment status layout, which holds a loading state, a failure state with retry and
 * back actions, and an included pass-details block. Eleven ids fill slots 2 to 12 and the root
 * takes slot 0. Slot 1 is not in the id table, so mapBindings fills it from that view's binding
 * tag, and that view becomes the public contentLayout. The private constructor keeps the root
 * itself and clears both tags, then runs the usual single-flag cycle, since nothing in the layout
 * is bound to data.
 */
package app.payment.databinding;

import android.view.View;

import com.dornerio.tbapp.payment.R;

public class PaymentStatusBinding extends PaymentStatusBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 reaches the base as a plain View parameter. Slot 1, a ConstraintLayout, is the
        // one stored as contentLayout.
        sViewsWithIds.put(R.id.include_pass_details, 2);
        sViewsWithIds.put(R.id.loading_state_cl, 3);
        sViewsWithIds.put(R.id.payment_loading_animation_lav, 4);
        sViewsWithIds.put(R.id.heading_tv, 5);
        sViewsWithIds.put(R.id.details_tv, 6);
        sViewsWithIds.put(R.id.payment_failed_animation_lav, 7);
        sViewsWithIds.put(R.id.intermediate_state_iv, 8);
        sViewsWithIds.put(R.id.error_heading_tv, 9);
        sViewsWithIds.put(R.id.error_details_tv, 10);
        sViewsWithIds.put(R.id.retry_mtv, 11);
        sViewsWithIds.put(R.id.back_mtv, 12);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // Control Flags for DataBinding
    private long dirtyFlags = -1;

    public PaymentStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: 0 for the root, 1 for the tagged content view and 2 to 12 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PaymentStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base signature rather than slot order; for example, slot 12
        // (back_mtv) comes first and slot 11 (retry_mtv) last.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            );
        // The base stored slot 1 in contentLayout; its binding tag is cleared here like the
        // root's.
        this.contentLayout.setTag(null);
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
            // Only executeBindings sets the flag to zero, so this stays true from construction or
            // invalidation until a pass has run.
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
