package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ItemPostPaymentSelectCourseDetailsCtaBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView knowMoreIv;
  public final TextView knowMoreTv;

  private ItemPostPaymentSelectCourseDetailsCtaBinding(FrameLayout rootView, ImageView knowMoreIv, TextView knowMoreTv) {
    this.rootView = rootView;
    this.knowMoreIv = knowMoreIv;
    this.knowMoreTv = knowMoreTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPostPaymentSelectCourseDetailsCtaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPostPaymentSelectCourseDetailsCtaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_payment_select_course_details_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPostPaymentSelectCourseDetailsCtaBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.know_more_iv;
      ImageView knowMoreIv = rootView.findViewById(id);
      if (knowMoreIv == null) {
        break missingId;
      }
      id = R.id.know_more_tv;
      TextView knowMoreTv = rootView.findViewById(id);
      if (knowMoreTv == null) {
        break missingId;
      }
      return new ItemPostPaymentSelectCourseDetailsCtaBinding((FrameLayout) rootView, knowMoreIv, knowMoreTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
