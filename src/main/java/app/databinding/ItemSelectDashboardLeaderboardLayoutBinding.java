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

import com.dornerio.tbapp.R;

public class ItemSelectDashboardLeaderboardLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.medalIv, 1);
    VIEWS_WITH_IDS.put(R.id.nameTv, 2);
    VIEWS_WITH_IDS.put(R.id.rankTv, 3);
    VIEWS_WITH_IDS.put(R.id.scoreTv, 4);
    VIEWS_WITH_IDS.put(R.id.studentProfileIv, 5);
  }

  public final ImageView medalIv;

  public final TextView nameTv;

  public final TextView rankTv;

  public final TextView scoreTv;

  public final ImageView studentProfileIv;

  private long dirtyFlags = -1;
  public ItemSelectDashboardLeaderboardLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private ItemSelectDashboardLeaderboardLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.medalIv = (ImageView) bindings[1];
    this.nameTv = (TextView) bindings[2];
    this.rankTv = (TextView) bindings[3];
    this.scoreTv = (TextView) bindings[4];
    this.studentProfileIv = (ImageView) bindings[5];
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
