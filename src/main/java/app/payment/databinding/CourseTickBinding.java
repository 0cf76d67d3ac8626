/*
 * Binds the course confirmation layout: a back-arrow image, a success text and a Lottie animation,
 * with the ConstraintLayout root kept privately. The id table assigns slots 1 to 3, and the
 * private constructor casts those slots in the base class's parameter order. No expressions are
 * bound, so the flag cycle only tracks whether the first pass has run.
 */
package app.payment.databinding;

import android.view.View;

import com.dornerio.tbapp.payment.R;

public class CourseTickBinding extends CourseTickBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_arrow_iv, 1);
        sViewsWithIds.put(R.id.payment_successful, 2);
        sViewsWithIds.put(R.id.course_tick_av, 3);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // Control Flags for DataBinding
    private long dirtyFlags = -1;

    public CourseTickBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 plus the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CourseTickBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the animation view, goes second because the base constructor lists it between
        // the arrow and the text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the lookup tag now that the root is held in a field.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Invalidate All to promote the flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every flag, since this binding has no view property to update.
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
