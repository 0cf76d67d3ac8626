/*
 * Binds the card-entry layout by looking up sixteen views once. It hands fifteen of them, cast to
 * their widget types, to the base constructor and keeps the CardView root itself. The static table
 * maps each view id to a slot in the array that mapBindings fills, and the private constructor
 * reads those slots back, so a slot number in the table must match the index it is cast from. The
 * layout has no bound expressions, so the dirty flag only records whether a first pass is still
 * pending, and executeBindings merely clears it.
 */
package app.payment.databinding;

import android.view.View;

import com.dornerio.tbapp.payment.R;

public class CardDetailsBinding extends CardDetailsBindingBase {

    /**
     * There are no included layouts, so mapBindings receives null for that table.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is absent from the table because mapBindings puts the root view there. For
        // example, R.id.et_cvv maps to 11, and the constructor casts slot 11 as the second
        // TextInputEditText argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_label1, 1);
        sViewsWithIds.put(R.id.ti_card_number, 2);
        sViewsWithIds.put(R.id.et_card_number, 3);
        sViewsWithIds.put(R.id.iv_card_type, 4);
        sViewsWithIds.put(R.id.tv_label2, 5);
        sViewsWithIds.put(R.id.ti_expiry_on, 6);
        sViewsWithIds.put(R.id.et_expiry_on, 7);
        sViewsWithIds.put(R.id.tv_label3, 8);
        sViewsWithIds.put(R.id.iv_info, 9);
        sViewsWithIds.put(R.id.ti_cvv, 10);
        sViewsWithIds.put(R.id.et_cvv, 11);
        sViewsWithIds.put(R.id.tv_label4, 12);
        sViewsWithIds.put(R.id.ti_name, 13);
        sViewsWithIds.put(R.id.et_name, 14);
        sViewsWithIds.put(R.id.btn_proceed, 15);
    }

    // views
    private final androidx.cardview.widget.CardView cardRoot;

    // Control Flags for DataBinding
    private long dirtyFlags = -1;

    public CardDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 16 is one more than the highest slot in the id table (15), because slot 0
        // holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private CardDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter list, not slot order: the button in slot 15
        // comes first. A local field count of 0 means no observable objects are watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tag that mapBindings used to recognise this view, now that the view is held
        // in a field.
        this.cardRoot.setTag(null);

        // Records this binding on the root view so the view can be mapped back to its binding.
        setRootTag(root);
        // Invalidate All to promote the flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no view values to write, so a pass only marks the binding as clean.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // dirtyFlags starts at -1 (all bits set), so this reports pending work from
            // construction until executeBindings first runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single bit that a full rebind needs. requestRebind then schedules the pass
            // instead of running it here.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no reported change ever triggers a rebind.
        return false;
    }

}
