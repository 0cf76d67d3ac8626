/*
 * Concrete binding for a card layout. mapBindings locates the root MaterialCardView and nine
 * id-mapped views; the nine are passed to the base class and the card is kept as a private field.
 * No variables are bound, so the only state is a dirty bit that construction sets through
 * invalidateAll and executeBindings clears.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class SelectPitchBinding extends SelectPitchBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Ids fill slots 1 to 9 and the root card fills slot 0, so mapBindings is asked for 10
        // slots. Adding an id means giving it slot 10 and raising that count to 11.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.select_pitch_cl, 1);
        viewsWithIds.put(R.id.testbook_select_iv, 2);
        viewsWithIds.put(R.id.course_name_tv, 3);
        viewsWithIds.put(R.id.view4, 4);
        viewsWithIds.put(R.id.topic_tv, 5);
        viewsWithIds.put(R.id.materialButton, 6);
        viewsWithIds.put(R.id.guideline3, 7);
        viewsWithIds.put(R.id.imageView, 8);
        viewsWithIds.put(R.id.professor_name_tv, 9);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootCard;

    public SelectPitchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private SelectPitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 3 (course_name_tv)
        // goes first and slot 4 (view4) last. Each cast must match the view type the layout
        // declares for that id, or construction throws a ClassCastException.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        // The card from slot 0 is kept here because slot 0 is not among the base constructor's
        // arguments.
        this.rootCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        rootCard.setTag(null);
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
