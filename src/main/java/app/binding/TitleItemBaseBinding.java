/*
 * Exposes the root ConstraintLayout and the title TextView of a title item as public finals,
 * assigned once from the cast views a subclass passes in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TitleItemBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView titleTv;

  protected TitleItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, TextView titleTv) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
  }
}
