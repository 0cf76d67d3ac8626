/*
 * Binds the ranker list row: mapBindings fills six slots from the root and the five mapped ids,
 * and the constructor hands them to the base list-item binding, including the root
 * ConstraintLayout. Only the dirty flag changes when bindings are invalidated or run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetia.liveclasspolling.R;

public class RankerListItemBinding extends BaseRankerListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids differ from the card layouts: tvRank takes slot 1 and ivRanker slot 2, and the name
     * and correct-count views use tvRanker and tvCorrectQsnts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvRank, 1);
        sViewsWithIds.put(R.id.ivRanker, 2);
        sViewsWithIds.put(R.id.tvRanker, 3);
        sViewsWithIds.put(R.id.tvCorrectQsnts, 4);
        sViewsWithIds.put(R.id.tvTimeTaken, 5);
    }
    /**
     * All bits are set until invalidateAll() runs, so hasPendingBindings() reports pending work
     * from the start.
     */
    private long mDirtyFlags = -1L;

    public RankerListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RankerListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base parameter order, not the slot order, so the image in slot
        // 2 comes first and slot 0 comes second.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        // The inherited rankerLayout view has its tag cleared; this class keeps no separate root
        // field.
        this.rankerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending for hasPendingBindings().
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
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

}
