/*
 * Binds the feedback option row, a FrameLayout holding one checkbox that bind finds by id.
 */
package app.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class FeedbackOptionItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final CheckBox feedbackOptionCheckbox;

  private FeedbackOptionItemBinding(FrameLayout rootView, CheckBox feedbackOptionCheckbox) {
    this.rootView = rootView;
    this.feedbackOptionCheckbox = feedbackOptionCheckbox;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FeedbackOptionItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  public static FeedbackOptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind receives the row's own root rather
    // than the parent that an attaching inflate returns.
    View root = inflater.inflate(R.layout.feedback_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackOptionItemBinding bind(View rootView) {
    int id;
    // A missing checkbox breaks out of this block to the throw below.
    missingId: {
      id = R.id.feedback_option_checkbox;
      CheckBox feedbackOptionCheckbox = rootView.findViewById(id);
      if (feedbackOptionCheckbox == null) {
        break missingId;
      }
      return new FeedbackOptionItemBinding((FrameLayout) rootView, feedbackOptionCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
