/*
 * Binds a section title layout of an image and a title text inside a root ConstraintLayout, and
 * passes the two views to ImageTitleBaseBinding while keeping the root here. mapBindings fills
 * three slots, the root at 0, sectionIv at 1 and titleTv at 2. The binding sets no view values,
 * and the dirty flag only tracks whether a rebind is pending between invalidateAll and
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dornerio.tbapp.ui.R;

public class SectionTitleBinding2 extends ImageTitleBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the root at 0, so two ids give the 3 slots passed to mapBindings.
        sViewsWithIds.put(R.id.sectionIv, 1);
        sViewsWithIds.put(R.id.titleTv, 2);
    }

    /**
     * Root layout from slot 0, held here because the superclass receives only the image and title.
     */
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public SectionTitleBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SectionTitleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root.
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
        // Returns true from construction until the first executeBindings, and again after each
        // invalidateAll.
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
