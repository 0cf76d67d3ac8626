/*
 * Inherits all view mapping, rebinding and setItem handling from its parent; its constructor just
 * forwards both arguments.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkillAcademyKeyHighlightsItemsLandBinding extends SkillAcademyKeyHighlightsItemsBinding {
  public SkillAcademyKeyHighlightsItemsLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
