/*
 * Binding for a bottom bar layout that exposes five views: two typed as plain View, an image, an
 * entity label and a title. It declares no binding variables. Construction maps the tree by id,
 * stores each view in a final field, tags the root and requests one rebind, after which
 * executeBindings only resets dirtyFlags.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class NextActivityBottomLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.next_activity_btn, 1);
    VIEWS_WITH_IDS.put(R.id.next_entity_iv, 2);
    VIEWS_WITH_IDS.put(R.id.next_entity_tv, 3);
    VIEWS_WITH_IDS.put(R.id.next_info_btn, 4);
    // The slot number, not how the id is spelled, decides where this view lands in the bindings
    // array.
    VIEWS_WITH_IDS.put(R.id.titleTv, 5);
  }

  public final View nextActivityBtn;
  public final ImageView nextEntityIv;
  public final TextView nextEntityTv;
  public final View nextInfoBtn;
  public final TextView titleTv;

  private long dirtyFlags = -1;

  public NextActivityBottomLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private NextActivityBottomLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.nextActivityBtn = (View) bindings[1];
    this.nextEntityIv = (ImageView) bindings[2];
    this.nextEntityTv = (TextView) bindings[3];
    this.nextInfoBtn = (View) bindings[4];
    this.titleTv = (TextView) bindings[5];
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

  /**
   * Sets the single flag bit this binding tracks, then asks the base class to schedule
   * executeBindings rather than running it here.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
