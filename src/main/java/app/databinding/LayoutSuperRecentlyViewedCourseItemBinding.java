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

public class LayoutSuperRecentlyViewedCourseItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.courseImageIv, 1);
    VIEWS_WITH_IDS.put(R.id.courseNameTv, 2);
    VIEWS_WITH_IDS.put(R.id.instructorNameTv, 3);
    VIEWS_WITH_IDS.put(R.id.lessonsCountTv, 4);
    VIEWS_WITH_IDS.put(R.id.lessonsRv, 5);
  }

  public final ImageView courseImageIv;

  public final TextView courseNameTv;

  public final TextView instructorNameTv;

  public final TextView lessonsCountTv;

  public final RecyclerView lessonsRv;

  private long dirtyFlags = -1;
  public LayoutSuperRecentlyViewedCourseItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private LayoutSuperRecentlyViewedCourseItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.courseImageIv = (ImageView) bindings[1];
    this.courseNameTv = (TextView) bindings[2];
    this.instructorNameTv = (TextView) bindings[3];
    this.lessonsCountTv = (TextView) bindings[4];
    this.lessonsRv = (RecyclerView) bindings[5];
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
