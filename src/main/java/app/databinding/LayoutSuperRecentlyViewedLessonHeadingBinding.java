/*
 * Holds the single heading TextView of one layout as a public field that a subclass fills.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.R;

public abstract class LayoutSuperRecentlyViewedLessonHeadingBinding extends ViewDataBinding {
  public final TextView headingTv;

  /**
   * Stores the heading view a subclass found and forwards localFieldCount to ViewDataBinding.
   */
  protected LayoutSuperRecentlyViewedLessonHeadingBinding(Object bindingComponent, View root, int localFieldCount,
      TextView headingTv) {
    super(bindingComponent, root, localFieldCount);
    this.headingTv = headingTv;
  }

}
