/*
 * Binds the compact ranker card layout in the same way as the regular card. mapBindings resolves
 * the root and the five id slots once, the constructor casts them into the base card fields, and
 * because there are no variables the dirty flag is the only binding state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetia.liveclasspolling.R;

public class RankerCardCompactBinding extends BaseRankerCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds one slot per view id for mapBindings; the root layout takes slot 0, so the ids start
     * at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivRanker, 1);
        sViewsWithIds.put(R.id.tvRank, 2);
        sViewsWithIds.put(R.id.tvRankerName, 3);
        sViewsWithIds.put(R.id.tvQstnCorrect, 4);
        sViewsWithIds.put(R.id.tvTimeTaken, 5);
    }
    /**
     * All bits are set, so the binding counts as dirty until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public RankerCardCompactBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RankerCardCompactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] and bindings[2] are tvQstnCorrect and tvRank, matching the base's
        // correctQuestionsText and rankText parameters.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag left on the root layout during inflation.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so running the bindings only marks this binding clean.
            mDirtyFlags = 0;
        }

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
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are tracked, so no change ever requests a rebind.
        return false;
    }

}
