/*
 * Binds a card layout whose root is a MaterialCardView. It passes the image, the inner
 * ConstraintLayout and the button view to CourseBaseBinding and keeps the card itself privately.
 * mapBindings fills four slots: the root at 0 and the three views with ids at 1 to 3. dirtyFlags
 * only marks a pending rebind, and executeBindings clears it without setting any view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.dornerio.tbapp.ui.R;

public class CourseCardBinding extends CourseBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root view from slot 0, held here because the superclass receives only the inner views.
     */
    private final MaterialCardView cardView;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_improve_your_score_with_cl, 1);
        sViewsWithIds.put(R.id.course_iv, 2);
        sViewsWithIds.put(R.id.view_course_btn, 3);
    }

    public CourseCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CourseCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is course_iv, slot 1 the inner layout and slot 3 the view-course button, passed
        // in the order the superclass takes them.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.cardView = (MaterialCardView) bindings[0];
        // Clears the layout tag on the card that mapBindings used.
        this.cardView.setTag(null);
        // Records this binding on the root view so it can be looked up from the view.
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
