/*
 * Abstract binding that holds an enroll item's three text views as final fields. A subclass
 * supplies them once, after the component, root and observed-field count go up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CourseEnrollNowItemBinding extends ViewDataBinding {
  public final TextView enrollButton;
  public final TextView enrollNowTv;
  public final TextView startDemoBt;

  protected CourseEnrollNowItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView enrollButton,
      TextView enrollNowTv,
      TextView startDemoBt) {
    super(bindingComponent, root, localFieldCount);
    this.enrollButton = enrollButton;
    this.enrollNowTv = enrollNowTv;
    this.startDemoBt = startDemoBt;
  }
}
