/*
 * Same binding as TbSelectUniqueFeatureHeadingBinding, built through its public constructor, with
 * nothing added.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class TbSelectUniqueFeatureHeadingLandBinding extends TbSelectUniqueFeatureHeadingBinding {
  public TbSelectUniqueFeatureHeadingLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
