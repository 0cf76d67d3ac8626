package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The views of item_post_payment_start_learning; the class its mapper builds extends this one. */
public abstract class ItemPostPaymentStartLearningBinding extends ViewDataBinding {
  public final View startLearningMb;

  protected ItemPostPaymentStartLearningBinding(Object bindingComponent, View root, int localFieldCount,
      View startLearningMb) {
    super(bindingComponent, root, localFieldCount);
    this.startLearningMb = startLearningMb;
  }
}
