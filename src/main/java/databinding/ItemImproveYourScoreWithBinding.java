package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.CourseCardBinding;

/** The binding of item_improve_your_score_with, as CourseViewHolder reads it. */
public class ItemImproveYourScoreWithBinding extends CourseCardBinding {
  public ItemImproveYourScoreWithBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
