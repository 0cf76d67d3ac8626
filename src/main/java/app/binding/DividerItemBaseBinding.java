/*
 * Holds final references to the views of a titled item with an icon and four edge dividers. A
 * subclass maps the inflated layout, casts the views and passes them in; the constructor only
 * stores them beside the ViewDataBinding state.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DividerItemBaseBinding extends ViewDataBinding {
  public final View bottomDivider;

  public final View endDivider;

  public final ImageView iconView;

  public final ConstraintLayout rootLayout;

  public final View startDivider;

  public final TextView titleTv;

  public final View topDivider;

  /**
   * localFieldCount is the number of observable fields the base class tracks for change callbacks;
   * the subclass passes 0.
   */
  protected DividerItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
      View bottomDivider, View endDivider, ImageView iconView, ConstraintLayout rootLayout,
      View startDivider, TextView titleTv, View topDivider) {
    super(bindingComponent, root, localFieldCount);
    this.bottomDivider = bottomDivider;
    this.endDivider = endDivider;
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.startDivider = startDivider;
    this.titleTv = titleTv;
    this.topDivider = topDivider;
  }
}
