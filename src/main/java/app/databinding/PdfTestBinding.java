/*
 * Binds a PDF test card layout that has no binding expressions. One mapBindings pass fills five
 * slots, the root at 0 and four ID-mapped views at 1 to 4, and four of them go to
 * PdfTestBaseBinding. The root ConstraintLayout is held in this class's own field. No fields are
 * registered, so the dirty flag only records that a rebind was requested since the last
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class PdfTestBinding extends PdfTestBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // Slots follow ID order, not argument order: the constructor passes slot 4, pdfImage,
        // first and slot 3, viewPdfCTA, last.
        viewIdMap =
                new SparseIntArray();
        viewIdMap.put(R.id.toolbar_navigation_iv, 1);
        viewIdMap.put(R.id.test_name_tv, 2);
        viewIdMap.put(R.id.viewPdfCTA, 3);
        viewIdMap.put(R.id.pdfImage, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

    private long dirtyFlags = -1L;

    public PdfTestBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Five slots: 0 for the root plus the four mapped IDs.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 5, includeLayouts, viewIdMap));
    }

    private PdfTestBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root, @NonNull Object[] bindings) {
        super(
                _bindingComponent
                , _root
                , 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]);
        // Slot 0 goes only to this private field, so it is set after super returns, and its
        // binding tag is cleared before setRootTag runs.
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId
            , Object object
            , int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
}
