/*
 * Wraps the inflated about_course layout, whose root is a FrameLayout, as a ViewBinding that holds
 * no child views. Both inflate overloads end in bind, which rejects a null view and casts the
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class AboutCourseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AboutCourseBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply, then adds the view
    // only when asked; attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.about_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutCourseBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new AboutCourseBinding((FrameLayout) rootView);
  }
}
