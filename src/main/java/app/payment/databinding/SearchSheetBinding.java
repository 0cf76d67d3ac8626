/*
 * Binds a search sheet inside a LinearLayoutCompat root that is held privately. The sheet has a
 * close icon, a search field, a results RecyclerView, a no-item text and a few spacing views.
 * Seven ids take slots 1 to 7 and the root takes slot 0, making eight, and the private constructor
 * reorders those slots to match the base signature. No data is bound, so the flag is set on
 * invalidation and cleared after a pass.
 */
package app.payment.databinding;

import android.view.View;

import com.dornerio.tbapp.payment.R;

public class SearchSheetBinding extends SearchSheetBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cross_iv, 1);
        sViewsWithIds.put(R.id.container_cl, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.search_et, 4);
        sViewsWithIds.put(R.id.more_pp_rv, 5);
        sViewsWithIds.put(R.id.tv_no_item, 6);
        sViewsWithIds.put(R.id.space, 7);
    }

    // views
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    // Control Flags for DataBinding
    private long dirtyFlags = -1;

    public SearchSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SearchSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container (slot 2) comes first and the no-item text (slot 6) last. Slots 5 and 4 are
        // passed in that order, so the RecyclerView comes before the EditText.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Space) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's lookup tag once the root is kept in the private field.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Invalidate All to promote the flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass has nothing to write, so it only resets the flag that hasPendingBindings
            // reads.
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
