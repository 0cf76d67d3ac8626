/*
 * Abstract binding for a highlight item with an image, a title and one Object-typed variable,
 * item. The protected constructor stores the two views, and setItem is left to a subclass. getItem
 * returns mItem, which stays null until something assigns it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class KeyHighlightBinding extends ViewDataBinding {
  public final ImageView image;

  public final TextView title;

  @Nullable
  protected Object mItem;

  protected KeyHighlightBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView image,
      TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.image = image;
    this.title = title;
  }

  public abstract void setItem(@Nullable Object item);

  @Nullable
  public Object getItem() {
    return mItem;
  }

}
