package app.payment.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The views of item_post_payment_pass_title; the class its mapper builds extends this one. */
public abstract class ItemPostPaymentPassTitleBinding extends ViewDataBinding {
  public final TextView validityText;

  protected ItemPostPaymentPassTitleBinding(Object bindingComponent, View root, int localFieldCount,
      TextView validityText) {
    super(bindingComponent, root, localFieldCount);
    this.validityText = validityText;
  }
}
