/*
 * Binds a layout whose root ConstraintLayout holds one image and one text view, and hands all
 * three views to ImageTextBaseBinding. The public constructor has mapBindings fill a view array
 * from the root tag and the id table, and the private constructor casts those slots into the
 * superclass arguments. The single dirty bit only records that a rebind is pending, because
 * executeBindings sets no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class AppliedStatusBinding extends ImageTextBaseBinding {

    /**
     * With no included layouts, mapBindings finds views only through sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is kept for the root, so applied_iv lands at 1 and success_tv at 2, which is why
        // mapBindings is asked for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.applied_iv, 1);
        sViewsWithIds.put(R.id.success_tv, 2);
    }

    private long dirtyFlags = -1;

    public AppliedStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AppliedStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the layout tag that mapBindings read from the root view.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be fetched back from that view later.
        setRootTag(root);
        invalidateAll();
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
