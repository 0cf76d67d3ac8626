/*
 * Holds one description TextView and one ImageView for a course detail row. The subclass passes
 * both views to the protected constructor, which stores them in public final fields.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of item_post_payment_select_course_details; the class its mapper builds extends this
 * one.
 */
public abstract class ItemPostPaymentSelectCourseDetailsBinding extends ViewDataBinding {
  public final TextView description;
  public final ImageView icon;

  protected ItemPostPaymentSelectCourseDetailsBinding(Object bindingComponent, View root, int localFieldCount,
      TextView description,
      ImageView icon) {
    super(bindingComponent, root, localFieldCount);
    this.description = description;
    this.icon = icon;
  }
}
