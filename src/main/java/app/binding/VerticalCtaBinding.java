/*
 * Base binding that keeps one TextView of its layout in a public final field. The field is set
 * from the subclass's constructor argument after ViewDataBinding takes the component, root and
 * field count.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.study_module.R;

public abstract class VerticalCtaBinding extends ViewDataBinding {
  public final TextView ctaText;

  protected VerticalCtaBinding(Object bindingComponent, View root, int localFieldCount,
      TextView ctaText) {
    super(bindingComponent, root, localFieldCount);
    this.ctaText = ctaText;
  }

}
