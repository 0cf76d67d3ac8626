package app.scholarship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ScholarshipTestSuccessfulQuestionItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout optionsContainer;
  public final TextView questionText;

  private ScholarshipTestSuccessfulQuestionItemBinding(FrameLayout rootView, FrameLayout optionsContainer, TextView questionText) {
    this.rootView = rootView;
    this.optionsContainer = optionsContainer;
    this.questionText = questionText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ScholarshipTestSuccessfulQuestionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScholarshipTestSuccessfulQuestionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scholarship_test_successful_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScholarshipTestSuccessfulQuestionItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.options_container;
      FrameLayout optionsContainer = rootView.findViewById(id);
      if (optionsContainer == null) {
        break missingId;
      }
      id = R.id.question_text;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }
      return new ScholarshipTestSuccessfulQuestionItemBinding((FrameLayout) rootView, optionsContainer, questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
