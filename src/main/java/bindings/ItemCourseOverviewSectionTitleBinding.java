/*
 * Fills one text view with the title of a section-title view model. setViewModel stores the model
 * in the inherited mViewModel, raises bit 0x1 and requests a rebind. executeBindings then copies
 * the title into the text view, but only when that bit was set and the model is a
 * CourseOverviewSectionTitleViewModel.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.course.databinding.CourseOverviewSectionTitleBinding;
import app.course.module.CourseOverviewSectionTitleViewModel;

/** The binding of item_course_overview_section_title: its text is the view model's title. */
public class ItemCourseOverviewSectionTitleBinding extends CourseOverviewSectionTitleBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * No ids are mapped, yet slot 1 is read below. The count of 2 gives the array room for the root
   * and that bound view.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  /**
   * Kept private because this class alone writes the title into it.
   */
  private final TextView mboundView1;

  private long dirtyFlags = -1;

  public ItemCourseOverviewSectionTitleBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemCourseOverviewSectionTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView1 = (TextView) bindings[1];
    // The view's tag is cleared after it is picked up, as is the root's tag.
    this.mboundView1.setTag(null);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable Object viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock. A setViewModel call that arrives later
    // raises the bit again and gets its own pass.
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // A null model or one of another type fails the instanceof test, so the text keeps its
    // previous value instead of being cleared. For example, setViewModel(null) leaves the last
    // title shown.
    if ((dirty & 0x1L) != 0 && mViewModel instanceof CourseOverviewSectionTitleViewModel) {
      mboundView1.setText(((CourseOverviewSectionTitleViewModel) mViewModel).getTitle());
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
      // Raising bit 0x1 makes the next pass reapply the title from whatever model is currently
      // stored.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
