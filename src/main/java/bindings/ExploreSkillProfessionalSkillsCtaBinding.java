package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ExploreSkillProfessionalSkillsCtaBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View ctaView;

  private ExploreSkillProfessionalSkillsCtaBinding(FrameLayout rootView, View ctaView) {
    this.rootView = rootView;
    this.ctaView = ctaView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ExploreSkillProfessionalSkillsCtaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExploreSkillProfessionalSkillsCtaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explore_skill_professional_skills_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExploreSkillProfessionalSkillsCtaBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cta_view;
      View ctaView = rootView.findViewById(id);
      if (ctaView == null) {
        break missingId;
      }
      return new ExploreSkillProfessionalSkillsCtaBinding((FrameLayout) rootView, ctaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
