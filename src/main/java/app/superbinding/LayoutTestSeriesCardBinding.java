/*
 * Binds a test-series card layout to four views: the card, a logo image, a title and a
 * total-questions text. A five-slot array from mapBindings supplies them to the private
 * constructor, which then tags the root and invalidates so a rebind is scheduled. Nothing is bound
 * from variables, so each rebind only resets dirtyFlags.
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

import com.dornerio.tbapp.R;

public class LayoutTestSeriesCardBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.card_test_series, 1);
    VIEWS_WITH_IDS.put(R.id.test_series_logo_iv, 2);
    VIEWS_WITH_IDS.put(R.id.tv_title, 3);
    VIEWS_WITH_IDS.put(R.id.tv_total_questions, 4);
  }

  public final View cardTestSeries;
  public final ImageView testSeriesLogoIv;
  public final TextView tvTitle;
  public final TextView tvTotalQuestions;

  private long dirtyFlags = -1;

  public LayoutTestSeriesCardBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root at 0 and the four registered ids at 1 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutTestSeriesCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // cardTestSeries is kept as a plain View, so any view type under card_test_series passes this
    // cast.
    this.cardTestSeries = (View) bindings[1];
    this.testSeriesLogoIv = (ImageView) bindings[2];
    this.tvTitle = (TextView) bindings[3];
    this.tvTotalQuestions = (TextView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  public static LayoutTestSeriesCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.layout_test_series_card, root, false);
    // addView uses the params the inflater built from root, giving the same result as inflating
    // with attachment.
    if (attachToRoot) {
      root.addView(view);
    }
    return new LayoutTestSeriesCardBinding(null, view);
  }

  public static LayoutTestSeriesCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutTestSeriesCardBinding bind(View view) {
    LayoutTestSeriesCardBinding binding = DataBindingUtil.getBinding(view);
    // A view already tagged by an earlier constructor call returns that binding; otherwise a new
    // one is built and tags the view.
    return binding != null ? binding : new LayoutTestSeriesCardBinding(null, view);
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
      // Any nonzero value counts as pending; after construction the value is 1 until the first
      // executeBindings.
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
