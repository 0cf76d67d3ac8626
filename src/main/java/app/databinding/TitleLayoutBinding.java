/*
 * Binds a layout of one title TextView inside a root ConstraintLayout, and passes the title to
 * TitleBaseBinding while keeping the root here. mapBindings fills two slots, the root at 0 and the
 * title at 1. No view values are set, and mDirtyFlags only tracks whether a rebind is pending
 * between invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dornerio.tbapp.ui.R;

public class TitleLayoutBinding extends TitleBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Assigned in the static block rather than at its declaration. Either way, mapBindings
        // sees no included layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title id takes slot 1 because slot 0 is the root, which gives the 2 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.title, 1);
    }

    /**
     * Root layout from slot 0, held here because the superclass receives only the title.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set until the constructor's invalidateAll() sets 0x1.
     */
    private long mDirtyFlags = -1;

    public TitleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TitleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, and again after each
        // invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
