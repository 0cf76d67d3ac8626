/*
 * Resolves the views of an image viewer dialog: a close icon, a TabLayout, a count text and a
 * ViewPager2. There are no variables, so after construction the binding only holds these
 * references and a dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.select.R;

public class FeaturesImagesViewpagerDialogBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * The slot numbers here decide where each view lands in the bindings array; the constructor
   * reads slots 1 to 4 with matching casts.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.iv_close, 1);
    VIEWS_WITH_IDS.put(R.id.tab_layout, 2);
    VIEWS_WITH_IDS.put(R.id.tv_count, 3);
    VIEWS_WITH_IDS.put(R.id.view_pager, 4);
  }

  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final TextView tvCount;
  @NonNull
  public final ViewPager2 viewPager;


  private long dirtyFlags = -1;

  public FeaturesImagesViewpagerDialogBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots cover the root at 0 and the four mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private FeaturesImagesViewpagerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.ivClose = (ImageView) bindings[1];
    // TabLayout comes from the Material Components library; if the layout uses a different tab
    // widget, this cast fails at construction.
    this.tabLayout = (TabLayout) bindings[2];
    this.tvCount = (TextView) bindings[3];
    this.viewPager = (ViewPager2) bindings[4];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate; the rebind only resets the flag to 0, so
      // hasPendingBindings turns false.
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
