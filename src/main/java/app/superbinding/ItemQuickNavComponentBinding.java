/*
 * Binds the item_quick_nav_component layout to three views, an entity image, a live-dot image and
 * a title, with no variables. Construction runs mapBindings over the root with a four-slot array,
 * casts slots 1 to 3 into the fields, tags the root and marks everything dirty. Later calls only
 * toggle dirtyFlags between 1 and 0 through invalidateAll and executeBindings.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemQuickNavComponentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.entity_iv, 1);
    VIEWS_WITH_IDS.put(R.id.live_dot_iv, 2);
    VIEWS_WITH_IDS.put(R.id.titleTv, 3);
  }

  public final ImageView entityIv;
  public final ImageView liveDotIv;
  public final TextView titleTv;

  private long dirtyFlags = -1;

  public ItemQuickNavComponentBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 for the root and 1 to 3 for the ids registered in VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemQuickNavComponentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view type in the layout; a mismatch throws ClassCastException here,
    // during construction.
    this.entityIv = (ImageView) bindings[1];
    this.liveDotIv = (ImageView) bindings[2];
    this.titleTv = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemQuickNavComponentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates detached so that attaching happens only when asked; a non-null root still lends its
    // layout params to the new view.
    View view = inflater.inflate(R.layout.item_quick_nav_component, root, false);
    // With attachToRoot true the root must be non-null, since addView is called on it directly.
    if (attachToRoot) {
      root.addView(view);
    }
    return new ItemQuickNavComponentBinding(null, view);
  }

  public static ItemQuickNavComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemQuickNavComponentBinding bind(View view) {
    ItemQuickNavComponentBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new ItemQuickNavComponentBinding(null, view);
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
