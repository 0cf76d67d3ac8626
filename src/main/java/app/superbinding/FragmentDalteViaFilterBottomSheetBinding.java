/*
 * Holds the close icon and the tag list of a filter bottom sheet as final fields, both supplied by
 * a subclass constructor along with the local field count.
 */
package app.superbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_super_course_filter_bottom_sheet; the class its mapper builds extends this
 * one.
 */
public abstract class FragmentDalteViaFilterBottomSheetBinding extends ViewDataBinding {
  public final ImageView closeIv;
  public final RecyclerView tagsRv;

  protected FragmentDalteViaFilterBottomSheetBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView closeIv,
      RecyclerView tagsRv) {
    super(bindingComponent, root, localFieldCount);
    this.closeIv = closeIv;
    this.tagsRv = tagsRv;
  }
}
