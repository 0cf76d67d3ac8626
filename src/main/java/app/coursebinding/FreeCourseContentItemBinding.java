/*
 * Abstract data binding of a free course content row of one image and one text: a subclass
 * supplies both views to the protected constructor, which forwards the root and field count to
 * ViewDataBinding and keeps the views as public final fields.
 */
package app.coursebinding;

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

public abstract class FreeCourseContentItemBinding extends ViewDataBinding {
  public final ImageView contentImage;

  public final TextView contentText;

  protected FreeCourseContentItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView contentImage,
      TextView contentText) {
    super(bindingComponent, root, localFieldCount);
    this.contentImage = contentImage;
    this.contentText = contentText;
  }

}
