/*
 * Holds the course name TextView and the logo ImageView of the select title row. The subclass
 * passes them in that order to the protected constructor, which keeps them in public final fields.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The views of item_post_payment_select_title; the class its mapper builds extends this one. */
public abstract class ItemPostPaymentSelectTitleBinding extends ViewDataBinding {
  public final TextView courseNameTv;
  public final ImageView skillLogoIv;

  protected ItemPostPaymentSelectTitleBinding(Object bindingComponent, View root, int localFieldCount,
      TextView courseNameTv,
      ImageView skillLogoIv) {
    super(bindingComponent, root, localFieldCount);
    this.courseNameTv = courseNameTv;
    this.skillLogoIv = skillLogoIv;
  }
}
