package app.superbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import com.dornerio.tbapp.R;

public final class ItemFilterLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final MaterialCardView cardView;
  public final TextView tvTitle;

  private ItemFilterLayoutBinding(FrameLayout rootView, MaterialCardView cardView, TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemFilterLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFilterLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      return new ItemFilterLayoutBinding((FrameLayout) rootView, cardView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
