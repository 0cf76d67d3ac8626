/*
 * Binds a layout whose root is itself the message TextView, so there are no ID-mapped or included
 * views. mapBindings fills a single slot with the root, which becomes messageText in
 * MessageBaseBinding. The rest only tracks a dirty flag between invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MessageBinding extends MessageBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // With a null map, the root is the only view captured, at slot 0.
        viewIdMap = null;
    }

    private long dirtyFlags = -1L;

    public MessageBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 1, includeLayouts, viewIdMap));
    }

    private MessageBinding(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root, @NonNull Object[] bindings) {
        super(
                _bindingComponent
                , _root
                , 0
                , (android.widget.TextView) bindings[0]);
        // The root and messageText are the same view, so its binding tag is cleared here and
        // setRootTag then stores this binding on that TextView.
        this.messageText.setTag(null);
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
                // Uses 0x2 where the other plain bindings use 0x1; hasPendingBindings only tests
                // for nonzero, so either value works.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
