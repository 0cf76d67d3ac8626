/*
 * Gives typed access to the fourteen views of one course card in item_all_courses: logo, title,
 * teacher, language, lesson count, progress bar and text, and the add-course and view-course
 * controls. Each view is found once by id in the constructor, so callers can set them directly on
 * every bind. The layout binds no variables, so rebinding only resets the dirty flag.
 */
package app.superbinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class ItemAllCoursesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // Ids map to slots 1 through 14 in the order the constructor reads them; for example
    // course_title_tv maps to 7 and fills courseTitleTv.
    VIEWS_WITH_IDS.put(R.id.add_course_iv, 1);
    VIEWS_WITH_IDS.put(R.id.add_course_layout, 2);
    VIEWS_WITH_IDS.put(R.id.add_course_progress_bar, 3);
    VIEWS_WITH_IDS.put(R.id.add_course_tv, 4);
    VIEWS_WITH_IDS.put(R.id.course_logo_i_v, 5);
    VIEWS_WITH_IDS.put(R.id.course_progress_bar, 6);
    VIEWS_WITH_IDS.put(R.id.course_title_tv, 7);
    VIEWS_WITH_IDS.put(R.id.info_separator, 8);
    VIEWS_WITH_IDS.put(R.id.language_tv, 9);
    VIEWS_WITH_IDS.put(R.id.progress_tv, 10);
    VIEWS_WITH_IDS.put(R.id.teacher_name_tv, 11);
    VIEWS_WITH_IDS.put(R.id.video_lessons_tv, 12);
    VIEWS_WITH_IDS.put(R.id.view_course_layout, 13);
    VIEWS_WITH_IDS.put(R.id.viewCourseTv, 14);
  }

  public final ImageView addCourseIv;
  public final View addCourseLayout;
  public final View addCourseProgressBar;
  public final TextView addCourseTv;
  public final ImageView courseLogoIV;
  public final ProgressBar courseProgressBar;
  public final TextView courseTitleTv;
  public final View infoSeparator;
  public final TextView languageTv;
  public final TextView progressTv;
  public final TextView teacherNameTv;
  public final TextView videoLessonsTv;
  public final View viewCourseLayout;
  public final TextView viewCourseTv;

  private long dirtyFlags = -1;

  public ItemAllCoursesBinding(DataBindingComponent bindingComponent, View root) {
    // The count of 15 is one more than the highest slot, 14.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemAllCoursesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.addCourseIv = (ImageView) bindings[1];
    // The layouts, the separator and the add-course progress bar are cast to plain View, so the
    // cast succeeds whatever view class the layout uses; courseProgressBar is cast to ProgressBar
    // and needs exactly that type.
    this.addCourseLayout = (View) bindings[2];
    this.addCourseProgressBar = (View) bindings[3];
    this.addCourseTv = (TextView) bindings[4];
    this.courseLogoIV = (ImageView) bindings[5];
    this.courseProgressBar = (ProgressBar) bindings[6];
    this.courseTitleTv = (TextView) bindings[7];
    this.infoSeparator = (View) bindings[8];
    this.languageTv = (TextView) bindings[9];
    this.progressTv = (TextView) bindings[10];
    this.teacherNameTv = (TextView) bindings[11];
    this.videoLessonsTv = (TextView) bindings[12];
    this.viewCourseLayout = (View) bindings[13];
    this.viewCourseTv = (TextView) bindings[14];
    // Tagging the root before invalidateAll lets DataBindingUtil.getBinding find this binding from
    // the view, which bind relies on.
    setRootTag(root);
    invalidateAll();
  }

  public static ItemAllCoursesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.item_all_courses, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ItemAllCoursesBinding(null, view);
  }

  public static ItemAllCoursesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAllCoursesBinding bind(View view) {
    ItemAllCoursesBinding binding = DataBindingUtil.getBinding(view);
    // A view already tagged returns its existing binding, so repeated bind calls on the same view
    // do not repeat the id lookups.
    return binding != null ? binding : new ItemAllCoursesBinding(null, view);
  }

  @Override
  protected void executeBindings() {
    // No variables means nothing to write; clearing the flag is what ends the pending state.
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
