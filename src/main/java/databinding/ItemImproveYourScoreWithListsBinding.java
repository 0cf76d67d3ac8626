/*
 * Adds nothing to ImproveScoreBinding: the one constructor forwards the binding component and root
 * view to it unchanged.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.ImproveScoreBinding;

/** The binding of item_improve_your_score_with_lists, as PopularClassesViewHolder reads it. */
public class ItemImproveYourScoreWithListsBinding extends ImproveScoreBinding {
  public ItemImproveYourScoreWithListsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
