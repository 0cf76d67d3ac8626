/*
 * Concrete binding for a layout of thirty-one views. mapBindings fills a 31-slot array from the id
 * table and binding tags, slots 1 to 30 are passed to the base class in its parameter order, and
 * the root ConstraintLayout from slot 0 is kept here. The constructor clears tags, associates the
 * root with this binding and invalidates it. With no variables or observed fields, onFieldChange
 * always returns false and executeBindings only resets the single dirty bit.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class TestAnalysisBinding extends ItemTestAnalysisCompareGraphBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The table starts at slot 2, not 1. Slot 0 is the root and slot 1 has no id entry, so
        // mapBindings can fill both only from binding tags in the layout. The highest slot is 30,
        // which is why 31 slots are requested.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.vertical_divider, 2);
        viewsWithIds.put(R.id.zero, 3);
        viewsWithIds.put(R.id.one, 4);
        viewsWithIds.put(R.id.two, 5);
        viewsWithIds.put(R.id.three, 6);
        viewsWithIds.put(R.id.four, 7);
        viewsWithIds.put(R.id.five, 8);
        viewsWithIds.put(R.id.title_tv, 9);
        viewsWithIds.put(R.id.tscore_info_tooltip, 10);
        viewsWithIds.put(R.id.root_cv, 11);
        viewsWithIds.put(R.id.root_cl, 12);
        viewsWithIds.put(R.id.chips_fl, 13);
        viewsWithIds.put(R.id.test_analysis_compare_score, 14);
        viewsWithIds.put(R.id.test_analysis_compare_tScore, 15);
        viewsWithIds.put(R.id.test_analysis_compare_accuracy, 16);
        viewsWithIds.put(R.id.test_analysis_compare_attempt, 17);
        viewsWithIds.put(R.id.test_analysis_compare_correct, 18);
        viewsWithIds.put(R.id.test_analysis_compare_partial, 19);
        viewsWithIds.put(R.id.test_analysis_compare_incorrect, 20);
        viewsWithIds.put(R.id.test_analysis_compare_time, 21);
        viewsWithIds.put(R.id.zero_tv, 22);
        viewsWithIds.put(R.id.one_tv, 23);
        viewsWithIds.put(R.id.two_tv, 24);
        viewsWithIds.put(R.id.three_tv, 25);
        viewsWithIds.put(R.id.four_tv, 26);
        viewsWithIds.put(R.id.five_tv, 27);
        viewsWithIds.put(R.id.ll, 28);
        viewsWithIds.put(R.id.graph_view_rv, 29);
        viewsWithIds.put(R.id.tscore_info_tt, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TestAnalysisBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includes, viewsWithIds));
    }
    private TestAnalysisBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, which is neither slot nor layout
        // order: slot 13 (chips_fl) is first and slot 22 (zero_tv) is last. Eight consecutive
        // TextView casts come from slots 16, 17, 18, 20, 19, 14, 15 and 21, so a misplaced index
        // there still compiles but binds the wrong view.
        super(bindingComponent, root, 0, (com.dornerio.tbapp.ui.FlowLayout) bindings[13]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[30]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[22]
            );
        // scoreText is inherited and only assigned inside the super call, so its tag can be
        // cleared only at this point. The root's tag is cleared the same way just below.
        this.scoreText.setTag(null);
        // The root is kept in this class because slot 0 is not among the base constructor's
        // arguments.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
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
