package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class FragmentRequestCallbackSuccessBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View closeButton;
  public final View downloadCurriculumButton;
  public final ConstraintLayout reqCallSuccessDialogCl;

  private FragmentRequestCallbackSuccessBinding(FrameLayout rootView, View closeButton, View downloadCurriculumButton, ConstraintLayout reqCallSuccessDialogCl) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.downloadCurriculumButton = downloadCurriculumButton;
    this.reqCallSuccessDialogCl = reqCallSuccessDialogCl;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentRequestCallbackSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRequestCallbackSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_request_callback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRequestCallbackSuccessBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.download_curriculum_button;
      View downloadCurriculumButton = rootView.findViewById(id);
      if (downloadCurriculumButton == null) {
        break missingId;
      }
      id = R.id.req_call_success_dialog_cl;
      ConstraintLayout reqCallSuccessDialogCl = rootView.findViewById(id);
      if (reqCallSuccessDialogCl == null) {
        break missingId;
      }
      return new FragmentRequestCallbackSuccessBinding((FrameLayout) rootView, closeButton, downloadCurriculumButton, reqCallSuccessDialogCl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
