/*
 * Adds no members: the constructor hands both arguments to CardDetailsBinding, whose fields and
 * behaviour it inherits.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.payment.databinding.CardDetailsBinding;

public class LayoutAtmCardBinding extends CardDetailsBinding {
  public LayoutAtmCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
