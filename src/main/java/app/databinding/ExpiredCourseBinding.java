/*
 * Binds the expired-course layout, which has no binding expressions. It gathers the root and four
 * ID-mapped views in one mapBindings pass and hands the four views to ExpiredCourseBaseBinding.
 * With no observed fields, onFieldChange always reports no change, and executeBindings only clears
 * the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class ExpiredCourseBinding extends ExpiredCourseBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // Slot 0 is the root; the four IDs fill slots 1 to 4 of the 5-slot array built in the
        // public constructor.
        viewIdMap =
                new SparseIntArray();
        viewIdMap.put(R.id.include16, 1);
        viewIdMap.put(R.id.expired_course_tv, 2);
        viewIdMap.put(R.id.explore_courses_tv, 3);
        viewIdMap.put(R.id.new_batch_mb, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * -1L until the constructor's invalidateAll sets it to 0x1; any nonzero value makes
     * hasPendingBindings return true until executeBindings zeroes it.
     */
    private long dirtyFlags = -1L;

    public ExpiredCourseBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 5, includeLayouts, viewIdMap));
    }

    private ExpiredCourseBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root, @NonNull Object[] bindings) {
        super(
                _bindingComponent
                , _root
                , 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[4]);
        // The root is not passed to the base class, so this class keeps it in its own field and
        // clears its binding tag before setRootTag stores this binding on the root view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId
            , Object object
            , int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
}
