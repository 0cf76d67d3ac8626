/*
 * Binds an image preview layout with a touch image view and a floating close button, and no
 * binding expressions. One mapBindings pass fills three slots: the root at 0, then the image at 1
 * and the button at 2 by view ID. All three views go to ImagePreviewBaseBinding. The dirty flag
 * only records whether invalidateAll has run since the last executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class ImagePreviewBinding extends ImagePreviewBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        viewIdMap =
                new SparseIntArray();
        viewIdMap.put(R.id.previewIV, 1);
        viewIdMap.put(R.id.fabClose, 2);
    }

    private long dirtyFlags = -1L;

    public ImagePreviewBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        // The array size must exceed the highest slot in viewIdMap, which is 2, for R.id.fabClose.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, includeLayouts, viewIdMap));
    }

    private ImagePreviewBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root, @NonNull Object[] bindings) {
        // Argument order follows the base constructor: button, image, root, which is slots 2, 1
        // and 0, the reverse of slot order.
        super(
                _bindingComponent
                , _root
                , 0
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
                , (com.dornerio.tbapp.customviews.TouchImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId
            , Object object
            , int fieldId
    ) {
        // With a local field count of 0 no observable is registered, so no change ever reaches a
        // handler.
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

    /**
     * Sets 0x1 and schedules a rebind; executeBindings has nothing to bind and only resets the
     * flag.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
