/*
 * Exposes the checkbox, icon and two text views of a selectable list item as typed fields, for a
 * subclass that maps them from its layout.
 */
package testseries.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SelectableItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox selectionCheckBox;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView subtitleTv;

  /**
   * Fields take the like-named arguments, and _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected SelectableItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox selectionCheckBox, View backgroundV, ImageView iconIv, TextView titleTv,
      TextView subtitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectionCheckBox = selectionCheckBox;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
    this.subtitleTv = subtitleTv;
  }
}
