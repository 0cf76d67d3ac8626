/*
 * Forwards both constructor arguments to SuggestedProgramBinding and declares nothing of its own.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemSuggestedProgramLandBinding extends SuggestedProgramBinding {
  public ItemSuggestedProgramLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
