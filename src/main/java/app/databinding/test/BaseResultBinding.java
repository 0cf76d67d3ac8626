/*
 * Abstract data-binding base for a result layout that keeps a container, five images and three
 * text views as public final fields, set once in the constructor.
 */
package app.databinding.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseResultBinding extends ViewDataBinding {
  public final TextView descriptionView;

  public final ImageView firstImage;

  public final ConstraintLayout resultContainer;

  public final ImageView fifthImage;

  public final ImageView fourthImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * Nine of the fifteen arguments are stored, and the images are taken out of argument order:
   * firstImage from lastSectionIv, secondImage from youImageTv, thirdImage from topperImage,
   * fourthImage from thirdIv and fifthImage from thirdTintIv; resultContainer takes
   * resultOverlayView, not headerView.
   */
  protected BaseResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headerView, TextView labelView, TextView counttextView, TextView titleTv,
      ImageView lastSectionIv, ImageView thirdTintIv, TextView accuracyTv, ImageView thirdIv,
      TextView descriptionTv, TextView topperDescTv, ConstraintLayout resultOverlayView,
      ImageView topperImage, ImageView youImageTv, TextView countText,
      TextView notificationChipTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionView = descriptionTv;
    this.firstImage = lastSectionIv;
    this.resultContainer = resultOverlayView;
    this.fifthImage = thirdTintIv;
    this.fourthImage = thirdIv;
    this.secondImage = youImageTv;
    this.thirdImage = topperImage;
    this.titleView = titleTv;
    this.subtitleView = topperDescTv;
  }
}
