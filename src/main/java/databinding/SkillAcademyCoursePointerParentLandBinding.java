/*
 * Adds no behaviour of its own: it maps and binds the same views as its parent, and its
 * constructor simply forwards both arguments.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkillAcademyCoursePointerParentLandBinding extends SkillAcademyCoursePointerParentBinding {
  public SkillAcademyCoursePointerParentLandBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
