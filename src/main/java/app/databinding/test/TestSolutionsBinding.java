/*
 * Concrete data binding for the test solutions screen, whose root is a DrawerLayout and which
 * embeds three included layouts. The public constructor maps the view tree into eighteen slots;
 * the private one casts them into BaseTestSolutionsBinding, clears tags, registers the includes as
 * contained and requests a first bind. Change notices from the includes set dirty bits, and
 * executeBindings clears them and runs each include's pending work.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import app.databinding.ToolbarTestZentaNoBinding;
import app.databinding.IncludeNoQuestionAvailableBinding;

import com.dornerio.tbapp.test.BR;
import com.dornerio.tbapp.test.solutions.utils.TestCustomDurationViewPager;
import com.dornerio.tbapp.test.solutions.utils.TestQuestionsTabsRecyclerView;
import com.dornerio.tbapp.ui.R;

public class TestSolutionsBinding extends BaseTestSolutionsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 18 equals the slot count given to mapBindings. Each setIncludes names the parent
        // slot and its include's slot: slot 1 holds the toolbar at 8, slot 2 the no-question
        // layout at 9 and slot 4 the bottom nav at 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, new String[] {"toolbar_test_question_reattempt"}, new int[] {8}, new int[] {R.layout.toolbar_test_question_reattempt});
        sIncludes.setIncludes(2, new String[] {"include_no_question_available"}, new int[] {9}, new int[] {R.layout.include_no_question_available});
        // This layout id comes from the test module's R, while the other two use the imported ui
        // R.
        sIncludes.setIncludes(4, new String[] {"include_reattempt_bottom_nav"}, new int[] {10}, new int[] {com.dornerio.tbapp.test.R.layout.include_reattempt_bottom_nav});
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 6, 7 and 11 to 17. Slots 0 to 5 are views with no entry here, and slots 8
        // to 10 hold the includes.
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.calculator_include, 6);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.include9, 7);
        // Slot 11, the bottomView id, reaches the base constructor as calculatorFL.
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.bottomView, 11);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.question_tabs_rv, 12);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.filter_item_cl, 13);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.filter_iv, 14);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.filter_tv, 15);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.test_question_vp, 16);
        sViewsWithIds.put(com.dornerio.tbapp.test.R.id.course_practice_drawer_fragment, 17);
    }
    private final ConstraintLayout root;
    /**
     * Slot 3; it is held only here, since the base class has no field for it.
     */
    private final FrameLayout fragmentContainer;

    public TestSolutionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TestSolutionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the local field ids 0 to 2 handled in onFieldChange. Each cast must match
        // the object in that slot, or construction throws ClassCastException. emptyStateLayout
        // takes slot 9 (include_no_question_available), navigationLayout takes slot 10
        // (include_reattempt_bottom_nav) and toolbarLayout takes slot 8
        // (toolbar_test_question_reattempt).
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[4]
            , (FrameLayout) bindings[11]
            , (LinearLayout) bindings[5]
            , (View) bindings[6]
            , (FragmentContainerView) bindings[17]
            , (LinearLayout) bindings[13]
            , (ImageView) bindings[14]
            , (TextView) bindings[15]
            , (View) bindings[7]
            , (LinearLayout) bindings[2]
            , (IncludeNoQuestionAvailableBinding) bindings[9]
            , (TestQuestionsTabsRecyclerView) bindings[12]
            , (IncludeReattemptBottomNavBinding) bindings[10]
            , (TestCustomDurationViewPager) bindings[16]
            , (DrawerLayout) bindings[0]
            , (ToolbarTestZentaNoBinding) bindings[8]
            );
        // The views in slots 4, 5, 2, 1, 3 and 0 have their tags cleared; the id-mapped views are
        // not touched here.
        this.leftPanel.setTag(null);
        this.questionsContainer.setTag(null);
        this.emptyStateContainer.setTag(null);
        setContainedBinding(this.emptyStateLayout);
        // Slot 1 is the ConstraintLayout, not the DrawerLayout in slot 0, which the base class
        // holds as drawerLayout.
        this.root = (ConstraintLayout) bindings[1];
        this.root.setTag(null);
        this.fragmentContainer = (FrameLayout) bindings[3];
        this.fragmentContainer.setTag(null);
        setContainedBinding(this.navigationLayout);
        this.drawerLayout.setTag(null);
        setContainedBinding(this.toolbarLayout);
        // Here root is the parameter, shadowing the field, so the tag goes on the view passed in
        // rather than on the slot 1 layout.
        setRootTag(root);
        // Runs last, because it calls invalidateAll on the three includes, which are set only by
        // the super call above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces earlier per-include bits with 0x8; each include is then
                // invalidated so that its own bind is pending as well.
                mDirtyFlags = 0x8L;
        }
        this.toolbarLayout.invalidateAll();
        this.emptyStateLayout.invalidateAll();
        this.navigationLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags come first, then toolbarLayout, emptyStateLayout and navigationLayout; the
        // first pending one makes this true.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyStateLayout.hasPendingBindings()) {
            return true;
        }
        if (navigationLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Judged by the casts, localFieldId 0 is the toolbar binding, 1 the bottom nav and 2 the
        // no-question layout; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomNav((ToolbarTestZentaNoBinding) object, fieldId);
            case 1 :
                return onChangeViewModelState((IncludeReattemptBottomNavBinding) object, fieldId);
            case 2 :
                return onChangeNavState((IncludeNoQuestionAvailableBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomNav(ToolbarTestZentaNoBinding BottomNav, int fieldId) {
        // Only BR._all, a whole-object change, sets the bit and returns true; other property ids
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(IncludeReattemptBottomNavBinding ViewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavState(IncludeNoQuestionAvailableBinding NavState, int fieldId) {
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
            // Clearing before the includes run lets a change raised during their binding mark this
            // binding dirty again; the flags are never read here.
            mDirtyFlags = 0x0L;
        }
        ViewDataBinding.executeBindingsOn(toolbarLayout);
        ViewDataBinding.executeBindingsOn(emptyStateLayout);
        ViewDataBinding.executeBindingsOn(navigationLayout);
    }
    // dirty flags: 0x1 toolbarLayout, 0x2 navigationLayout, 0x4 emptyStateLayout, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
