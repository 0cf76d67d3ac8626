/*
 * Holds one LinearLayout, optionsContainer, which a subclass passes to the protected constructor
 * and which then stays fixed.
 */
package app.databinding.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornerio.tbapp.test.R;

public abstract class AsmSingleCompOptionsBinding extends ViewDataBinding {
  public final LinearLayout optionsContainer;

  /**
   * No check is made on the view, so a null argument leaves the field null for good.
   */
  protected AsmSingleCompOptionsBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout optionsContainer) {
    super(bindingComponent, root, localFieldCount);
    this.optionsContainer = optionsContainer;
  }

}
