/*
 * Binding for a lesson explore screen that nests a masterclass header layout inside a frame.
 * mapBindings fills nine slots: the root, the frame, the included header binding and six views
 * found by id. The header is registered as a contained binding, and each invalidate, pending check
 * and binding pass is forwarded to it, so the header refreshes together with this screen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerio.tbapp.ui.R;

public class FragmentLessonsExploreBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    // Nine is the total slot count, shared with the mapBindings call below.
    INCLUDES = new ViewDataBinding.IncludedLayouts(9);
    // Declares that the view at slot 1, the masterclass frame, includes
    // layout_lesson_details_header_masterclass, whose binding goes to slot 2; the id-mapped views
    // then start at slot 3.
    INCLUDES.setIncludes(1, 
      new String[] {"layout_lesson_details_header_masterclass"},
      new int[] {2},
      new int[] {R.layout.layout_lesson_details_header_masterclass});
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.content_container, 3);
    VIEWS_WITH_IDS.put(R.id.lesson_header, 4);
    VIEWS_WITH_IDS.put(R.id.loading_background, 5);
    VIEWS_WITH_IDS.put(R.id.shimmer, 6);
    VIEWS_WITH_IDS.put(R.id.tv_chapter_title, 7);
    VIEWS_WITH_IDS.put(R.id.tv_subject_title, 8);
  }

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LayoutLessonDetailsHeaderMasterclassBinding headerMasterclass;

  @NonNull
  public final LinearLayout lessonHeader;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final FrameLayout masterclassHeader;

  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView tvChapterTitle;

  @NonNull
  public final TextView tvSubjectTitle;


  private long dirtyFlags = -1;
  public FragmentLessonsExploreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
  }
  private FragmentLessonsExploreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.contentContainer = (LinearLayout) bindings[3];
    this.headerMasterclass = (LayoutLessonDetailsHeaderMasterclassBinding) bindings[2];
    // Links the header binding to this one as its container, so it rebinds as part of this
    // binding.
    setContainedBinding(this.headerMasterclass);
    this.lessonHeader = (LinearLayout) bindings[4];
    this.loadingBackground = (View) bindings[5];
    this.masterclassHeader = (FrameLayout) bindings[1];
    // The frame is not in VIEWS_WITH_IDS and is reached through its slot instead; its tag is
    // cleared after mapping, as the root's is.
    this.masterclassHeader.setTag(null);
    this.shimmer = (com.facebook.shimmer.ShimmerFrameLayout) bindings[6];
    this.tvChapterTitle = (TextView) bindings[7];
    this.tvSubjectTitle = (TextView) bindings[8];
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
    // Runs the header's pending bindings in the same pass, after this binding's own flags are
    // cleared.
    executeBindingsOn(headerMasterclass);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (headerMasterclass.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    headerMasterclass.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
