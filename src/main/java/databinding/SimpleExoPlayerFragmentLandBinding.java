/*
 * Reuses the parent's view mapping and rebind logic unchanged; its one constructor passes both
 * arguments straight through.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SimpleExoPlayerFragmentLandBinding extends SimpleExoPlayerFragmentBinding {
  public SimpleExoPlayerFragmentLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
