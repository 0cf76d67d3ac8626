/*
 * Abstract data binding for item_test_attempt_option that keeps its options container. The static
 * inflate and bind methods go through DataBindingUtil, which returns the concrete binding for the
 * layout as this type.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

/** The views and variables of item_test_attempt_option; the mapper builds ItemTestAttemptOptionBinding. */
public abstract class TestAttemptOptionBinding extends ViewDataBinding {
  public final FrameLayout optionsContainer;

  /**
   * The subclass supplies the container it found and the number of observable fields
   * ViewDataBinding should track.
   */
  protected TestAttemptOptionBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout optionsContainer) {
    super(bindingComponent, root, localFieldCount);
    this.optionsContainer = optionsContainer;
  }

  public static TestAttemptOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are handed through, so the framework attaches the view when asked. The
    // one-argument form passes null and false, which returns the view detached.
    return DataBindingUtil.inflate(inflater, R.layout.item_test_attempt_option, root, attachToRoot);
  }

  public static TestAttemptOptionBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_test_attempt_option, null, false);
  }

  public static TestAttemptOptionBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
