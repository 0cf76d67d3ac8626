/*
 * Abstract base for a binding whose layout exposes one LinearLayout as a public field, supplied by
 * the subclass that found it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLayout;

  protected LinearContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
  }

}
