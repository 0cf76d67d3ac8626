/*
 * Holds the views of the pricing and instalment section as final fields, handed in once by a
 * subclass constructor and fixed after that. The next-class list is a RecyclerView field that
 * callers give an adapter and items to. The full-payment control is an ImageView, so it is reached
 * as an image rather than as text.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The views of pricing_and_emi; the class its mapper builds extends this one. */
public abstract class PricingAndEmiBinding extends ViewDataBinding {
  public final View clNextInstalment;
  public final ImageView fullPaymentButton;
  public final View nextClassArrow;
  public final View nextClassContent;
  public final RecyclerView nextClassDetailsRecyclerView;
  public final TextView seeAmount;
  public final TextView totalValue;
  public final TextView tvHowIt;

  protected PricingAndEmiBinding(Object bindingComponent, View root, int localFieldCount,
      View clNextInstalment,
      ImageView fullPaymentButton,
      View nextClassArrow,
      View nextClassContent,
      RecyclerView nextClassDetailsRecyclerView,
      TextView seeAmount,
      TextView totalValue,
      TextView tvHowIt) {
    // The base must be set up first, since Java requires super before any field is assigned.
    super(bindingComponent, root, localFieldCount);
    this.clNextInstalment = clNextInstalment;
    this.fullPaymentButton = fullPaymentButton;
    this.nextClassArrow = nextClassArrow;
    this.nextClassContent = nextClassContent;
    this.nextClassDetailsRecyclerView = nextClassDetailsRecyclerView;
    this.seeAmount = seeAmount;
    this.totalValue = totalValue;
    this.tvHowIt = tvHowIt;
  }
}
