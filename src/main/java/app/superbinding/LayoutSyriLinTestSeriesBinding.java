/*
 * Binds the layout_super_landing_test_series section, an icon, a RecyclerView of test series, a
 * title, a description and a view-all text, to public fields. The public constructor builds a
 * six-slot view array with mapBindings. The private one casts slots 1 to 5 into the fields, tags
 * the root and calls invalidateAll. inflate always ends in that constructor; bind does so only
 * when the view has no binding yet.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class LayoutSyriLinTestSeriesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Ids are registered with ascending slots 1 to 5, matching the order of the casts in the
    // private constructor.
    VIEWS_WITH_IDS.put(R.id.ic_test_series_iv, 1);
    VIEWS_WITH_IDS.put(R.id.rv_test_series, 2);
    VIEWS_WITH_IDS.put(R.id.test_series_section_description, 3);
    VIEWS_WITH_IDS.put(R.id.test_series_section_title, 4);
    VIEWS_WITH_IDS.put(R.id.tv_view_all, 5);
  }

  public final ImageView icTestSeriesIv;
  public final RecyclerView rvTestSeries;
  public final TextView testSeriesSectionDescription;
  public final TextView testSeriesSectionTitle;
  public final TextView tvViewAll;

  private long dirtyFlags = -1;

  public LayoutSyriLinTestSeriesBinding(DataBindingComponent bindingComponent, View root) {
    // Six is the root slot plus five ids; mapBindings fills each slot with the view carrying that
    // id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutSyriLinTestSeriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.icTestSeriesIv = (ImageView) bindings[1];
    // rvTestSeries comes from slot 2, so changing the map without the casts would cast the wrong
    // view.
    this.rvTestSeries = (RecyclerView) bindings[2];
    this.testSeriesSectionDescription = (TextView) bindings[3];
    this.testSeriesSectionTitle = (TextView) bindings[4];
    this.tvViewAll = (TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  public static LayoutSyriLinTestSeriesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.layout_super_landing_test_series, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new LayoutSyriLinTestSeriesBinding(null, view);
  }

  public static LayoutSyriLinTestSeriesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSyriLinTestSeriesBinding bind(View view) {
    LayoutSyriLinTestSeriesBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new LayoutSyriLinTestSeriesBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the lock pairs with hasPendingBindings and invalidateAll, which read and
      // set the same flag under the same monitor.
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
