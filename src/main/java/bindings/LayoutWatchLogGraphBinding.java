/*
 * Binds a watch-log graph layout made of a RecyclerView and five interval labels, first through
 * fifth. mapBindings fills a 7-slot array, and the private constructor copies slots 1 to 6 into
 * the public fields in map order, then tags the root and marks itself dirty. No variables are
 * bound, so callers supply the list adapter and label texts through the fields, and
 * executeBindings only clears the flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;

public class LayoutWatchLogGraphBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * watch_log_rv takes slot 1 and the interval labels take slots 2 to 6 in order. So
   * fifth_interval_tv is slot 6, and the array length is 7 with the root at 0.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.watch_log_rv, 1);
    VIEWS_WITH_IDS.put(R.id.first_interval_tv, 2);
    VIEWS_WITH_IDS.put(R.id.second_interval_tv, 3);
    VIEWS_WITH_IDS.put(R.id.third_interval_tv, 4);
    VIEWS_WITH_IDS.put(R.id.fourth_interval_tv, 5);
    VIEWS_WITH_IDS.put(R.id.fifth_interval_tv, 6);
  }

  public final RecyclerView watchLogRv;
  public final TextView firstIntervalTv;
  public final TextView secondIntervalTv;
  public final TextView thirdIntervalTv;
  public final TextView fourthIntervalTv;
  public final TextView fifthIntervalTv;

  private long dirtyFlags = -1;

  public LayoutWatchLogGraphBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private LayoutWatchLogGraphBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // A view under one of these ids that is not the cast class throws ClassCastException during
    // construction.
    this.watchLogRv = (RecyclerView) bindings[1];
    this.firstIntervalTv = (TextView) bindings[2];
    this.secondIntervalTv = (TextView) bindings[3];
    this.thirdIntervalTv = (TextView) bindings[4];
    this.fourthIntervalTv = (TextView) bindings[5];
    this.fifthIntervalTv = (TextView) bindings[6];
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
