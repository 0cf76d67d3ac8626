package app.coursebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class FreeCourseFeatureItemBinding extends ViewDataBinding {
  public final LinearLayout featureCard;

  public final ImageView featureImage;

  public final TextView longDescText;

  public final TextView shortDescText;

  protected FreeCourseFeatureItemBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout featureCard,
      ImageView featureImage,
      TextView longDescText,
      TextView shortDescText) {
    super(bindingComponent, root, localFieldCount);
    this.featureCard = featureCard;
    this.featureImage = featureImage;
    this.longDescText = longDescText;
    this.shortDescText = shortDescText;
  }

}
