package app.payment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import databinding.IncludeTestPassStartsFromCardBinding;

/** The variables of test_pass_starts_from_item and its included pass card (testPassStartsFromCard). The mapper builds the databinding package class of the same name, which extends this one. */
public abstract class TestPassStartsFromItemBinding extends ViewDataBinding {

  @NonNull
  public final IncludeTestPassStartsFromCardBinding testPassStartsFromCard;

  protected Object mListener;

  protected Object mPass;

  protected TestPassStartsFromItemBinding(Object bindingComponent, View root, int localFieldCount,
      IncludeTestPassStartsFromCardBinding testPassStartsFromCard) {
    super(bindingComponent, root, localFieldCount);
    this.testPassStartsFromCard = testPassStartsFromCard;
  }

  public abstract void setListener(Object listener);

  public Object getListener() {
    return mListener;
  }

  public abstract void setPass(Object pass);

  public Object getPass() {
    return mPass;
  }
}
