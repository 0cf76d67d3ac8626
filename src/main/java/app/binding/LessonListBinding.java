/*
 * Abstract binding base that keeps the layout's root FrameLayout as a public field. A subclass
 * constructor supplies that view and passes the binding component, root view and local field count
 * straight on to ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.study_module.R;

public abstract class LessonListBinding extends ViewDataBinding {
  public final FrameLayout rootFrame;

  protected LessonListBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout rootFrame) {
    super(bindingComponent, root, localFieldCount);
    this.rootFrame = rootFrame;
  }

}
