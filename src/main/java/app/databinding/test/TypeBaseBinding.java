/*
 * Abstract data binding base holding a ConstraintLayout and a TextView. A subclass passes in the
 * found views and its field count, which are forwarded to ViewDataBinding.
 */
package app.databinding.test;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TypeBaseBinding extends ViewDataBinding {
  public final ConstraintLayout clType;
  public final TextView typeTv;

  protected TypeBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout clType,
      TextView typeTv) {
    super(bindingComponent, root, localFieldCount);
    this.clType = clType;
    this.typeTv = typeTv;
  }
}
