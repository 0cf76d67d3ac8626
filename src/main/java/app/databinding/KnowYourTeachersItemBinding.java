/*
 * Abstract binding for a teacher video item with four final view references: instructor and video
 * name texts, a LinearLayout container and a thumbnail ImageView. A subclass supplies them through
 * the protected constructor. Because instructorName and videoName share the TextView type, the
 * compiler cannot catch a swap in their argument order.
 */
package app.databinding;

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

public abstract class KnowYourTeachersItemBinding extends ViewDataBinding {
  public final TextView instructorName;

  public final LinearLayout videoContainer;

  public final TextView videoName;

  public final ImageView videoThumbnailIv;

  protected KnowYourTeachersItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView instructorName,
      LinearLayout videoContainer,
      TextView videoName,
      ImageView videoThumbnailIv) {
    super(bindingComponent, root, localFieldCount);
    this.instructorName = instructorName;
    this.videoContainer = videoContainer;
    this.videoName = videoName;
    this.videoThumbnailIv = videoThumbnailIv;
  }

}
