/*
 * Reuses ItemIntractiveLiveClassesBinding as is: the constructor only forwards, so mapping, root
 * tagging and dirty flags all come from that class.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemIntractiveLiveClassesLandBinding extends ItemIntractiveLiveClassesBinding {
  public ItemIntractiveLiveClassesLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
