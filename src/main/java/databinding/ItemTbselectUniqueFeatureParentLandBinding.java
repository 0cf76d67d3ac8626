/*
 * Adds nothing to ItemTbselectUniqueFeatureParentBinding: the constructor forwards both arguments,
 * so view mapping and dirty-flag handling are inherited.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemTbselectUniqueFeatureParentLandBinding extends ItemTbselectUniqueFeatureParentBinding {
  public ItemTbselectUniqueFeatureParentLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
