/*
 * Abstract data-binding base that keeps a single FrameLayout, passed in as root, in the public
 * final field frameContainer.
 */
package app.databinding.test;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding extends ViewDataBinding {
  public final FrameLayout frameContainer;

  protected BaseFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = root;
  }
}
