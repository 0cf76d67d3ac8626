/*
 * Declares the typed view field and the static factories for a description layout. A concrete
 * subclass maps the views and passes the TextView into the protected constructor. The factories go
 * through DataBindingUtil, which creates the concrete binding for the given layout.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

/** The views and variables of description_item; the mapper builds DescriptionItemBinding2. */
public abstract class DescriptionItemBinding extends ViewDataBinding {
  public final TextView descriptionTv;

  /**
   * localFieldCount is handed straight to the parent, and descriptionTv is whatever view the
   * subclass found for the description id.
   */
  protected DescriptionItemBinding(Object bindingComponent, View root, int localFieldCount, TextView descriptionTv) {
    super(bindingComponent, root, localFieldCount);
    this.descriptionTv = descriptionTv;
  }

  public static DescriptionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.description_item, root, attachToRoot);
  }

  public static DescriptionItemBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.description_item, null, false);
  }

  public static DescriptionItemBinding bind(View view) {
    // Returns the binding already tagged on the view if there is one; otherwise DataBindingUtil
    // creates one from the view's layout.
    return DataBindingUtil.bind(view);
  }
}
