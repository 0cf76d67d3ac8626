package app.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.base_bralara.R;

public class LayoutSuperRecentlyViewedFacultyItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.designationTv, 1);
    VIEWS_WITH_IDS.put(R.id.facultyImageIv, 2);
    VIEWS_WITH_IDS.put(R.id.facultyNameTv, 3);
    VIEWS_WITH_IDS.put(R.id.lessonsRv, 4);
    VIEWS_WITH_IDS.put(R.id.selectionsTv, 5);
  }

  public final TextView designationTv;

  public final ImageView facultyImageIv;

  public final TextView facultyNameTv;

  public final RecyclerView lessonsRv;

  public final TextView selectionsTv;

  private long dirtyFlags = -1;
  public LayoutSuperRecentlyViewedFacultyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private LayoutSuperRecentlyViewedFacultyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.designationTv = (TextView) bindings[1];
    this.facultyImageIv = (ImageView) bindings[2];
    this.facultyNameTv = (TextView) bindings[3];
    this.lessonsRv = (RecyclerView) bindings[4];
    this.selectionsTv = (TextView) bindings[5];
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
    return false;
  }

}
