/*
 * Declares the abstract binding for class_rating_item, holding five star ImageViews that a
 * subclass constructor passes in. Its static inflate and bind methods go through DataBindingUtil,
 * which picks the concrete binding for the layout, so callers get an instance without naming the
 * subclass.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

/** The views and variables of class_rating_item; the mapper builds ClassRatingItemBinding. */
public abstract class ClassRatingBinding extends ViewDataBinding {
  public final ImageView star1;
  public final ImageView star2;
  public final ImageView star3;
  public final ImageView star4;
  public final ImageView star5;

  /**
   * localFieldCount is the number of observed fields the subclass tracks; ClassRatingItemBinding
   * passes 0.
   */
  protected ClassRatingBinding(Object bindingComponent, View root, int localFieldCount, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
    super(bindingComponent, root, localFieldCount);
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  public static ClassRatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.class_rating_item, root, attachToRoot);
  }

  public static ClassRatingBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.class_rating_item, null, false);
  }

  /**
   * DataBindingUtil first returns a binding already on the view; otherwise it builds one for the
   * view's layout.
   */
  public static ClassRatingBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
