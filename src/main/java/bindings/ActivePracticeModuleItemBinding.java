package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class ActivePracticeModuleItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View bind;
  public final View bundle;
  public final View cardPracticeModule;
  public final ImageView ivSeenTick;
  public final View topView;
  public final TextView tvDate;
  public final TextView tvTitle;
  public final TextView tvTitleOfScreen;

  private ActivePracticeModuleItemBinding(FrameLayout rootView, View bind, View bundle, View cardPracticeModule, ImageView ivSeenTick, View topView, TextView tvDate, TextView tvTitle, TextView tvTitleOfScreen) {
    this.rootView = rootView;
    this.bind = bind;
    this.bundle = bundle;
    this.cardPracticeModule = cardPracticeModule;
    this.ivSeenTick = ivSeenTick;
    this.topView = topView;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvTitleOfScreen = tvTitleOfScreen;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivePracticeModuleItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivePracticeModuleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.active_practice_module_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivePracticeModuleItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bind;
      View bind = rootView.findViewById(id);
      if (bind == null) {
        break missingId;
      }
      id = R.id.bundle;
      View bundle = rootView.findViewById(id);
      if (bundle == null) {
        break missingId;
      }
      id = R.id.card_practice_module;
      View cardPracticeModule = rootView.findViewById(id);
      if (cardPracticeModule == null) {
        break missingId;
      }
      id = R.id.iv_seen_tick;
      ImageView ivSeenTick = rootView.findViewById(id);
      if (ivSeenTick == null) {
        break missingId;
      }
      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_title_of_screen;
      TextView tvTitleOfScreen = rootView.findViewById(id);
      if (tvTitleOfScreen == null) {
        break missingId;
      }
      return new ActivePracticeModuleItemBinding((FrameLayout) rootView, bind, bundle, cardPracticeModule, ivSeenTick, topView, tvDate, tvTitle, tvTitleOfScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
