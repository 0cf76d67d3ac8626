/*
 * Binds a PDF viewer layout: a FrameLayout, a vertical pager, a LinearLayout and a TextView found
 * by ID, plus two included item layouts. The constructor maps the tree into seven slots, keeps
 * slots 1 to 6 as fields, and links both included bindings as contained so this binding drives
 * them. With no variables or observed fields, invalidating, executing and checking for pending
 * work act on this binding's flag first, then on the buy item and then on the enroll item.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.CourseEnrollNowItemBinding;
import app.databinding.VelviRaBuyCourseItemBinding;
import com.dornerio.tbapp.R;
import es.voghdev.pdfviewpager.library.VerticalPdfViewPager;

public class ActivityPdfViewerBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
  static {
    // Group 0 is the root; its two included layouts are bound into slots 5 and 6, in the same
    // order as the layout names and IDs.
    INCLUDES.setIncludes(0,
        new String[] {"course_selling_buy_course_item", "course_selling_enroll_now_item"},
        new int[] {5, 6},
        new int[] {R.layout.course_selling_buy_course_item, R.layout.course_selling_enroll_now_item});
  }
  /**
   * The views found by ID take slots 1 to 4, so the includes start at 5 and the root keeps slot 0,
   * giving the seven slots passed to mapBindings.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.root_layout, 1);
    VIEWS_WITH_IDS.put(R.id.view_pager_pdf, 2);
    VIEWS_WITH_IDS.put(R.id.all_views_with_bottom_bar_container, 3);
    VIEWS_WITH_IDS.put(R.id.select_course_button_container, 4);
  }

  public final FrameLayout rootLayout;
  public final VerticalPdfViewPager viewPagerPdf;
  public final LinearLayout allViewsWithBottomBarContainer;
  public final TextView selectCourseButtonContainer;
  public final VelviRaBuyCourseItemBinding buyCourseInclude;
  public final CourseEnrollNowItemBinding enrollCourseInclude;

  private long dirtyFlags = -1;

  public ActivityPdfViewerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }

  private ActivityPdfViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (FrameLayout) bindings[1];
    this.viewPagerPdf = (VerticalPdfViewPager) bindings[2];
    this.allViewsWithBottomBarContainer = (LinearLayout) bindings[3];
    this.selectCourseButtonContainer = (TextView) bindings[4];
    this.buyCourseInclude = (VelviRaBuyCourseItemBinding) bindings[5];
    setContainedBinding(this.buyCourseInclude);
    this.enrollCourseInclude = (CourseEnrollNowItemBinding) bindings[6];
    setContainedBinding(this.enrollCourseInclude);
    // Clears the root's plain tag after mapping; setRootTag then records this binding on the root
    // so later lookups find it.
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
    executeBindingsOn(buyCourseInclude);
    executeBindingsOn(enrollCourseInclude);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (buyCourseInclude.hasPendingBindings()) {
      return true;
    }
    if (enrollCourseInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    buyCourseInclude.invalidateAll();
    enrollCourseInclude.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
