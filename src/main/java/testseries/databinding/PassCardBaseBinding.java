/*
 * Holds typed references to the pass card's views, so callers reach them as fields instead of
 * looking them up by id. The subclass supplies each view from its mapped slot array.
 */
package testseries.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PassCardBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout claimPassCl;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final TextView expireTv;

  @NonNull
  public final TextView knowMoreTv;

  @NonNull
  public final ConstraintLayout passCl;

  @NonNull
  public final TextView passSubtitleTv;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, and the subclass passes 0 because it
   * observes nothing. Each stored field takes the argument of the same name.
   */
  protected PassCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout claimPassCl, ImageView clockIv, TextView discountTv,
      ConstraintLayout expireCl, TextView expireTv, TextView knowMoreTv, ConstraintLayout passCl,
      ImageView passIv, TextView passSubtitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.claimPassCl = claimPassCl;
    this.discountTv = discountTv;
    this.expireTv = expireTv;
    this.knowMoreTv = knowMoreTv;
    this.passCl = passCl;
    this.passSubtitleTv = passSubtitleTv;
  }
}
