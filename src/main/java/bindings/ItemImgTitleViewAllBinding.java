/*
 * Binds an image-title row with a chip, three TextViews and an ImageView, all found by id and
 * handed to the superclass constructor, which owns the fields. The constructor tags the root and
 * requests a rebind. executeBindings reads and clears the dirty flags under the lock, and nothing
 * else in it changes a view.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

import com.dornerio.tbapp.R;

public class ItemImgTitleViewAllBinding extends databinding.ImgTitleItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 5 follow the order of the views passed to the superclass: chip, free-test text,
    // title image, title text, then the view-more text.
    VIEWS_WITH_IDS.put(R.id.chip_cta, 1);
    VIEWS_WITH_IDS.put(R.id.free_test_tv, 2);
    VIEWS_WITH_IDS.put(R.id.iv_title, 3);
    VIEWS_WITH_IDS.put(R.id.tv_title, 4);
    VIEWS_WITH_IDS.put(R.id.tv_view_more, 5);
  }

  private long dirtyFlags = -1;

  public ItemImgTitleViewAllBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Size 6 is one more than the highest slot, 5, used by tv_view_more.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemImgTitleViewAllBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order must match the superclass constructor's parameters; swapping two TextView
    // slots would still compile but would bind the wrong views.
    super(bindingComponent, root, 0
        , (Chip) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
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
    // The superclass gets a local field count of 0, so no observable fields exist to report a
    // change for.
    return false;
  }

}
