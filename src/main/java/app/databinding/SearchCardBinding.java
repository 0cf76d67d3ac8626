/*
 * Binds a search card whose root is a MaterialCardView holding an icon and a text view, and passes
 * those two views to IconTextBaseBinding while keeping the card privately. mapBindings fills three
 * slots: the root at 0, the icon at 1 and the text at 2. dirtyFlags only marks a pending rebind,
 * and executeBindings clears it without setting any view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.dornerio.tbapp.ui.R;

public class SearchCardBinding extends IconTextBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // search_icon_iv takes slot 1 and search_text_tv slot 2, after the root at 0, which gives
        // the 3 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_icon_iv, 1);
        sViewsWithIds.put(R.id.search_text_tv, 2);
    }

    /**
     * Root card from slot 0, held here because the superclass receives only the icon and text
     * views.
     */
    private final MaterialCardView cardView;
    private long dirtyFlags = -1;

    public SearchCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SearchCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.cardView = (MaterialCardView) bindings[0];
        // Clears the layout tag that mapBindings read from the card.
        this.cardView.setTag(null);
        // Stores this binding on the root view for later lookup from the view.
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
