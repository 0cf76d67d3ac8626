/*
 * Concrete binding for a row layout whose views are found by id through mapBindings and handed to
 * the base class. Construction maps the views, clears the tag on clMyRank, associates the root
 * with this binding, then calls invalidateAll, so exactly one rebind is requested. No variables or
 * observed fields are bound: onFieldChange always returns false, and executeBindings only clears
 * the dirty flag that hasPendingBindings reports.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class LeaderboardItemBinding extends LeaderboardBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps resource ids to slot indexes. Slot 0 is the root, which mapBindings fills from its
        // tag, and the ids take slots 1 to 5, which is why mapBindings is asked for 6 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.vertical_divider, 1);
        viewsWithIds.put(R.id.rank_tv, 2);
        viewsWithIds.put(R.id.user_image_iv, 3);
        viewsWithIds.put(R.id.user_name_tv, 4);
        viewsWithIds.put(R.id.user_marks_tv, 5);
    }

    public LeaderboardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private LeaderboardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order. For example,
        // slot 5 (user_marks_tv) comes before slot 4 (user_name_tv), and the divider from slot 1
        // goes last.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            );
        clMyRank.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
