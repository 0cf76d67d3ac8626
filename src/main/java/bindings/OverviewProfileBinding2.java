/*
 * Concrete binding for the profile overview: it finds the picture, name and bio views by id and
 * passes them up to the abstract parent, which owns the fields. It has no variables, so the dirty
 * flag only tells the framework whether a rebind is pending.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class OverviewProfileBinding2 extends OverviewProfileBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.profile_pic_iv, 1);
    VIEWS_WITH_IDS.put(R.id.name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.short_bio_tv, 3);
  }


  private long dirtyFlags = -1;

  public OverviewProfileBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private OverviewProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: slot 2 (name) first, then
    // slot 1 (picture), then slot 3 (bio); moving the ImageView fails its cast, while swapping the
    // two TextViews silently binds the wrong view.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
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
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
