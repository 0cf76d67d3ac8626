/*
 * Holds final references to the icons, texts and containers of a notes card, so that callers can
 * reach them without looking up ids. Being abstract, it does no lookup itself. A subclass finds
 * the views and passes them, together with the binding component, root and local field count, into
 * the single constructor. That constructor forwards the first three arguments to ViewDataBinding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The views of item_study_notes_card that its users reach. The mapper builds ItemDrariRoCardBinding, which extends
 * this.
 */
public abstract class StudyNotesCardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView saveIv;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final ImageView studentsPicIv1;

  @NonNull
  public final ImageView studentsPicIv2;

  @NonNull
  public final ImageView studentsPicIv3;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalReadTv;

  public final ImageView seenIv;

  public final View studentsPicRl;

  /**
   * Assigns each argument unchanged to its field. Several parameters share a type, so a subclass
   * that swaps two ImageViews would still compile but would fill the wrong fields.
   */
  protected StudyNotesCardBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout, ImageView saveIv, ImageView shareIv, ImageView studentsPicIv1, ImageView studentsPicIv2, ImageView studentsPicIv3, TextView subTitleTv, TextView titleTv, TextView totalReadTv, ImageView seenIv, View studentsPicRl) {
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
    this.saveIv = saveIv;
    this.shareIv = shareIv;
    this.studentsPicIv1 = studentsPicIv1;
    this.studentsPicIv2 = studentsPicIv2;
    this.studentsPicIv3 = studentsPicIv3;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.totalReadTv = totalReadTv;
    this.seenIv = seenIv;
    this.studentsPicRl = studentsPicRl;
  }
}
