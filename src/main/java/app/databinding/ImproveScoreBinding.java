/*
 * Binds a layout whose root ConstraintLayout wraps one RecyclerView and hands the list to
 * RecyclerBaseBinding. mapBindings fills two slots, the root at 0 and the list at 1, and the
 * private constructor unpacks them. The binding sets no view values: executeBindings only clears
 * the dirty flag that invalidateAll raises.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dornerio.tbapp.ui.R;

public class ImproveScoreBinding extends RecyclerBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The list id maps to slot 1, and slot 0 is the root, so mapBindings needs 2 slots.
        sViewsWithIds.put(R.id.improve_your_score_with_rv, 1);
    }

    /**
     * Root view from slot 0, held here because RecyclerBaseBinding takes only the list.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set until the constructor's invalidateAll() sets 0x1.
     */
    private long dirtyFlags = -1;

    public ImproveScoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ImproveScoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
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
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, and again after each
        // invalidateAll.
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
