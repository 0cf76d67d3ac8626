/*
 * A concrete binding for a class-progress dashboard row that has no variables. Its constructor
 * finds six views by id in a single pass and exposes them as fields. The only state is a dirty
 * flag: invalidateAll sets it and executeBindings clears it, without writing anything to the
 * views.
 */
package com.dornerio.tbapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemSelectDashboardClassProgressBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is left for the root.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.class_progress_image, 1);
    VIEWS_WITH_IDS.put(R.id.class_progress_text_view, 2);
    VIEWS_WITH_IDS.put(R.id.my_progress_text_view, 3);
    VIEWS_WITH_IDS.put(R.id.progress_bar, 4);
    VIEWS_WITH_IDS.put(R.id.user_image, 5);
    VIEWS_WITH_IDS.put(R.id.user_progress_flag, 6);
  }

  @NonNull
  public final ImageView classProgressImage;

  @NonNull
  public final TextView classProgressTextView;

  @NonNull
  public final TextView myProgressTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final ImageView userProgressFlag;

  /**
   * Starts as -1, with every bit set. The constructor's invalidateAll then narrows it to 0x1.
   */
  private long dirtyFlags = -1;

  public ItemSelectDashboardClassProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 7 is the root's slot 0 plus the six views with ids. mapBindings walks the root's tree once
    // and fills bindings[1] to bindings[6] through VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemSelectDashboardClassProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, because the layout declares no observable variables. This is why
    // onFieldChange has nothing to react to.
    super(bindingComponent, root, 0);
    this.classProgressImage = (ImageView) bindings[1];
    this.classProgressTextView = (TextView) bindings[2];
    this.myProgressTextView = (TextView) bindings[3];
    this.progressBar = (ProgressBar) bindings[4];
    this.userImage = (ImageView) bindings[5];
    this.userProgressFlag = (ImageView) bindings[6];
    // The root's tag was the layout tag used to choose this binding. Clearing it and then calling
    // setRootTag lets DataBindingUtil.getBinding(root) find this binding later.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // The dirty bits are read and cleared under the lock. There are no variables, so the rebind
    // sets nothing on the views.
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until the first executeBindings clears the flag.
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
