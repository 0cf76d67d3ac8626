/*
 * Holds the buy and cancel controls, an image and the rules list of
 * pass_promotion_know_more_fragment for the subclass that extends it, stored in public final
 * fields in constructor order.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The views of pass_promotion_know_more_fragment; the class its mapper builds extends this one. */
public abstract class PassPromotionKnowMoreFragmentBinding extends ViewDataBinding {
  public final TextView buyButton;
  /**
   * cancelButton is a plain View, so it offers clicks and visibility but no text methods without a
   * cast.
   */
  public final View cancelButton;
  public final ImageView prizeMax;
  /**
   * The RecyclerView shows nothing until a caller gives it an adapter and a layout manager.
   */
  public final RecyclerView rulesList;

  protected PassPromotionKnowMoreFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      TextView buyButton,
      View cancelButton,
      ImageView prizeMax,
      RecyclerView rulesList) {
    super(bindingComponent, root, localFieldCount);
    this.buyButton = buyButton;
    this.cancelButton = cancelButton;
    this.prizeMax = prizeMax;
    this.rulesList = rulesList;
  }
}
