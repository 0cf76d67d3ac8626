/*
 * Binds the report screen. The root ScrollView wraps a ConstraintLayout that holds a question
 * title, a list, an edit box, a send icon, two dividers and three included layouts for the
 * no-network, error and progress states. mapBindings fills eleven slots from the id table and the
 * include table, then the constructor passes them to ReportBaseBinding and registers the three
 * child bindings as contained. A child's change notice sets one dirty bit for that child, and
 * invalidateAll sets its own bit and invalidates every child. executeBindings clears the flags and
 * runs each child's pending bindings in turn.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.BindingIds;

import com.dornerio.tbapp.ui.R;

public class ReportFragmentBinding extends ReportBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots in all. The includes sit inside the view at slot 1, the ConstraintLayout,
        // and take slots 3, 4 and 5 in the order of the layout names: no-network is 3, error 4 and
        // progress 5.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(
                1
                , new String[]{"empty_state_no_network", "empty_state_error", "progress_bar"}
                , new int[]{3, 4, 5}
                , new int[]{R.layout.empty_state_no_network, R.layout.empty_state_error, R.layout.progress_bar}
        );
        // Plain views fill slots 2 and 6 to 10, and slot 0 is the root ScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.report_question_title_tv, 6);
        sViewsWithIds.put(R.id.report_fragment_rv, 7);
        sViewsWithIds.put(R.id.edit_box, 8);
        sViewsWithIds.put(R.id.send_iv, 9);
        sViewsWithIds.put(R.id.divider2, 10);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public ReportFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ReportFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the three child bindings that onFieldChange routes by
        // ids 0, 1 and 2.
        super(bindingComponent, root, 3
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[10]
                , (android.widget.EditText) bindings[8]
                , (EmptyStateErrorBinding) bindings[4]
                , (EmptyStateNoNetworkBinding) bindings[3]
                , (ProgressBaseBinding) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.ScrollView) bindings[0]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[9]
        );
        // Links the child to this binding so the child's rebind requests go through this parent.
        // appBar and reportView get the same link below.
        this.setContainedBinding(reportTab);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.setContainedBinding(appBar);
        this.setContainedBinding(reportView);
        // The root here is the ScrollView at slot 0, so its layout tag is cleared as well as the
        // inner layout's.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 map to the app-bar, tab and report-view children, and any
        // other id reports no change.
        switch (localFieldId) {
            case 0:
                return onAppBarChanged((EmptyStateNoNetworkBinding) object, fieldId);
            case 1:
                return onTabChanged((EmptyStateErrorBinding) object, fieldId);
            case 2:
                return onReportViewChanged((ProgressBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTabChanged(
            EmptyStateErrorBinding tabBinding, int fieldId
    ) {
        // Only a whole-object change (BindingIds.all) marks this child; a change to a single field
        // returns false and leaves the flags alone.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                // Each child owns one bit: 0x1 app bar, 0x2 tab, 0x4 report view. A tab change
                // followed by a report-view change leaves 0x6.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    private boolean onAppBarChanged(
            EmptyStateNoNetworkBinding appBarBinding, int fieldId
    ) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    private boolean onReportViewChanged(
            ProgressBaseBinding reportBinding, int fieldId
    ) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock, and the children then run their own pending
            // bindings outside it.
            dirtyFlags = 0;
        }
        // Runs each child's pending bindings now, so the included layouts refresh in the same pass
        // as this binding.
        executeBindingsOn(appBar);
        executeBindingsOn(reportTab);
        executeBindingsOn(reportView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With this binding's flags clear, a child that still has pending work makes the whole
        // screen report pending. The children are checked app bar, then tab, then report view.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (reportTab.hasPendingBindings()) {
            return true;
        }
        if (reportView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is a bit that none of the child handlers use, so it marks a full invalidation
            // apart from child changes. It replaces any earlier bits instead of adding to them.
            dirtyFlags = 0x8L;
        }
        // Each child is invalidated too, so the next pass refreshes all three included layouts.
        appBar.invalidateAll();
        reportTab.invalidateAll();
        reportView.invalidateAll();
        requestRebind();
    }
}
