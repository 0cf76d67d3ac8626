/*
 * Holds the know-more ImageView and TextView of the course details call-to-action row. The
 * subclass passes them in that order to the protected constructor.
 */
package app.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of item_post_payment_select_course_details_cta; the class its mapper builds extends
 * this one.
 */
public abstract class ItemPostPaymentSelectCourseDetailsCtaBinding extends ViewDataBinding {
  public final ImageView knowMoreIv;
  public final TextView knowMoreTv;

  protected ItemPostPaymentSelectCourseDetailsCtaBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView knowMoreIv,
      TextView knowMoreTv) {
    super(bindingComponent, root, localFieldCount);
    this.knowMoreIv = knowMoreIv;
    this.knowMoreTv = knowMoreTv;
  }
}
