/*
 * Base type that holds the included toolbar binding for the exam activity layout, with static
 * helpers that inflate or bind that layout through DataBindingUtil. Callers receive a concrete
 * subclass, returned as this type.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

/**
 * The views of exam_activity; the mapper builds ExamActivityBinding. Its toolbar (toolbarActionbar)
 * is the included toolbar_default layout.
 */
public abstract class ExamDoubtActivityBinding extends ViewDataBinding {

  public final ToolbarDefaultBinding toolbarActionbar;

  protected ExamDoubtActivityBinding(Object bindingComponent, View root, int localFieldCount,
      ToolbarDefaultBinding toolbarActionbar) {
    // localFieldCount is the number of observed fields the base class tracks; the subclass passes
    // 0.
    super(bindingComponent, root, localFieldCount);
    this.toolbarActionbar = toolbarActionbar;
  }

  public static ExamDoubtActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil picks the binding class for the layout; the result is cast to this type.
    return DataBindingUtil.inflate(inflater, R.layout.exam_activity, root, attachToRoot);
  }

  public static ExamDoubtActivityBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.exam_activity, null, false);
  }

  public static ExamDoubtActivityBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
