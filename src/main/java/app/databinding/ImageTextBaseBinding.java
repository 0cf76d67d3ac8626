/*
 * Holds an image view, a constraint layout and a text view for a layout; a concrete subclass finds
 * these views and passes them in through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
  public final ImageView appliedIv;
  public final ConstraintLayout rootLayout;
  public final TextView successTv;

  /**
   * Stores each view argument in its final field as given, and hands localFieldCount straight to
   * the base class.
   */
  protected ImageTextBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView appliedIv,
      ConstraintLayout rootLayout,
      TextView successTv) {
    super(bindingComponent, root, localFieldCount);
    this.appliedIv = appliedIv;
    this.rootLayout = rootLayout;
    this.successTv = successTv;
  }
}
