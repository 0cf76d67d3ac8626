/*
 * Exposes one FrameLayout from a root-frame layout as a public final, set once by the subclass
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RootFrameBaseBinding extends ViewDataBinding {
  public final FrameLayout rootFrame;

  protected RootFrameBaseBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout rootFrame) {
    super(bindingComponent, root, localFieldCount);
    this.rootFrame = rootFrame;
  }
}
