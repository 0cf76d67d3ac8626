package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ItemPostPaymentStartLearningBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View startLearningMb;

  private ItemPostPaymentStartLearningBinding(FrameLayout rootView, View startLearningMb) {
    this.rootView = rootView;
    this.startLearningMb = startLearningMb;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPostPaymentStartLearningBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPostPaymentStartLearningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_payment_start_learning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPostPaymentStartLearningBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.start_learning_mb;
      View startLearningMb = rootView.findViewById(id);
      if (startLearningMb == null) {
        break missingId;
      }
      return new ItemPostPaymentStartLearningBinding((FrameLayout) rootView, startLearningMb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
