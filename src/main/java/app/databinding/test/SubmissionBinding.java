/*
 * Concrete data binding for a submission layout with a ConstraintLayout root. The public
 * constructor maps the view tree into a four-slot array; the private one casts the slots into the
 * base constructor, tags the root and requests a first bind.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dornerio.tbapp.test.R;

public class SubmissionBinding extends BaseSubmissionBinding  {

    /**
     * Null because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.sub_title, 2);
        sViewsWithIds.put(R.id.submission_animation, 3);
    }
    private final ConstraintLayout root;

    public SubmissionBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three listed ids at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SubmissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 fits onFieldChange always returning false; slot 2 is subTitle,
        // slot 3 the animation and slot 1 title.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (LottieAnimationView) bindings[3]
            , (TextView) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Here root is the parameter, which shadows the field, so the tag goes on the view passed
        // in.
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
            mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
