package app.scholarship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ScholarshipTestSuccessfulTextItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView subtitleText;

  private ScholarshipTestSuccessfulTextItemBinding(FrameLayout rootView, TextView subtitleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ScholarshipTestSuccessfulTextItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScholarshipTestSuccessfulTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scholarship_test_successful_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScholarshipTestSuccessfulTextItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }
      return new ScholarshipTestSuccessfulTextItemBinding((FrameLayout) rootView, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
