package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

/** The views and variables of courses_title_item; the mapper builds CoursesTitleItemBinding2. */
public abstract class CourseItemBinding extends ViewDataBinding {

  protected Object mCourse;

  protected Object mListener;

  protected CourseItemBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setCourse(Object course);

  public Object getCourse() {
    return mCourse;
  }

  public abstract void setListener(Object listener);

  public Object getListener() {
    return mListener;
  }

  public static CourseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.courses_title_item, root, attachToRoot);
  }

  public static CourseItemBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.courses_title_item, null, false);
  }

  public static CourseItemBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
