package app.payment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The variables of test_pass_starts_from_item; its pass card (testPassStartsFromCard) is an included layout whose binding is not written yet. The mapper builds the databinding package class of the same name. */
public abstract class TestPassStartsFromItemBinding extends ViewDataBinding {

  protected Object mListener;

  protected Object mPass;

  protected TestPassStartsFromItemBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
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
