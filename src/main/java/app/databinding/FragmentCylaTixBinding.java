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

import com.dornerio.tbapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class FragmentCylaTixBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.backButton, 1);
    VIEWS_WITH_IDS.put(R.id.cylaTixRv, 2);
    VIEWS_WITH_IDS.put(R.id.cylaTixShimmer, 3);
    VIEWS_WITH_IDS.put(R.id.examCategorySearchSv, 4);
    VIEWS_WITH_IDS.put(R.id.examsRv, 5);
    VIEWS_WITH_IDS.put(R.id.examsShimmer, 6);
    VIEWS_WITH_IDS.put(R.id.imageView3, 7);
    VIEWS_WITH_IDS.put(R.id.superGroupNameTv, 8);
    VIEWS_WITH_IDS.put(R.id.topBar, 9);
  }

  public final TextView backButton;

  public final RecyclerView cylaTixRv;

  public final ShimmerFrameLayout cylaTixShimmer;

  public final View examCategorySearchSv;

  public final RecyclerView examsRv;

  public final ShimmerFrameLayout examsShimmer;

  public final ImageView imageView3;

  public final TextView superGroupNameTv;

  public final View topBar;

  private long dirtyFlags = -1;
  public FragmentCylaTixBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentCylaTixBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.backButton = (TextView) bindings[1];
    this.cylaTixRv = (RecyclerView) bindings[2];
    this.cylaTixShimmer = (ShimmerFrameLayout) bindings[3];
    this.examCategorySearchSv = (View) bindings[4];
    this.examsRv = (RecyclerView) bindings[5];
    this.examsShimmer = (ShimmerFrameLayout) bindings[6];
    this.imageView3 = (ImageView) bindings[7];
    this.superGroupNameTv = (TextView) bindings[8];
    this.topBar = (View) bindings[9];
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
