/*
 * Abstract data binding of a premium feature row holding one image: a subclass passes that image
 * view to the protected constructor, which forwards the root and field count to ViewDataBinding
 * and keeps the image as a public final field.
 */
package app.coursebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class PremiumFeatureFreeCourseBinding extends ViewDataBinding {
  public final ImageView premiumFeatureImage;

  protected PremiumFeatureFreeCourseBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView premiumFeatureImage) {
    super(bindingComponent, root, localFieldCount);
    this.premiumFeatureImage = premiumFeatureImage;
  }

}
