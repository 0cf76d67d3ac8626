/*
 * Binds a progress overlay layout: a root RelativeLayout with a LinearLayout, a progress bar and a
 * text view. One mapBindings pass over four slots supplies all four views to ProgressBaseBinding.
 * There are no binding expressions, so the class only keeps a dirty flag that invalidateAll sets
 * and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class ProgressBinding extends ProgressBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // The IDs fill slots 1 to 3; slot 0 is the root, which becomes the RelativeLayout
        // argument.
        viewIdMap =
                new SparseIntArray();
        viewIdMap.put(R.id.progressFrameLayout, 1);
        viewIdMap.put(R.id.progress_bar, 2);
        viewIdMap.put(R.id.progressBarText, 3);
    }

    private long dirtyFlags = -1L;

    public ProgressBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, includeLayouts, viewIdMap));
    }

    private ProgressBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root, @NonNull Object[] bindings) {
        // Arguments go in base-constructor order, bar, root, text and frame, which is slots 2, 0,
        // 3 and 1, not slot order.
        super(
                _bindingComponent
                , _root
                , 0
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]);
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
        // With a local field count of 0 nothing is registered, so no change arrives to handle.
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
        // 0x1 is only a nonzero marker; hasPendingBindings reports true until the next
        // executeBindings zeroes it.
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
