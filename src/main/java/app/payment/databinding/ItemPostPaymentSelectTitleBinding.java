package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ItemPostPaymentSelectTitleBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView courseNameTv;
  public final ImageView skillLogoIv;

  private ItemPostPaymentSelectTitleBinding(FrameLayout rootView, TextView courseNameTv, ImageView skillLogoIv) {
    this.rootView = rootView;
    this.courseNameTv = courseNameTv;
    this.skillLogoIv = skillLogoIv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPostPaymentSelectTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPostPaymentSelectTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_payment_select_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPostPaymentSelectTitleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.courseNameTv;
      TextView courseNameTv = rootView.findViewById(id);
      if (courseNameTv == null) {
        break missingId;
      }
      id = R.id.skill_logo_iv;
      ImageView skillLogoIv = rootView.findViewById(id);
      if (skillLogoIv == null) {
        break missingId;
      }
      return new ItemPostPaymentSelectTitleBinding((FrameLayout) rootView, courseNameTv, skillLogoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
