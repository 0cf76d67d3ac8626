/*
 * Binds a success overlay over a ConstraintLayout root that this class holds. The overlay has a
 * blur view, a check animation, a title, three saving texts and an action text. Slots 1 to 7 come
 * from the id table in that order and slot 0 is the root, and the private constructor hands all
 * seven to the base in its parameter order. Nothing is data-bound, so invalidateAll only sets one
 * flag and executeBindings only clears it.
 */
package app.payment.databinding;

import android.view.View;

import com.dornerio.tbapp.payment.R;

public class SuccessBinding extends SuccessBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.blurView, 1);
        sViewsWithIds.put(R.id.check_lottie_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.saving_title_tv, 4);
        sViewsWithIds.put(R.id.saving_tv, 5);
        sViewsWithIds.put(R.id.saving_details_tv, 6);
        sViewsWithIds.put(R.id.action_tv, 7);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // Control Flags for DataBinding
    private long dirtyFlags = -1;

    public SuccessBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SuccessBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order example: action_tv (slot 7) goes first, then the blur view (1), the animation (2),
        // the saving details (6), the saving title (4), the saving text (5) and the title (3).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root, which is kept only in this class's private field.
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
            // The lock makes this read see the latest value written by invalidateAll or
            // executeBindings.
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
