/*
 * Concrete data binding for the test instructions layout, which embeds three included layouts. The
 * public constructor maps the view tree into twelve slots; the private one casts them into
 * BaseInstructionsBinding, registers the includes as contained and requests a first bind. Change
 * notices from the includes set dirty bits, and executeBindings clears them and runs each
 * include's pending work.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.EmptyStateErrorBinding;
import app.databinding.EmptyStateNoNetworkBinding;
import app.databinding.PdfTestBinding;

import com.google.android.material.button.MaterialButton;
import com.dornerio.tbapp.test.BR;
import com.dornerio.tbapp.ui.R;

public class TestInstructionsBinding extends BaseInstructionsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 12 must equal the slot count given to mapBindings; the root at slot 0 holds the
        // three includes, placed at slots 2, 3 and 4 in the listed order.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"toolbar_test_instruction", "empty_state_no_network", "empty_state_error"}, new int[] {2, 3, 4}, new int[] {R.layout.toolbar_test_instruction, R.layout.empty_state_no_network, R.layout.empty_state_error});
        sViewsWithIds = new SparseIntArray();
        // Ids go to slots 1 and 5 to 11. With the root at 0 and the includes at 2 to 4, all twelve
        // slots are filled.
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.progress_state, 1);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.fragment_test_instructions_rv, 5);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.select_language_cv, 6);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.selected_lang_tv, 7);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.drop_down_iv, 8);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.optional_section_rv, 9);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.agree_and_continue_mb, 10);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.live_test_not_started, 11);
    }
    private final ConstraintLayout root2;

    public TestInstructionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TestInstructionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the local field ids 0 to 2 in onFieldChange. errorState comes from
        // slot 4 (empty_state_error), noNetworkState from slot 3 (empty_state_no_network) and
        // header from slot 2 (toolbar_test_instruction). The progressBar argument is slot 1, the
        // progress_state view.
        super(bindingComponent, root, 3
            , (MaterialButton) bindings[10]
            , (ImageView) bindings[8]
            , (EmptyStateErrorBinding) bindings[4]
            , (RecyclerView) bindings[5]
            , (MaterialButton) bindings[11]
            , (EmptyStateNoNetworkBinding) bindings[3]
            , (RecyclerView) bindings[9]
            , (View) bindings[1]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[7]
            , (PdfTestBinding) bindings[2]
            );
        // The contained bindings are registered only after super has assigned the fields, since
        // before that errorState, noNetworkState and header are not yet set.
        setContainedBinding(this.errorState);
        this.root2 = (ConstraintLayout) bindings[0];
        this.root2.setTag(null);
        setContainedBinding(this.noNetworkState);
        setContainedBinding(this.header);
        // Here root is the parameter, not the root2 field, so the tag goes on the view that was
        // passed in.
        setRootTag(root);
        // Must run last, because it calls invalidateAll on header, noNetworkState and errorState,
        // which are set only by the lines above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so earlier per-include bits are replaced by
                // 0x8; each include is then invalidated so that its own bind is pending too.
                mDirtyFlags = 0x8L;
        }
        this.header.invalidateAll();
        this.noNetworkState.invalidateAll();
        this.errorState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock; then each include is asked, and any pending one makes
        // this true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (noNetworkState.hasPendingBindings()) {
            return true;
        }
        if (errorState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is noNetworkState, 1 is header and 2 is errorState; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyStateState((EmptyStateNoNetworkBinding) object, fieldId);
            case 1 :
                return onChangeToolbarState((PdfTestBinding) object, fieldId);
            case 2 :
                return onChangeLanguageState((EmptyStateErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyStateState(EmptyStateNoNetworkBinding EmptyStateState, int fieldId) {
        // Only a whole-object change, BR._all, marks the bit and returns true; any other property
        // id returns false without marking.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarState(PdfTestBinding ToolbarState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLanguageState(EmptyStateErrorBinding LanguageState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being inspected, so any dirty bit leads to the same work:
            // running each include's pending bindings.
            mDirtyFlags = 0x0L;
        }
        ViewDataBinding.executeBindingsOn(header);
        ViewDataBinding.executeBindingsOn(noNetworkState);
        ViewDataBinding.executeBindingsOn(errorState);
    }
    // dirty flags: 0x1 noNetworkState, 0x2 header, 0x4 errorState, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
