package app.peltedor.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public final class PeltedorCardBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View closeButton;
  public final View frameHolder;
  public final LinearLayout iconImageView;
  public final View iconView;
  public final View imageView;
  public final View pagerView;
  public final View shareButton;
  public final TextView sponsoredText;
  public final View subtitleView;
  public final TextView titleView;

  private PeltedorCardBinding(FrameLayout rootView, View closeButton, View frameHolder, LinearLayout iconImageView, View iconView, View imageView, View pagerView, View shareButton, TextView sponsoredText, View subtitleView, TextView titleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.frameHolder = frameHolder;
    this.iconImageView = iconImageView;
    this.iconView = iconView;
    this.imageView = imageView;
    this.pagerView = pagerView;
    this.shareButton = shareButton;
    this.sponsoredText = sponsoredText;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PeltedorCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeltedorCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.peltedor_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeltedorCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.frame_holder;
      View frameHolder = rootView.findViewById(id);
      if (frameHolder == null) {
        break missingId;
      }
      id = R.id.icon_image_view;
      LinearLayout iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }
      id = R.id.icon_view;
      View iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.imageView;
      View imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.pager_view;
      View pagerView = rootView.findViewById(id);
      if (pagerView == null) {
        break missingId;
      }
      id = R.id.share_button;
      View shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.sponsored_text;
      TextView sponsoredText = rootView.findViewById(id);
      if (sponsoredText == null) {
        break missingId;
      }
      id = R.id.subtitle_view;
      View subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      return new PeltedorCardBinding((FrameLayout) rootView, closeButton, frameHolder, iconImageView, iconView, imageView, pagerView, shareButton, sponsoredText, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
