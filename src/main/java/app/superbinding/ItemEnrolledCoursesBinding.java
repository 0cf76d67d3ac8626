package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ItemEnrolledCoursesBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView courseLogoIV;
  public final TextView courseTitleTV;
  public final ProgressBar progressBar;
  public final TextView progressTV;
  public final TextView teacherNameTV;

  private ItemEnrolledCoursesBinding(FrameLayout rootView, ImageView courseLogoIV, TextView courseTitleTV, ProgressBar progressBar, TextView progressTV, TextView teacherNameTV) {
    this.rootView = rootView;
    this.courseLogoIV = courseLogoIV;
    this.courseTitleTV = courseTitleTV;
    this.progressBar = progressBar;
    this.progressTV = progressTV;
    this.teacherNameTV = teacherNameTV;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemEnrolledCoursesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemEnrolledCoursesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_enrolled_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemEnrolledCoursesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.course_logo_i_v;
      ImageView courseLogoIV = rootView.findViewById(id);
      if (courseLogoIV == null) {
        break missingId;
      }
      id = R.id.course_title_t_v;
      TextView courseTitleTV = rootView.findViewById(id);
      if (courseTitleTV == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.progress_t_v;
      TextView progressTV = rootView.findViewById(id);
      if (progressTV == null) {
        break missingId;
      }
      id = R.id.teacher_name_t_v;
      TextView teacherNameTV = rootView.findViewById(id);
      if (teacherNameTV == null) {
        break missingId;
      }
      return new ItemEnrolledCoursesBinding((FrameLayout) rootView, courseLogoIV, courseTitleTV, progressBar, progressTV, teacherNameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
