/*
 * Adds nothing to ItemTbselectUniqueFeatureHorizontalBinding: the constructor forwards both
 * arguments, so mapping and dirty-flag handling are inherited.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemTbselectUniqueFeatureHorizontalLandBinding extends ItemTbselectUniqueFeatureHorizontalBinding {
  public ItemTbselectUniqueFeatureHorizontalLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
