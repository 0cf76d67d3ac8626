/*
 * Binds a toolbar layout of four ImageViews, two TextViews and a ProgressBar, found by id into
 * slots 1 to 7 of an eight-slot array with the root in slot 0. The binding exposes the views as
 * public fields and applies nothing itself. Construction maps, casts, clears the root tag and
 * invalidates, and each rebind only resets the dirty flag.
 */
package app.databinding.test;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public class IncludeAsmTestToolbarLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Slots run in put order, from nav_iv in slot 1 to submit_section_tv in slot 7. The constructor
   * casts by these numbers, so slot 2 is a TextView and slot 3 a ProgressBar.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.nav_iv, 1);
    VIEWS_WITH_IDS.put(R.id.timer_tv, 2);
    VIEWS_WITH_IDS.put(R.id.progress_pb, 3);
    VIEWS_WITH_IDS.put(R.id.section_info_iv, 4);
    VIEWS_WITH_IDS.put(R.id.lang_iv, 5);
    VIEWS_WITH_IDS.put(R.id.pause_iv, 6);
    VIEWS_WITH_IDS.put(R.id.submit_section_tv, 7);
  }

  public final ImageView langIv;

  public final ImageView navIv;

  public final ImageView pauseIv;

  public final ProgressBar progressPb;

  public final ImageView sectionInfoIv;

  public final TextView submitSectionTv;

  public final TextView timerTv;

  private long dirtyFlags = -1;
  public IncludeAsmTestToolbarLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root plus the seven id views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }
  private IncludeAsmTestToolbarLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.navIv = (ImageView) bindings[1];
    this.timerTv = (TextView) bindings[2];
    this.progressPb = (ProgressBar) bindings[3];
    this.sectionInfoIv = (ImageView) bindings[4];
    this.langIv = (ImageView) bindings[5];
    this.pauseIv = (ImageView) bindings[6];
    this.submitSectionTv = (TextView) bindings[7];
    // Only the root's tag is cleared, because the other views are located by id rather than by
    // tag.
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
      // There are no children, so only this flag decides the result.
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
