/*
 * Finds an instructor name, a video container, a video name and a video thumbnail by id in an
 * inflated item and hands them to the constructor of KnowYourTeachersItemBinding. The private
 * constructor passes the four slots in index order, then tags the root and calls invalidateAll.
 * The only state kept here is dirtyFlags, which executeBindings resets.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.KnowYourTeachersItemBinding;

import com.dornerio.tbapp.select.R;

public class TbselectKnowYourTeachersItemBinding extends KnowYourTeachersItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    // Indexes 1 to 4 fix the order of the casts in the super call below, so changing one means
    // changing both.
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.instructor_name, 1);
    VIEWS_WITH_IDS.put(R.id.video_container, 2);
    VIEWS_WITH_IDS.put(R.id.video_name, 3);
    VIEWS_WITH_IDS.put(R.id.video_thumbnail_iv, 4);
  }


  private long dirtyFlags = -1;

  public TbselectKnowYourTeachersItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private TbselectKnowYourTeachersItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go up in order 1 to 4 after the zero field count. A view of the wrong type at any of
    // these ids throws ClassCastException before the parent constructor runs.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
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
