/*
 * Reuses ItemStartLearningBinding unchanged, forwarding both constructor arguments to its public
 * constructor.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemStartLearningLandBinding extends ItemStartLearningBinding {
  public ItemStartLearningLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
