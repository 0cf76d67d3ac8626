/*
 * Binds a test summary layout of an icon, a title, two count texts and a go-ahead image inside a
 * root ConstraintLayout, and hands all six views to TestIconBaseBinding. mapBindings fills six
 * slots from the id table, and the private constructor casts them in the superclass's argument
 * order, not in slot order. The dirty flag only marks a pending rebind, and executeBindings clears
 * it without setting any view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dornerio.tbapp.ui.R;

public class TestSummaryBinding extends TestIconBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 follow the order of the puts, and slot 0 is the root, hence six slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.test_icon_iv, 1);
        sViewsWithIds.put(R.id.target_title_tv, 2);
        sViewsWithIds.put(R.id.ques_paper_count_TV, 3);
        sViewsWithIds.put(R.id.goAheadButton_IV, 4);
        sViewsWithIds.put(R.id.tests_count_tv, 5);
    }
    private long dirtyFlags = -1;

    public TestSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TestSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is root (0), go-ahead image (4), paper count (3), title (2), icon (1) and
        // tests count (5). Keep it in step with the superclass parameters.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.TextView) bindings[5]
        );
        // rootLayout is the superclass field filled from slot 0, and clearing its tag removes the
        // layout tag that mapBindings used.
        this.rootLayout.setTag(null);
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
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
