/*
 * Binds a small layout whose root is a LinearLayout holding an icon and a text. Unlike most of its
 * siblings, this class hands the root view in slot 0 to the base as the public field moreLayout
 * rather than keeping it privately. That is why the constructor reaches the root through that
 * field. Only the root, the icon and the text are mapped, which gives three slots.
 */
package app.payment.databinding;

import android.view.View;

import com.dornerio.tbapp.payment.R;

public class MoreBinding extends MoreBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_more, 1);
        sViewsWithIds.put(R.id.tv_more, 2);
    }

    // Control Flags for DataBinding
    private long dirtyFlags = -1;

    public MoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // moreLayout is assigned by the base constructor from slot 0, so clearing its tag depends
        // on super having stored it.
        this.moreLayout.setTag(null);

        setRootTag(root);
        // Invalidate All to promote the flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Completes a pass by clearing the flag; no view property is written.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
