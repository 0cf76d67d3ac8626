/*
 * Copies a FeatureViewModel into three views of a list item. setViewModel stores the model, sets
 * dirty bit 1 and calls requestRebind, which schedules executeBindings. executeBindings takes and
 * clears the flags under the lock before writing the name, description and icon. The setter,
 * invalidateAll and the rebind pass all share the flag word, and each of them accesses it under
 * the lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.courseoverview.FeatureViewModel;

import com.dornerio.tbapp.R;

/**
 * Binding of feature_item: a course feature's icon, name and description, taken from its
 * FeatureViewModel.
 */
public class FeatureItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.feature_icon_iv, 1);
    VIEWS_WITH_IDS.put(R.id.feature_name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.feature_description_tv, 3);
  }

  public final ImageView featureIconIv;

  public final TextView featureNameTv;

  public final TextView featureDescriptionTv;

  private FeatureViewModel mViewModel;

  private long dirtyFlags = -1;

  public FeatureItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private FeatureItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.featureIconIv = (ImageView) bindings[1];
    this.featureNameTv = (TextView) bindings[2];
    this.featureDescriptionTv = (TextView) bindings[3];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(FeatureViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // OR keeps bits that are already pending. For example, right after construction
      // invalidateAll has set 1, so 1 | 1 stays 1 and one rebind covers both.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public FeatureViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized(this) {
      // Taking and clearing the flags together means a setViewModel that arrives while the views
      // are being written sets the bit again and gets its own rebind.
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    FeatureViewModel viewModel = mViewModel;
    // With a null model nothing is written and the views keep their previous content, though the
    // flags are still cleared.
    if ((flags & 0x1L) != 0 && viewModel != null) {
      featureNameTv.setText(viewModel.getName());
      featureDescriptionTv.setText(viewModel.getDescription());
      // The icon value goes to setImageResource, so it must be a drawable resource id.
      featureIconIv.setImageResource(viewModel.getIconPath());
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
