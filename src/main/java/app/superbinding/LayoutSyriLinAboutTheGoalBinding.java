package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class LayoutSyriLinAboutTheGoalBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView aboutGoalTitle;
  public final View closeButton;
  public final WebView description;
  public final TextView downloadSyllabusText;
  public final View synopsisContainer;

  private LayoutSyriLinAboutTheGoalBinding(FrameLayout rootView, TextView aboutGoalTitle, View closeButton, WebView description, TextView downloadSyllabusText, View synopsisContainer) {
    this.rootView = rootView;
    this.aboutGoalTitle = aboutGoalTitle;
    this.closeButton = closeButton;
    this.description = description;
    this.downloadSyllabusText = downloadSyllabusText;
    this.synopsisContainer = synopsisContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutSyriLinAboutTheGoalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSyriLinAboutTheGoalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_super_landing_about_the_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSyriLinAboutTheGoalBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.about_goal_title;
      TextView aboutGoalTitle = rootView.findViewById(id);
      if (aboutGoalTitle == null) {
        break missingId;
      }
      id = R.id.close_button;
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.description;
      WebView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }
      id = R.id.download_syllabus_text;
      TextView downloadSyllabusText = rootView.findViewById(id);
      if (downloadSyllabusText == null) {
        break missingId;
      }
      id = R.id.synopsis_container;
      View synopsisContainer = rootView.findViewById(id);
      if (synopsisContainer == null) {
        break missingId;
      }
      return new LayoutSyriLinAboutTheGoalBinding((FrameLayout) rootView, aboutGoalTitle, closeButton, description, downloadSyllabusText, synopsisContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
