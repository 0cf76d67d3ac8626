/*
 * Binds a quiz toolbar layout whose eleven id-mapped views become public final fields: the side
 * navigation icon, test name, timer layout and text, progress bar, taq count card and text, and
 * the calculator, language, info and pause icons. mapBindings fills a 12-slot array by id, and the
 * private constructor casts each slot into its field, tags the root and schedules a rebind. The
 * layout has no variables, so executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.ui.R;

public class ToolbarTestQuizBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Each id maps to the bindings slot that the constructor reads back. Slot 0 is left for the
    // root, so the ids run from 1 to 11.
    VIEWS_WITH_IDS.put(R.id.side_navigation_iv, 1);
    VIEWS_WITH_IDS.put(R.id.test_name_tv, 2);
    VIEWS_WITH_IDS.put(R.id.timer_layout, 3);
    VIEWS_WITH_IDS.put(R.id.timer_tv, 4);
    VIEWS_WITH_IDS.put(R.id.progress_pb, 5);
    VIEWS_WITH_IDS.put(R.id.taq_count_cv_toolbar, 6);
    VIEWS_WITH_IDS.put(R.id.taq_count_tv_toolbar, 7);
    VIEWS_WITH_IDS.put(R.id.calculator_icon, 8);
    VIEWS_WITH_IDS.put(R.id.change_lang_icon, 9);
    VIEWS_WITH_IDS.put(R.id.info_iv, 10);
    VIEWS_WITH_IDS.put(R.id.pause_iv, 11);
  }

  public final ImageView calculatorIcon;

  public final ImageView changeLangIcon;

  public final ImageView infoIv;

  public final ImageView pauseIv;

  public final ProgressBar progressPb;

  public final ImageView sideNavigationIv;

  public final CardView taqCountCvToolbar;

  public final TextView taqCountTvToolbar;

  public final TextView testNameTv;

  public final LinearLayout timerLayout;

  public final TextView timerTv;

  private long dirtyFlags = -1;
  public ToolbarTestQuizBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 12 slots cover the root plus the eleven ids above. A slot stays null if the layout has no
    // view with that id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
  }
  private ToolbarTestQuizBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view's real type in the layout, or the constructor throws
    // ClassCastException.
    this.sideNavigationIv = (ImageView) bindings[1];
    this.testNameTv = (TextView) bindings[2];
    this.timerLayout = (LinearLayout) bindings[3];
    this.timerTv = (TextView) bindings[4];
    this.progressPb = (ProgressBar) bindings[5];
    this.taqCountCvToolbar = (CardView) bindings[6];
    this.taqCountTvToolbar = (TextView) bindings[7];
    this.calculatorIcon = (ImageView) bindings[8];
    this.changeLangIcon = (ImageView) bindings[9];
    this.infoIv = (ImageView) bindings[10];
    this.pauseIv = (ImageView) bindings[11];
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
