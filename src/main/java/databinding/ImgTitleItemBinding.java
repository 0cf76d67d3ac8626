/*
 * Abstract holder for five views of an image-and-title item: a chip, an image and three text
 * views, set once by the constructor and never reassigned.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.chip.Chip;

/**
 * The views of item_img_title_view_all that its users reach. The mapper builds ItemImgTitleViewAllBinding, which extends
 * this.
 */
public abstract class ImgTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final Chip chipCta;

  @NonNull
  public final TextView freeTestTv;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewMore;

  /**
   * localFieldCount goes straight to ViewDataBinding; the view arguments are stored exactly as
   * given, with no checks.
   */
  protected ImgTitleItemBinding(Object bindingComponent, View root, int localFieldCount, Chip chipCta, TextView freeTestTv, ImageView ivTitle, TextView tvTitle, TextView tvViewMore) {
    super(bindingComponent, root, localFieldCount);
    this.chipCta = chipCta;
    this.freeTestTv = freeTestTv;
    this.ivTitle = ivTitle;
    this.tvTitle = tvTitle;
    this.tvViewMore = tvViewMore;
  }
}
