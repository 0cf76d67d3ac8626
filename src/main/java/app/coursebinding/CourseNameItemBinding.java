/*
 * Abstract data binding of a course name row: a subclass passes the title and purchase success
 * text views to the protected constructor, which forwards the root and field count to
 * ViewDataBinding and keeps both views as public final fields.
 */
package app.coursebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class CourseNameItemBinding extends ViewDataBinding {
  public final TextView courseTitleText;

  public final TextView purchaseSuccessText;

  protected CourseNameItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView courseTitleText,
      TextView purchaseSuccessText) {
    super(bindingComponent, root, localFieldCount);
    this.courseTitleText = courseTitleText;
    this.purchaseSuccessText = purchaseSuccessText;
  }

}
