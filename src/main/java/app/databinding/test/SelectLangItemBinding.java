/*
 * Concrete binding for a row layout whose MaterialCardView root holds an ImageView, a TextView and
 * a RadioButton. mapBindings finds them by id and they are handed to the base class. No variables
 * are bound, so the rebind cycle is one dirty bit, set by invalidateAll in the constructor and
 * cleared by executeBindings.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class SelectLangItemBinding extends SelectLangBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Ids take slots 1 to 3 and the root card takes slot 0, giving the 4 slots passed to
        // mapBindings. The view in slot 3 is cast to RadioButton, so the layout must declare
        // select_lang_tick_iv on a RadioButton or construction fails with a ClassCastException.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.select_lang_iv, 1);
        viewsWithIds.put(R.id.select_lang_name_tv, 2);
        viewsWithIds.put(R.id.select_lang_tick_iv, 3);
    }

    public SelectLangItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private SelectLangItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            );
        langCl.setTag(null);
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
