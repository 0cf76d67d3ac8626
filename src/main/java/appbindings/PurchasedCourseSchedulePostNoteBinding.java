/*
 * Binds the purchased_course_schedule_post_note layout, whose root is a FrameLayout and which
 * holds no child views. Both inflate overloads end in bind, which wraps that root.
 */
package appbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class PurchasedCourseSchedulePostNoteBinding implements ViewBinding {
  private final FrameLayout rootView;

  private PurchasedCourseSchedulePostNoteBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PurchasedCourseSchedulePostNoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PurchasedCourseSchedulePostNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply, then added by hand; with a null
    // parent, attachToParent must be false.
    View root = inflater.inflate(R.layout.purchased_course_schedule_post_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PurchasedCourseSchedulePostNoteBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new PurchasedCourseSchedulePostNoteBinding((FrameLayout) rootView);
  }
}
