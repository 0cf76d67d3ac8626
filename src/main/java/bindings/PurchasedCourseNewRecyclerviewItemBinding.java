/*
 * Builds the concrete DailyPlanDayBinding for this layout. Ten ids, covering two recycler views, a
 * header layout, two texts, a progress bar, two images and two linear layouts, are found in one
 * walk of the view tree and passed in slot order to the parent constructor. The binding holds no
 * variables, so after construction its only state is one dirty bit that the scheduled rebind
 * clears.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DailyPlanDayBinding;
import com.dornerio.tbapp.R;

public class PurchasedCourseNewRecyclerviewItemBinding extends DailyPlanDayBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Slots 1 to 10 follow the order of the parent constructor's view parameters, so adding an id
    // means changing this table, the argument list and the size 11 given to mapBindings together.
    VIEWS_WITH_IDS.put(R.id.recycler_view, 1);
    VIEWS_WITH_IDS.put(R.id.header_layout, 2);
    VIEWS_WITH_IDS.put(R.id.date_text, 3);
    VIEWS_WITH_IDS.put(R.id.progress_text, 4);
    VIEWS_WITH_IDS.put(R.id.progress_bar, 5);
    VIEWS_WITH_IDS.put(R.id.expand_arrow, 6);
    VIEWS_WITH_IDS.put(R.id.download_badge, 7);
    VIEWS_WITH_IDS.put(R.id.expanded_view, 8);
    VIEWS_WITH_IDS.put(R.id.rv_modules, 9);
    VIEWS_WITH_IDS.put(R.id.shimmer_container, 10);
  }

  private long dirtyFlags = -1;

  public PurchasedCourseNewRecyclerviewItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }

  private PurchasedCourseNewRecyclerviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the element type in the layout. recycler_view and rv_modules are both
    // RecyclerView, and expanded_view and shimmer_container are both LinearLayout, so swapping
    // either pair would still compile and run but hand the parent the wrong views.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ProgressBar) bindings[5]
        , (ImageView) bindings[6]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[8]
        , (RecyclerView) bindings[9]
        , (LinearLayout) bindings[10]
        );
    root.setTag(null);
    setRootTag(root);
    // Runs after the parent has received every view, so the scheduled rebind sees a fully built
    // binding.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view depends on a variable, so clearing the flag is the whole pass.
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
