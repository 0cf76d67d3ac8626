package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

/**
 * Binds a layout of one RecyclerView inside a root ConstraintLayout, passing the list to
 * RecyclerRootBaseBinding and keeping the root itself. mapBindings builds a two-slot array, root
 * at 0 and the rv id at 1, and the private constructor unpacks it. No view values are set; the
 * dirty flag lets hasPendingBindings and requestRebind follow the usual ViewDataBinding cycle.
 */
public class RecyclerLayoutBinding extends RecyclerRootBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The rv id takes slot 1 because slot 0 is the root, which gives the 2 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.rv, 1);
    }

    /**
     * Root view from slot 0, held here because the superclass receives only the list.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll() replaces it with 0x1.
     */
    private long dirtyFlags = -1;

    public RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be fetched back from that view.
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
        // Schedules executeBindings instead of running it at once, so several invalidations before
        // the next pass need only one rebind.
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
