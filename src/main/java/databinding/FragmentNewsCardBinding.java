/*
 * Holds direct references to the eleven views of a news-card screen layout, found once when the
 * binding is built, and tracks whether a rebind is pending. The constructor maps the views, tags
 * the root and calls invalidateAll, which sets the single dirty bit and asks for a rebind.
 * executeBindings later clears that bit without writing to any view, and hasPendingBindings
 * reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornerio.tbapp.ca_module.R;
import com.dornerio.tbapp.ca_module.customViews.MyVerticalViewPager;

public class FragmentNewsCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Maps each view id to its slot in the array that mapBindings returns; the private constructor
   * reads the same slot numbers, so a change here must be mirrored there.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.swipe_refresh_layout, 1);
    VIEWS_WITH_IDS.put(R.id.view_pager, 2);
    VIEWS_WITH_IDS.put(R.id.center_loading, 3);
    VIEWS_WITH_IDS.put(R.id.toolbar, 4);
    VIEWS_WITH_IDS.put(R.id.btn_back, 5);
    VIEWS_WITH_IDS.put(R.id.left_arrow, 6);
    VIEWS_WITH_IDS.put(R.id.date_display, 7);
    VIEWS_WITH_IDS.put(R.id.right_arrow, 8);
    VIEWS_WITH_IDS.put(R.id.iv_lang_switch, 9);
    VIEWS_WITH_IDS.put(R.id.progress_bar, 10);
    VIEWS_WITH_IDS.put(R.id.new_news, 11);
  }

  public final SwipeRefreshLayout swipeRefreshLayout;
  public final MyVerticalViewPager viewPager;
  public final ProgressBar centerLoading;
  public final RelativeLayout toolbar;
  public final ImageView btnBack;
  public final ImageView leftArrow;
  public final TextView dateDisplay;
  public final ImageView rightArrow;
  public final ImageView ivLangSwitch;
  public final ProgressBar progressBar;
  public final TextView newNews;

  /**
   * Nonzero while a rebind is pending; it is read and written only under the lock on this. The -1
   * start is replaced with 0x1 by invalidateAll in the constructor.
   */
  private long dirtyFlags = -1;

  public FragmentNewsCardBinding(DataBindingComponent bindingComponent, View root) {
    // Asks for 12 slots: the ids above fill 1 to 11, and no field reads slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentNewsCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
    this.viewPager = (MyVerticalViewPager) bindings[2];
    this.centerLoading = (ProgressBar) bindings[3];
    this.toolbar = (RelativeLayout) bindings[4];
    this.btnBack = (ImageView) bindings[5];
    this.leftArrow = (ImageView) bindings[6];
    this.dateDisplay = (TextView) bindings[7];
    this.rightArrow = (ImageView) bindings[8];
    this.ivLangSwitch = (ImageView) bindings[9];
    this.progressBar = (ProgressBar) bindings[10];
    this.newNews = (TextView) bindings[11];
    // The root's tag is cleared after mapping, then setRootTag links the root back to this
    // binding.
    root.setTag(null);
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
