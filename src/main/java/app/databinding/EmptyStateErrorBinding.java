/*
 * Holds final references to the five views of an error empty state (a retry text, illustration,
 * animation view, container and message text), which a subclass supplies once through the
 * constructor.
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

import com.dornerio.tbapp.ui.R;

public abstract class EmptyStateErrorBinding extends ViewDataBinding {
  public final TextView retry;

  public final ImageView illustration;

  public final View stateAnimation;

  public final View container;

  public final TextView messageView;

  /**
   * retry and messageView share the TextView type, so swapping those arguments compiles but binds
   * each field to the other view.
   */
  protected EmptyStateErrorBinding(Object bindingComponent, View root, int localFieldCount,
      TextView retry,
      ImageView illustration,
      View stateAnimation,
      View container,
      TextView messageView) {
    super(bindingComponent, root, localFieldCount);
    this.retry = retry;
    this.illustration = illustration;
    this.stateAnimation = stateAnimation;
    this.container = container;
    this.messageView = messageView;
  }

}
