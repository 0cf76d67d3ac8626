package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public class CourseItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  protected Object mCourse;
  protected Object mListener;

  private long dirtyFlags = -1;

  public CourseItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
  }

  private CourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    setRootTag(root);
    invalidateAll();
  }

  public static CourseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.course_item, root, attachToRoot);
  }

  public static CourseItemBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.course_item, null, false);
  }

  public static CourseItemBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }

  public void setCourse(Object course) {
    this.mCourse = course;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  public Object getCourse() {
    return mCourse;
  }

  public void setListener(Object listener) {
    this.mListener = listener;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  public Object getListener() {
    return mListener;
  }

  @Override
  protected void executeBindings() {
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
