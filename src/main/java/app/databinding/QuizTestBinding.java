package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of item_pyp_individual_target_cards, as IndividualTargetCardViewHolder reads it. */
public class QuizTestBinding extends ItemPypIndividualTargetCardsBinding {
  public QuizTestBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
