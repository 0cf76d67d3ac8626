/*
 * Binds the layout_super_landing_about_goal layout to five views: a download-brochure container
 * and text, a read-more text, a title and a WebView. The public constructor maps the views into a
 * six-slot array. The private one casts slots 1 to 5 into fields, tags the root and invalidates.
 * inflate always creates a new binding, while bind reuses one already tagged on the view.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class SyriLinAboutGoalBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.download_brochure_layout, 1);
    VIEWS_WITH_IDS.put(R.id.download_brochure_tv, 2);
    VIEWS_WITH_IDS.put(R.id.read_more_tv, 3);
    VIEWS_WITH_IDS.put(R.id.titleTv, 4);
    VIEWS_WITH_IDS.put(R.id.webView, 5);
  }

  public final View downloadBrochureLayout;
  public final TextView downloadBrochureTv;
  public final TextView readMoreTv;
  public final TextView titleTv;
  public final WebView webView;

  private long dirtyFlags = -1;

  public SyriLinAboutGoalBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at 0, then one per id registered in VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private SyriLinAboutGoalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.downloadBrochureLayout = (View) bindings[1];
    this.downloadBrochureTv = (TextView) bindings[2];
    this.readMoreTv = (TextView) bindings[3];
    this.titleTv = (TextView) bindings[4];
    // Slot 5 must hold a WebView; any other view type with the id webView fails this cast at
    // construction.
    this.webView = (WebView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  public static SyriLinAboutGoalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflating detached and adding afterwards keeps both inflate overloads on the same path.
    View view = inflater.inflate(R.layout.layout_super_landing_about_goal, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new SyriLinAboutGoalBinding(null, view);
  }

  public static SyriLinAboutGoalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SyriLinAboutGoalBinding bind(View view) {
    SyriLinAboutGoalBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new SyriLinAboutGoalBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Runs on the framework's rebind pass; with nothing to bind it only clears the flag that
      // invalidateAll set.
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
    // Schedules the rebind after releasing the lock, so the lock is held only for the flag write.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
