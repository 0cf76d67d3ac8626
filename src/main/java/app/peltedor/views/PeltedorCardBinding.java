package app.peltedor.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of st_default_header_view, which the header view looks up itself and passes in layout
 * order: close button, icon holder, pager, share button, sponsored label, title.
 */
public final class PeltedorCardBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ImageView iconView;
  public final FrameLayout frameHolder;
  public final View pagerView;
  public final ImageView imageView;
  public final TextView sponsoredText;
  public final TextView subtitleView;

  public PeltedorCardBinding(RelativeLayout rootView, ImageView iconView, FrameLayout frameHolder,
      View pagerView, ImageView imageView, TextView sponsoredText, TextView subtitleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.frameHolder = frameHolder;
    this.pagerView = pagerView;
    this.imageView = imageView;
    this.sponsoredText = sponsoredText;
    this.subtitleView = subtitleView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
