/*
 * Concrete binding for a layout that includes two nested layouts, each inflated as its own
 * binding, alongside its own views. The constructor maps eleven slots, hands ten to the base
 * class, registers both nested bindings as contained, and invalidates. invalidateAll,
 * hasPendingBindings and executeBindings each also act on both nested bindings. A change reported
 * by either nested binding sets that binding's own dirty bit.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.EmptyStateErrorBinding;
import app.databinding.EmptyStateNoNetworkBinding;

public class TestQuestionsBinding extends TestQuestionsLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Includes are declared on slot 0, the root. The layouts named empty_state_no_network and
        // empty_state_error become bindings in slots 3 and 4, with their layout resources given in
        // the same order, and the count 11 matches the slot array size.
        includes = new ViewDataBinding.IncludedLayouts(11);
        includes.setIncludes(0, new String[] {"empty_state_no_network", "empty_state_error"}, new int[] {3, 4}, new int[] {com.dornerio.tbapp.ui.R.layout.empty_state_no_network, com.dornerio.tbapp.ui.R.layout.empty_state_error});
        // Id slots 1, 2 and 5 to 10 fill the gaps left by the root at 0 and the two includes at 3
        // and 4.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.dornerio.tbapp.test.R.id.divider_ll, 1);
        viewsWithIds.put(com.dornerio.tbapp.test.R.id.progress_state, 2);
        viewsWithIds.put(com.dornerio.tbapp.test.R.id.fragment_test_comp_rv, 5);
        viewsWithIds.put(com.dornerio.tbapp.test.R.id.fragment_test_questions_sv, 6);
        viewsWithIds.put(com.dornerio.tbapp.test.R.id.ll_main, 7);
        viewsWithIds.put(com.dornerio.tbapp.test.R.id.fragment_test_questions_rv, 8);
        viewsWithIds.put(com.dornerio.tbapp.test.R.id.save_and_next_mb, 9);
        viewsWithIds.put(com.dornerio.tbapp.test.R.id.previous_iv, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TestQuestionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private TestQuestionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2, matching the two ids, 0 and 1, that onFieldChange dispatches
        // on.
        super(bindingComponent, root, 2, (android.view.View) bindings[1]
            , (EmptyStateErrorBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.HorizontalScrollView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (EmptyStateNoNetworkBinding) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            );
        // setContainedBinding links a nested binding to this one so that its rebind requests go
        // through this parent. It can only run once the base class has assigned emptyStateError,
        // and later emptyStateNoNetwork.
        setContainedBinding(this.emptyStateError);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setContainedBinding(this.emptyStateNoNetwork);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2 in the mapping below, the invalidate-all bit. Both nested bindings
                // are invalidated too, so the whole tree rebinds.
                mDirtyFlags = 0x4L;
        }
        emptyStateNoNetwork.invalidateAll();
        emptyStateError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The nested bindings are checked only after this binding's own flags are found clear;
            // any pending work in either one makes this return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyStateNoNetwork.hasPendingBindings()) {
            return true;
        }
        if (emptyStateError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 goes to the no-network handler and id 1 to the error handler; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyStateNoNetwork((EmptyStateNoNetworkBinding) object, fieldId);
            case 1 :
                return onChangeEmptyStateError((EmptyStateErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyStateNoNetwork(EmptyStateNoNetworkBinding EmptyStateNoNetwork, int fieldId) {
        // Only a change reported under BR._all marks the nested binding dirty. Any
        // other id returns false and triggers no rebind.
        if (fieldId == com.dornerio.tbapp.test.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule as the no-network handler but sets bit 1 (0x2) instead of bit 0.
     */
    private boolean onChangeEmptyStateError(EmptyStateErrorBinding EmptyStateError, int fieldId) {
        if (fieldId == com.dornerio.tbapp.test.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before the nested bindings execute. A change that
        // arrives while they execute therefore sets a fresh bit and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyStateNoNetwork);
        executeBindingsOn(emptyStateError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyStateNoNetwork
        flag 1 (0x2L): emptyStateError
        flag 2 (0x4L): null
    flag mapping end*/
}
