/*
 * Binds a downloaded-course row that has two mapped text views and two variables, a click listener
 * and a course id. Each setter records its own dirty bit and requests a rebind. executeBindings
 * takes and clears the bits under the lock, then installs or removes a click handler on the row
 * root if either variable changed. The two text views are passed to the parent binding and are not
 * written here.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.downloads.CourseClickListener;

import com.dornerio.tbapp.R;

public class DownloadCourseItemBinding2 extends databinding.DownloadCourseItemBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.course_name, 1);
    VIEWS_WITH_IDS.put(R.id.video_count, 2);
  }

  @Nullable
  protected CourseClickListener mClickListener;

  @Nullable
  protected String mCourseId;

  @Nullable
  public CourseClickListener getClickListener() {
    return mClickListener;
  }

  @Nullable
  public String getCourseId() {
    return mCourseId;
  }

  private long dirtyFlags = -1;

  public DownloadCourseItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private DownloadCourseItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setClickListener(@Nullable CourseClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      // Bit 0x1 marks the listener as changed; OR-ing keeps any other bit already pending, and
      // setCourseId uses bit 0x2 the same way.
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setCourseId(@Nullable String courseId) {
    this.mCourseId = courseId;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirty;
    synchronized(this) {
      // Reading and clearing in one locked block means a setter that runs after this point sets a
      // fresh bit and triggers another pass, instead of its change being lost.
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    final CourseClickListener clickListener = mClickListener;
    final String courseId = mCourseId;
    // 0x3 covers both setter bits. For example, after only setCourseId, dirty is 0x2, and 0x2 &
    // 0x3 is nonzero, so the handler is rebuilt.
    if ((dirty & 0x3L) != 0) {
      // A tap on the row hands its course id to the listener; without both it takes no clicks.
      if (clickListener != null && courseId != null) {
        // The lambda captures the local copies, so a later setter reaches the row only when the
        // next pass replaces this handler.
        getRoot().setOnClickListener(v -> clickListener.onCourseClicked(courseId));
      } else {
        getRoot().setOnClickListener(null);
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
      // 0x7 includes bits 0x1 and 0x2, so the next pass re-evaluates the click handler from both
      // current values.
      dirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

}
