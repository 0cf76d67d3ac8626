/*
 * Binds a course row. setCourse and setListener each store their value, set a dirty bit and
 * request a rebind. executeBindings later reads both values to fill the title text and the logo
 * image and to attach a click handler to the LinearLayout in slot 0. Bit 0x1 comes from
 * invalidateAll, 0x2 from setCourse and 0x4 from setListener. executeBindings takes and clears
 * these bits under the lock, so calls made before a pass merge into that pass. The static inflate
 * and bind helpers go through DataBindingUtil with the course_item layout.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.allcourses.CourseClickListener;
import app.toast.ImageLoader;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.coursesCategory.Course;

public class CourseItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.course_logo_iv, 1);
    VIEWS_WITH_IDS.put(R.id.course_title_tv, 2);
  }

  public final ImageView courseLogoIv;

  public final TextView courseTitleTv;

  /**
   * Taken from slot 0 of the mapped array rather than from the id table. It is the view that
   * receives the row's click handler.
   */
  private final LinearLayout mboundView0;

  protected Course mCourse;
  protected CourseClickListener mListener;

  private long dirtyFlags = -1;

  public CourseItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private CourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.courseLogoIv = (ImageView) bindings[1];
    this.courseTitleTv = (TextView) bindings[2];
    // The array length of 3 passed to mapBindings leaves slot 0 for this view and slots 1 and 2
    // for the id table entries.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public static CourseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, the parent supplies layout params but the row
    // is not added to it.
    return DataBindingUtil.inflate(inflater, R.layout.course_item, root, attachToRoot);
  }

  public static CourseItemBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.course_item, null, false);
  }

  public static CourseItemBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }

  /**
   * Calling order with setListener does not matter: both only set bits, and the click handler is
   * rebuilt whenever any of the three bits is pending.
   */
  public void setCourse(Course course) {
    this.mCourse = course;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  public Course getCourse() {
    return mCourse;
  }

  public void setListener(CourseClickListener listener) {
    this.mListener = listener;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  public CourseClickListener getListener() {
    return mListener;
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Copied into finals so the click lambda keeps the course and listener of this pass, not later
    // values of the fields.
    final Course course = mCourse;
    final CourseClickListener listener = mListener;
    // Example: after only setListener, dirty is 0x4, so 0x4 & 0x3 is 0 and the title and logo stay
    // as they were, while 0x4 & 0x7 is nonzero and the click handler is rebuilt. After
    // invalidateAll, dirty is 0x1 and both blocks run.
    if ((dirty & 0x3L) != 0) {
      // The row shows the course's title and logo.
      courseTitleTv.setText(course != null ? course.getTitles() : null);
      ImageLoader.loadImage(courseLogoIv, course != null ? course.getCourseLogo() : null);
    }
    if ((dirty & 0x7L) != 0) {
      // A tap on the row hands the bound course to the listener.
      if (course != null && listener != null) {
        mboundView0.setOnClickListener(v -> listener.onCourseClick(course));
      } else {
        // With either value null, any earlier handler is removed, so a reused row cannot report a
        // course it no longer shows.
        mboundView0.setOnClickListener(null);
      }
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
