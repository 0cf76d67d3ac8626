package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.InactiveQuizItemBinding;

/**
 * The binding of purchased_course_item_quiz_inactive, as the purchased course lists' adapters read
 * it.
 */
public class PurchasedCourseItemQuizInactiveBinding extends InactiveQuizItemBinding {
  public PurchasedCourseItemQuizInactiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
