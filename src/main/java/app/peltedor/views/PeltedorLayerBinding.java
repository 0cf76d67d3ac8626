package app.peltedor.views;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of st_vod_header_view, which the header view looks up itself and passes in layout
 * order: close button, icon holder, create time, share button, title.
 */
public final class PeltedorLayerBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ImageView iconView;
  public final FrameLayout frameHolder;
  public final TextView subtitleView;
  public final ImageView imageView;
  public final TextView titleView;

  public PeltedorLayerBinding(RelativeLayout rootView, ImageView iconView, FrameLayout frameHolder,
      TextView subtitleView, ImageView imageView, TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.frameHolder = frameHolder;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
