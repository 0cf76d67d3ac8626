/*
 * Binds the eight views of the courses section to typed fields; the layout has no variables, so
 * the binding only finds views and tracks whether a rebind is pending. The public constructor maps
 * the inflated tree through the id table, and the private one casts each slot into its field, tags
 * the root with the binding and marks it dirty. The inflate methods build the view first and the
 * binding second, while bind reuses a binding already tagged on the view.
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

public class SyriLinCoursesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Each id maps to the array slot that the private constructor reads, so an entry here and its
   * cast there must change together.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.courses_rv, 1);
    VIEWS_WITH_IDS.put(R.id.filters_rv, 2);
    VIEWS_WITH_IDS.put(R.id.heading_tv, 3);
    VIEWS_WITH_IDS.put(R.id.ic_test_series_iv, 4);
    VIEWS_WITH_IDS.put(R.id.see_all_tv, 5);
    VIEWS_WITH_IDS.put(R.id.sub_heading_tv, 6);
    VIEWS_WITH_IDS.put(R.id.view_more_layout, 7);
    VIEWS_WITH_IDS.put(R.id.view_more_tv, 8);
  }

  public final RecyclerView coursesRv;
  public final RecyclerView filtersRv;
  public final TextView headingTv;
  public final ImageView icTestSeriesIv;
  public final TextView seeAllTv;
  public final TextView subHeadingTv;
  public final View viewMoreLayout;
  public final TextView viewMoreTv;

  /**
   * Starts at -1, with every bit set, so a fresh binding reports pending work; invalidateAll sets
   * it to 1 and executeBindings clears it.
   */
  private long dirtyFlags = -1;

  public SyriLinCoursesBinding(DataBindingComponent bindingComponent, View root) {
    // 9 is one past the highest slot in the table, so slots 1 to 8 all fit.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }

  private SyriLinCoursesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.coursesRv = (RecyclerView) bindings[1];
    this.filtersRv = (RecyclerView) bindings[2];
    this.headingTv = (TextView) bindings[3];
    this.icTestSeriesIv = (ImageView) bindings[4];
    this.seeAllTv = (TextView) bindings[5];
    this.subHeadingTv = (TextView) bindings[6];
    this.viewMoreLayout = (View) bindings[7];
    this.viewMoreTv = (TextView) bindings[8];
    setRootTag(root);
    invalidateAll();
  }

  public static SyriLinCoursesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false lets root supply layout params, while adding the view
    // is left to the next step.
    View view = inflater.inflate(R.layout.layout_super_landing_courses, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new SyriLinCoursesBinding(null, view);
  }

  public static SyriLinCoursesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SyriLinCoursesBinding bind(View view) {
    SyriLinCoursesBinding binding = DataBindingUtil.getBinding(view);
    return binding != null ? binding : new SyriLinCoursesBinding(null, view);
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
