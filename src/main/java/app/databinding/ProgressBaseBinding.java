/*
 * Keeps direct references to the views of a progress layout: the progress bar, its caption text,
 * the LinearLayout frame around them and the RelativeLayout root. A subclass finds these views and
 * passes them in; the constructor hands the root to ViewDataBinding and stores the rest in public
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBaseBinding extends ViewDataBinding {
  public final ProgressBar progressBar;

  public final RelativeLayout rootLayout;

  public final TextView progressBarText;

  public final LinearLayout progressFrameLayout;

  protected ProgressBaseBinding(Object bindingComponent, View root, int localFieldCount,
      ProgressBar progressBar,
      RelativeLayout rootLayout,
      TextView progressBarText,
      LinearLayout progressFrameLayout) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.progressBarText = progressBarText;
    this.progressFrameLayout = progressFrameLayout;
  }

}
