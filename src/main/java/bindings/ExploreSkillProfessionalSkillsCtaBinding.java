package bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The views of explore_skill_professional_skills_cta; the class its mapper builds extends this one.
 */
public abstract class ExploreSkillProfessionalSkillsCtaBinding extends ViewDataBinding {
  public final View ctaView;

  protected ExploreSkillProfessionalSkillsCtaBinding(Object bindingComponent, View root, int localFieldCount,
      View ctaView) {
    super(bindingComponent, root, localFieldCount);
    this.ctaView = ctaView;
  }
}
