package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ItemPostPaymentSelectCourseDetailsBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView description;
  public final ImageView icon;

  private ItemPostPaymentSelectCourseDetailsBinding(FrameLayout rootView, TextView description, ImageView icon) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPostPaymentSelectCourseDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPostPaymentSelectCourseDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_payment_select_course_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPostPaymentSelectCourseDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }
      return new ItemPostPaymentSelectCourseDetailsBinding((FrameLayout) rootView, description, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
